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
	/** The symbol master of today's live contracts. */
	public static String symbolsurl = base + "/symbols";
	/** Past trade dates, yyyymmdd ascending. */
	public static String tradedatesurl = base + "/tradedates";
	/** EOD history files: historyurl/token.txt */
	public static String historyurl = base + "/history";
	/** The quote snapshot of every live contract. */
	public static String snapshoturl = base + "/snapshot";
	/** Live updates: feedurl?since=servertime */
	public static String feedurl = base + "/feed";
	/** Market by price: mbpurl/token */
	public static String mbpurl = base + "/mbp";
	/** Sign-in (POST user, pwd) and sign-out (?user=). */
	public static String loginurl = base + "/login";
	public static String logouturl = base + "/logout";
	/** The newest client version; updateurl lists its files, updateurl/name gives one. */
	public static String versionurl = base + "/version";
	public static String updateurl = base + "/update";
	/** False once the server could not be reached to sign in. */
	private static boolean loginOk = true;

	public static boolean getLoginOk() {
		return loginOk;
	}

	public static void setLoginOk(boolean ok) {
		loginOk = ok;
	}
}
