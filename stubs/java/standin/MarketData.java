// Stand-in for the exchange's data server: its market data endpoints.
package standin;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import com.sun.net.httpserver.HttpExchange;

import standin.Market.Commodity;
import standin.MarketServer.Reply;

/**
 * Server addresses, symbol master, trade dates, EOD history, tick files, spot prices, quote snapshot,
 * live feed and market by price, all from one {@link Market}.
 */
class MarketData {

	private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_";

	private final Market m;
	private final MarketServer server;
	private final Map<Integer, FutureTask<Reply>> history = new HashMap<>();
	private int historyDay;

	MarketData(Market m, MarketServer server) {
		this.m = m;
		this.server = server;
	}

	private int today() {
		return Market.day(m.now());
	}

	Reply wsurl(HttpExchange x, String rest) {
		return Reply.text(server.getAddress() + "\n");
	}

	Reply symbols(HttpExchange x, String rest) {
		int e = today();
		StringBuilder b = new StringBuilder();
		for (String g : m.categories)
			b.append("G,").append(g).append('\n');
		for (Commodity c : m.commodities)
			b.append("C,").append(c.token).append(',').append(c.name).append(',').append(c.category).append('\n');
		for (Commodity c : m.commodities)
			for (int f : m.futures(c, e))
				b.append("F,").append(f).append(',').append(c.token).append(',').append(Market.yyyymmdd(m.expiry(f))).append('\n');
		for (Commodity c : m.commodities)
			for (int o : m.options(c, e)) {
				int f = o / 1000;
				b.append("O,").append(o).append(',').append(f).append(',').append(Market.yyyymmdd(m.expiry(f)))
						.append(o % 2 == 0 ? ",CE," : ",PE,").append(m.strikes(c, f, e)[o % 1000 / 2]).append('\n');
			}
		for (Commodity c : m.commodities)
			for (int[] s : c.spreads) {
				int[] f = m.futures(c, e);
				b.append("S,").append(c.token).append(',').append(f[s[0]]).append(',').append(f[s[1]]).append('\n');
			}
		return Reply.text(b);
	}

	Reply tradeDates(HttpExchange x, String rest) {
		int today = today();
		StringBuilder b = new StringBuilder();
		for (int e = m.firstDay(today); e < today; e++)
			b.append(Market.yyyymmdd(e)).append('\n');
		return Reply.text(b);
	}

	/** history/<token>.txt: one row a day per live future (index: one row, exp 20000000); made once a day. */
	Reply history(HttpExchange x, String rest) {
		int token = Integer.parseInt(strip(rest, ".txt")), today = today();
		if (token != 0 && (m.commodity(token) == null || token >= 1000))
			return null;
		FutureTask<Reply> f;
		synchronized (history) {
			if (historyDay != today) {
				history.clear();
				historyDay = today;
			}
			f = history.computeIfAbsent(token, k -> new FutureTask<>(() -> history(k, today)));
		}
		f.run();
		try {
			return f.get();
		} catch (InterruptedException | ExecutionException e) {
			throw new IllegalStateException(e);
		}
	}

	private Reply history(int token, int today) {
		Commodity c = m.commodity(token);
		StringBuilder b = new StringBuilder();
		for (int e = m.firstDay(today); e < today; e++) {
			int d = Market.yyyymmdd(e);
			if (token == 0) {
				int[] v = m.indexTicks(e);
				int hi = v[0], lo = v[0];
				for (int i : v) {
					hi = Math.max(hi, i);
					lo = Math.min(lo, i);
				}
				row(b, d, 20000000, (v[0] + 50) / 100, (hi + 50) / 100, (lo + 50) / 100, (v[v.length - 1] + 50) / 100, 0, 0);
				continue;
			}
			double[] p = m.path(c, e);
			for (int f : m.futures(c, e)) {
				Market.Trades t = m.futureTrades(f, e, p);
				int hi = t.px[0], lo = t.px[0];
				for (int i = 1; i < t.n; i++) {
					hi = Math.max(hi, t.px[i]);
					lo = Math.min(lo, t.px[i]);
				}
				row(b, d, Market.yyyymmdd(m.expiry(f)), t.px[0], hi, lo, t.px[t.n - 1], t.cum[t.n - 1], t.oi[t.n - 1]);
			}
		}
		return Reply.text(b);
	}

	/** Computes every history ahead of its first request (run on a background thread). */
	void warmUp() {
		for (int i = 0; i <= m.commodities.size() && !Thread.currentThread().isInterrupted(); i++)
			history(null, (i < m.commodities.size() ? m.commodities.get(i).token : 0) + ".txt");
	}

	private static void row(StringBuilder b, int date, int exp, int o, int h, int l, int c, int vol, int oi) {
		b.append(date).append(',').append(exp);
		for (int p : new int[] { o, h, l, c })
			b.append(',').append(p / 100).append(p % 100 < 10 ? ".0" : ".").append(p % 100);
		b.append(',').append(vol).append(',').append(oi).append('\n');
	}

