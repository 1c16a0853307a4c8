// Stand-in for the exchange's sign-in and client-update services: accepts any non-empty user id and
// password, lists every category as the user's and grants no paid feature.
package standin;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

import pro.config.ConfigurationManager;
import standin.MarketServer.Reply;

/** Sign-in, sign-out and the client files of the newest version (formats: pro.login.*). */
class SignIn {

	private final Market m;
	private final Set<String> signedIn = ConcurrentHashMap.newKeySet();
	private final int version = ConfigurationManager.getIntValue("standin.version", 100);

	SignIn(Market m) {
		this.m = m;
	}

	/** POST user=..&pwd=.. (form encoded). */
	Reply login(HttpExchange x, String rest) throws IOException {
		Map<String, String> q = new HashMap<>();
		for (String kv : new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		String user = q.getOrDefault("user", "").trim();
		if (user.isEmpty() || q.getOrDefault("pwd", "").isEmpty())
			return Reply.text("REFUSED\n");
		signedIn.add(user);
		StringBuilder b = new StringBuilder("OK\n");
		for (String g : m.categories)
			b.append("C,").append(g).append('\n');
		return Reply.text(b);
	}

	Reply logout(HttpExchange x, String rest) {
		return Reply.text(signedIn.remove(MarketServer.query(x).getOrDefault("user", "")) ? "OK\n" : "NONE\n");
	}

	/** The newest client version, a number as ver.txt holds it. */
	Reply version(HttpExchange x, String rest) {
		return Reply.text(version + "\n");
	}

	/** update/ = the list of client files of the newest version; update/<name> = one of them. */
	Reply update(HttpExchange x, String rest) {
		if (rest.isEmpty())
			return Reply.text("ver.txt\n");
		return rest.equals("ver.txt") ? Reply.text(Integer.toString(version)) : null;
	}
}
