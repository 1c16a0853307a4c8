package standin;

import java.io.IOException;

import app.AppParams;

/**
 * One stand-in server for the whole test run (the classes that read it keep their data), on a free
 * loopback port. Each get() points AppParams at it again, as other tests point it at their own.
 */
public class TestServer {

	private static MarketServer server;

	public static synchronized MarketServer get() throws IOException {
		if (server == null)
			server = MarketServer.start(0);
		String base = "http://" + server.getAddress();
		AppParams.tget = base + "/ticks";
		AppParams.spotpxurl = base + "/spotpx";
		AppParams.symbolsurl = base + "/symbols";
		AppParams.tradedatesurl = base + "/tradedates";
		AppParams.historyurl = base + "/history";
		AppParams.loginurl = base + "/login";
		AppParams.logouturl = base + "/logout";
		return server;
	}
}