	/** ticks/<yyyymmdd>/<token or NKRISHI>.txt: 10-byte records; empty unless a past trade date and a live future. */
	Reply ticks(HttpExchange x, String rest) {
		int slash = rest.indexOf('/'), today = today();
		if (slash < 0)
			return null;
		int e = Market.epochDay(Integer.parseInt(rest.substring(0, slash)));
		String tok = strip(rest.substring(slash + 1), ".txt");
		boolean index = tok.equals("NKRISHI");
		int token = index ? 0 : Integer.parseInt(tok);
		if (e < m.firstDay(today) || e >= today || !index && (token >= 1000000 || !m.live(token, e)))
			return Reply.binary(new byte[0]);
		if (index) {
			int[] v = m.indexTicks(e);
			ByteBuffer b = ByteBuffer.allocate(v.length * 10);
			for (int i = 0; i < v.length; i++)
				b.putShort((short) (i * Market.INDEX_STEP)).putInt(v[i]).putInt(0);
			return Reply.binary(b.array());
		}
		Market.Trades t = m.futureTrades(token, e, m.path(m.commodity(token), e));
		ByteBuffer b = ByteBuffer.allocate(t.n * 10);
		for (int i = 0; i < t.n; i++)
			b.putShort((short) t.off[i]).putInt(t.px[i]).putInt(t.cum[i]);
		return Reply.binary(b.array());
	}

	/** spotpx/<token, 5 digits>.txt: 'S', XCoder(day at 00:00, 6 chars), XCoder(spot close x100, 4 chars). */
	Reply spotpx(HttpExchange x, String rest) {
		int token = Integer.parseInt(strip(rest, ".txt")), today = today();
		Commodity c = m.commodity(token);
		if (c == null || token >= 1000)
			return null;
		StringBuilder b = new StringBuilder();
		for (int e = m.firstDay(today); e < today; e++)
			b.append('S').append(code(Market.start(e), 6)).append(code((int) Math.round(m.close(c, e) * 100), 4)).append('\n');
		return Reply.text(b);
	}

	private static String code(int v, int width) {
		char[] s = new char[width];
		for (int i = width - 1; i >= 0; i--, v >>>= 6)
			s[i] = DIGITS.charAt(v & 63);
		return new String(s);
	}

	Reply snapshot(HttpExchange x, String rest) {
		int now = m.now();
		StringBuilder b = new StringBuilder("T," + now + "\n");
		for (int token : m.contracts(Market.day(now)))
			quote(b, token, now);
		return Reply.text(b);
	}

	/** feed?since=t: quotes changed, trades and index minute bars touched in (since, now]. */
	Reply feed(HttpExchange x, String rest) {
		String s = MarketServer.query(x).get("since");
		int now = m.now(), since = s == null ? 0 : Integer.parseInt(s), e = Market.day(now);
		int day0 = Market.start(e) + Market.OPEN, lo = since - day0, hi = now - day0;
		StringBuilder b = new StringBuilder("T," + now + "\n");
		List<int[]> trades = new ArrayList<>();
		for (int token : m.contracts(e)) {
			Market.Trades t = m.trades(token, e);
			int i = t.upTo(lo), n = t.upTo(hi);
			if (since < Market.start(e) || i < n)
				quote(b, token, now);
			for (; i < n; i++)
				trades.add(new int[] { day0 + t.off[i], token, t.px[i], t.cum[i] });
		}
		trades.sort(Comparator.<int[]> comparingInt(r -> r[0]).thenComparingInt(r -> r[1]));
		for (int[] r : trades)
			b.append("R,").append(r[1]).append(',').append(r[0]).append(',').append(r[2]).append(',').append(r[3]).append('\n');
		int[] v = m.indexTicks(e);
		int per = 60 / Market.INDEX_STEP, from = Math.max(0, Math.floorDiv(lo, Market.INDEX_STEP) + 1),
				to = Math.min(v.length - 1, Math.floorDiv(hi, Market.INDEX_STEP));
		for (int k = from / per * per; from <= to && k <= to; k += per) {
			int o = v[k], h = o, l = o, c = o;
			for (int i = k; i < k + per && i <= to; i++) {
				h = Math.max(h, v[i]);
				l = Math.min(l, v[i]);
				c = v[i];
			}
			b.append("I,").append(day0 + k * Market.INDEX_STEP).append(',').append((o + 50) / 100).append(',').append((h + 50) / 100)
					.append(',').append((l + 50) / 100).append(',').append((c + 50) / 100).append('\n');
		}
		return Reply.text(b);
	}

	private void quote(StringBuilder b, int token, int now) {
		b.append("Q,").append(token);
		for (long v : m.quote(token, now))
			b.append(',').append(v);
		b.append('\n');
	}

	/** mbp/<token>: five B then five A lines (price, qty, orders), best first. */
	Reply mbp(HttpExchange x, String rest) {
		int token = Integer.parseInt(rest), now = m.now();
		if (!m.live(token, Market.day(now)))
			return null;
		StringBuilder b = new StringBuilder();
		int[][] d = m.depth(token, now);
		for (int j = 0; j < 10; j++)
			b.append(j < 5 ? "B," : "A,").append(d[j][0]).append(',').append(d[j][1]).append(',').append(d[j][2]).append('\n');
		return Reply.text(b);
	}

	private static String strip(String s, String end) {
		if (!s.endsWith(end))
			throw new NumberFormatException(s);
		return s.substring(0, s.length() - end.length());
	}
}
