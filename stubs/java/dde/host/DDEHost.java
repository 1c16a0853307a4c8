// Stand-in for the Windows DDE host (Dynamic Data Exchange, through which Excel asks a program for
// live values): servers register a service name, and a link "service|topic!item" (a formula such as
// =SERVICE|SYMBOL_TPRICE!GUARSEEDJAN25) is answered by the server of that service, in this process.
package dde.host;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service names are not case-sensitive, as in Windows DDE. A link that no server answers gets null
 * (Excel shows #N/A).
 */
public class DDEHost {

	/** A DDE server: the value of an item under a topic, or null if it has none. */
	public interface Server {
		String request(String topic, String item);
	}

	private static final Map<String, Server> services = new ConcurrentHashMap<>();

	public static void register(String service, Server server) {
		services.put(service.toUpperCase(Locale.ROOT), server);
	}

	public static void unregister(String service) {
		services.remove(service.toUpperCase(Locale.ROOT));
	}

	/** Answers "service|topic!item", with or without the formula's leading '='. */
	public static String request(String link) {
		String s = link.trim();
		if (s.startsWith("="))
			s = s.substring(1);
		int bar = s.indexOf('|'), bang = s.indexOf('!', bar + 1);
		if (bar < 1 || bang < 0)
			return null;
		Server server = services.get(s.substring(0, bar).toUpperCase(Locale.ROOT));
		return server == null ? null : server.request(s.substring(bar + 1, bang), s.substring(bang + 1));
	}
}
