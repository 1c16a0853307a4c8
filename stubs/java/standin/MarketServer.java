// Stand-in for the exchange's data server (and its web and sign-in services):
// an HTTP server on 127.0.0.1 that answers from a market computed from stubs/market-seed.txt.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import pro.config.ConfigurationManager;

/**
 * Run: {@code standin.MarketServer [port]} (else setting server.port). Settings: standin.seed (the seed
 * file, relative to the project root), standin.clock (empty = the wall clock; else a start time such as
 * 2025-01-15T10:30, from which the clock runs on). Tests: {@link #start(int, Supplier)} on port 0.
 */
public class MarketServer {

	/** An endpoint: the answer to a request for its route followed by `rest`; null = 404. */
	public interface Page {
		Reply get(HttpExchange x, String rest) throws IOException;
	}

	public record Reply(String type, byte[] body) {
		public static Reply text(CharSequence s) {
			return new Reply("text/plain; charset=utf-8", s.toString().getBytes(StandardCharsets.UTF_8));
		}

		public static Reply binary(byte[] b) {
			return new Reply("application/octet-stream", b);
		}
	}

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "standin");
		t.setDaemon(true);
		return t;
	});
	private final Map<String, Page> routes = new LinkedHashMap<>();
	private final Runnable warmUp;

	private MarketServer(int port, Supplier<LocalDateTime> clock) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		Market market = new Market(Path.of(ConfigurationManager.getStringValue("standin.seed", "stubs/market-seed.txt")),
				clock);
		MarketData data = new MarketData(market, this);
		// The routes, one a line; a route ending in '/' takes every path under it.
		routes.put("/wsurl", data::wsurl);
		routes.put("/symbols", data::symbols);
		routes.put("/tradedates", data::tradeDates);
		routes.put("/history/", data::history);
		routes.put("/ticks/", data::ticks);
		routes.put("/spotpx/", data::spotpx);
		routes.put("/snapshot", data::snapshot);
		routes.put("/feed", data::feed);
		routes.put("/mbp/", data::mbp);
		new AlertsAndReports(market, this).addRoutes(routes);
		SignIn signIn = new SignIn(market);
		routes.put("/login", signIn::login);
		routes.put("/logout", signIn::logout);
		routes.put("/version", signIn::version);
		routes.put("/update/", signIn::update);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		http.start();
		warmUp = data::warmUp;
	}

	/** Starts a server on the port (0 = a free one) with the clock of setting standin.clock. */
	public static MarketServer start(int port) throws IOException {
		String at = ConfigurationManager.getStringValue("standin.clock", "");
		if (at.isEmpty())
			return start(port, LocalDateTime::now);
		Duration shift = Duration.between(LocalDateTime.now(), LocalDateTime.parse(at));
		return start(port, () -> LocalDateTime.now().plus(shift));
	}

	/** Starts a server on the port (0 = a free one) whose market time is the clock's. */
	public static MarketServer start(int port, Supplier<LocalDateTime> clock) throws IOException {
		return new MarketServer(port, clock);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** host:port the server listens on. */
	public String getAddress() {
		return http.getAddress().getAddress().getHostAddress() + ":" + getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The request's query parameters (decoded). */
	public static Map<String, String> query(HttpExchange x) {
		Map<String, String> m = new HashMap<>();
		String q = x.getRequestURI().getRawQuery();
		if (q != null)
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
							URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		return m;
	}

	private void serve(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			Reply r = null;
			int code = 404;
			try {
				for (Map.Entry<String, Page> e : routes.entrySet()) {
					String k = e.getKey();
					if (k.endsWith("/") ? path.startsWith(k) : path.equals(k)) {
						r = e.getValue().get(x, path.substring(k.length()));
						break;
					}
				}
			} catch (NumberFormatException | DateTimeException e) {
				r = null;
			} catch (RuntimeException e) {
				e.printStackTrace();
				code = 500;
			}
			if (r == null) {
				x.sendResponseHeaders(code, -1);
				return;
			}
			x.getResponseHeaders().set("Content-Type", r.type());
			x.sendResponseHeaders(200, r.body().length == 0 ? -1 : r.body().length);
			try (OutputStream out = x.getResponseBody()) {
				out.write(r.body());
			}
		} finally {
			x.close();
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : ConfigurationManager.getIntValue("server.port", 8650);
		MarketServer s = start(port);
		s.pool.execute(s.warmUp);
		System.out.println("Stand-in market data server on " + s.getAddress());
	}
}
