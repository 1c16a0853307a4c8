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
		return point(server);
	}

	/** Points AppParams at the server s. */
	public static MarketServer point(MarketServer s) {
		AppParams.ip = s.getAddress();
		String base = "http://" + s.getAddress();
		AppParams.wsurl = base + "/wsurl";
		AppParams.tget = base + "/ticks";
		AppParams.spotpxurl = base + "/spotpx";
		AppParams.symbolsurl = base + "/symbols";
		AppParams.tradedatesurl = base + "/tradedates";
		AppParams.historyurl = base + "/history";
		AppParams.snapshoturl = base + "/snapshot";
		AppParams.feedurl = base + "/feed";
		AppParams.mbpurl = base + "/mbp";
		AppParams.loginurl = base + "/login";
		AppParams.logouturl = base + "/logout";
		AppParams.versionurl = base + "/version";
		AppParams.updateurl = base + "/update";
		return s;
	}
}
