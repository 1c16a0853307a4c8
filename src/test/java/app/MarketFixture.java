package app;

import java.time.LocalDate;
import java.time.LocalDateTime;

import pro.symbols.Symbols;

import standin.MarketServer;
import standin.TestServer;

/**
 * The stand-in market for the market windows' tests: one server, its clock standing at 06:30 today
 * (half an hour into the session), with the symbol master and the quote snapshot read from it as
 * MainFrame reads them.
 */
public class MarketFixture
{
	private static MarketServer server;

	public static synchronized void start() throws Exception
	{
		if (server == null) {
			LocalDateTime at = LocalDate.now().atTime(6, 30);
			server = MarketServer.start(0, () -> at);
		}
		TestServer.point(server);
		Symbols.mkLists();
		App.PerformSnapshot();
	}

	/** host:port of the server */
	public static String address()
	{
		return server.getAddress();
	}
}
