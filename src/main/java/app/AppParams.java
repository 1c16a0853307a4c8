package app;

import pro.config.ConfigurationManager;

/**
 * Addresses of the data, web and sign-in server, from the settings server.host and server.port.
 * URL bases have no trailing slash.
 */
public class AppParams {

	/** host:port of the server, as shown to the user and used for the help pages. */
	public static String ip = ConfigurationManager.getStringValue("server.host", "127.0.0.1") + ":"
			+ ConfigurationManager.getIntValue("server.port", 8650);
	private static final String base = "http://" + ip;
	/** The list of server addresses, one a line. */
	public static String wsurl = base + "/wsurl";
	/** Intraday tick files: tget/yyyymmdd/token.txt */
	public static String tget = base + "/ticks";
	/** Spot price files: spotpxurl/token.txt */
	public static String spotpxurl = base + "/spotpx";
}
