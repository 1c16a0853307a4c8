// Stand-in for the exchange's data server: the market it serves, computed from stubs/market-seed.txt.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The computed market. Every spot price, trade, open interest and depth is a fixed function of the
 * seed's random number, the contract, the day and the time, so history, tick files, spot files,
 * quotes, trades and the index agree, and today's quotes move with the clock.
 * Days are epoch days (LocalDate.toEpochDay); times are seconds since 1980 or offsets after 06:00.
 */
class Market {

	/**
	 * Session: offsets 0 (06:00:00) to SESSION (23:59:00). Spot knots each STEP s (the last at SESSION);
	 * a future trades once a minute; an index tick each INDEX_STEP s.
	 */
	static final int OPEN = 21600, SESSION = 64740, MINUTES = SESSION / 60, STEP = 300, KNOTS = (SESSION + STEP - 1) / STEP,
			INDEX_STEP = 30;
	static final int E1980 = (int) LocalDate.of(1980, 1, 1).toEpochDay();
	private static final int ANCHOR = (int) LocalDate.of(2000, 1, 1).toEpochDay();

	static final class Commodity {
		int token, lot, tick, strikeStep, strikes;
		String name, category;
		double base, vol, carry, weight, phase;
		final List<int[]> spreads = new ArrayList<>();
		double[] dev = { 0 };
	}

	/** A contract's trades of one day: offset after 06:00, price, cumulative volume, turnover (price x qty), open interest. */
	static final class Trades {
		int n;
		final int[] off, px, cum, oi;
		final long[] val;

		Trades(int max) {
			off = new int[max];
			px = new int[max];
			cum = new int[max];
			oi = new int[max];
			val = new long[max];
		}

		void add(int o, int p, int q, int i) {
			off[n] = o;
			px[n] = p;
			cum[n] = (n == 0 ? 0 : cum[n - 1]) + q;
			val[n] = (n == 0 ? 0 : val[n - 1]) + (long) p * q;
			oi[n++] = i;
		}

		/** The number of trades at or before offset o. */
		int upTo(int o) {
			int k = 0;
			while (k < n && off[k] <= o)
				k++;
			return k;
		}
	}

	final List<String> categories = new ArrayList<>();
	final List<Commodity> commodities = new ArrayList<>();
	private final Map<Integer, Commodity> byToken = new HashMap<>();
	private final Supplier<LocalDateTime> clock;
	private long seed;
	private int expiryDay = 20, years = 4;
	private double indexBase = 1000;
	private final Map<Long, Trades> cache = new LinkedHashMap<>(256, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<Long, Trades> e) {
			return size() > 2000;
		}
	};

	Market(Path seedFile, Supplier<LocalDateTime> clock) throws IOException {
		this.clock = clock;
		for (String line : Files.readAllLines(seedFile, StandardCharsets.UTF_8)) {
			String[] f = line.strip().split(",");
			switch (f[0]) {
			case "random" -> seed = Long.parseLong(f[1]);
			case "expiryday" -> expiryDay = Integer.parseInt(f[1]);
			case "years" -> years = Integer.parseInt(f[1]);
			case "index" -> indexBase = Double.parseDouble(f[1]);
			case "category" -> categories.add(f[1]);
			case "commodity" -> {
				Commodity c = new Commodity();
				c.token = Integer.parseInt(f[1]);
				c.name = f[2];
				c.category = f[3];
				c.base = Double.parseDouble(f[4]);
				c.vol = Double.parseDouble(f[5]);
				c.carry = Double.parseDouble(f[6]);
				c.lot = Integer.parseInt(f[7]);
				c.tick = Integer.parseInt(f[8]);
				c.weight = Double.parseDouble(f[9]);
				commodities.add(c);
				byToken.put(c.token, c);
			}
			case "options" -> {
				Commodity c = byToken.get(Integer.parseInt(f[1]));
				c.strikeStep = Integer.parseInt(f[2]);
				c.strikes = Integer.parseInt(f[3]);
			}
			case "spread" -> byToken.get(Integer.parseInt(f[1])).spreads
					.add(new int[] { Integer.parseInt(f[2]), Integer.parseInt(f[3]) });
			default -> {
				if (!f[0].isEmpty() && !f[0].startsWith("#"))
					throw new IOException("Unknown seed line: " + line);
			}
			}
		}
		for (Commodity c : commodities)
			c.phase = uniform(hash(c.token, -2, 0));
	}

	// ---- time

	/** Now, in seconds since 1980. */
	int now() {
		LocalDateTime t = clock.get();
		return start((int) t.toLocalDate().toEpochDay()) + t.toLocalTime().toSecondOfDay();
	}

	static int day(int time) {
		return time / 86400 + E1980;
	}

	/** 00:00 of day e in seconds since 1980. */
	static int start(int e) {
		return (e - E1980) * 86400;
	}

	static int yyyymmdd(int e) {
		LocalDate d = LocalDate.ofEpochDay(e);
		return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
	}

	static int epochDay(int yyyymmdd) {
		return (int) LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100).toEpochDay();
	}

	/** The first history day: 1 January, `years` years before the year of day `today`. */
	int firstDay(int today) {
		return (int) LocalDate.of(LocalDate.ofEpochDay(today).getYear() - years, 1, 1).toEpochDay();
	}

	// ---- contracts

	/** Commodity of a commodity, future or option token; null if none. */
	Commodity commodity(int token) {
		return byToken.get(token < 1000 ? token : token < 1000000 ? token / 1000 : token / 1000000);
	}

	/** Months since January 2000 of the nearest expiry on or after day e. */
	private int nearMonth(int e) {
		LocalDate d = LocalDate.ofEpochDay(e);
		return (d.getYear() - 2000) * 12 + d.getMonthValue() - 1 + (d.getDayOfMonth() > expiryDay ? 1 : 0);
	}

	/** The live futures of c on day e, nearest first. */
	int[] futures(Commodity c, int e) {
		int m = c.token * 1000 + nearMonth(e);
		return new int[] { m, m + 1, m + 2 };
	}

	/** Expiry day of a future token. */
	int expiry(int fut) {
		int m = fut % 1000;
		return (int) LocalDate.of(2000 + m / 12, m % 12 + 1, expiryDay).toEpochDay();
	}

	/** Strikes (rupees) of the options on future fut on day e, around its previous close. */
	int[] strikes(Commodity c, int fut, int e) {
		Trades y = trades(fut, e - 1);
		int centre = (int) Math.round(y.px[y.n - 1] / 100.0 / c.strikeStep) * c.strikeStep;
		int low = Math.max(c.strikeStep, centre - c.strikes / 2 * c.strikeStep);
		int[] k = new int[c.strikes];
		for (int i = 0; i < k.length; i++)
			k[i] = low + i * c.strikeStep;
		return k;
	}

	/** The live options of c on day e: per future and strike, CE then PE. */
	List<Integer> options(Commodity c, int e) {
		List<Integer> l = new ArrayList<>();
		int[] f = futures(c, e);
		for (int r = 0; r < 2 && c.strikes > 0; r++)
			for (int i = 0; i < 2 * c.strikes; i++)
				l.add(f[r] * 1000 + i);
		return l;
	}

	/** Every live contract of day e: per commodity its futures, then its options. */
	List<Integer> contracts(int e) {
		List<Integer> l = new ArrayList<>();
		for (Commodity c : commodities) {
			for (int f : futures(c, e))
				l.add(f);
			l.addAll(options(c, e));
		}
		return l;
	}

	/** Whether future or option token is live on day e. */
	boolean live(int token, int e) {
		Commodity c = commodity(token);
		if (c == null || token < 1000)
			return false;
		if (token < 1000000)
			return token % 1000 - nearMonth(e) >= 0 && token % 1000 - nearMonth(e) < 3;
		return token % 1000 < 2 * c.strikes && token / 1000 % 1000 - nearMonth(e) >= 0
				&& token / 1000 % 1000 - nearMonth(e) < 2;
	}

	// ---- prices

	/** Spot close of c on day e: its base, a yearly season and a mean-reverting walk from 2000. */
	double close(Commodity c, int e) {
		int i = Math.max(0, e - ANCHOR);
		double[] d;
		synchronized (c) {
			if (c.dev.length <= i) {
				int k = c.dev.length;
				c.dev = java.util.Arrays.copyOf(c.dev, i + 400);
				for (; k < c.dev.length; k++)
					c.dev[k] = 0.995 * c.dev[k - 1] + c.vol / Math.sqrt(365) * normal(hash(c.token, -1, k));
			}
			d = c.dev;
		}
		return c.base * Math.exp(0.04 * Math.sin(2 * Math.PI * (e / 365.25 + c.phase)) + d[i]);
	}

	/** Spot of c at each knot (every STEP s, and SESSION) of day e's session: a bridge from the previous close to the close. */
	double[] path(Commodity c, int e) {
		double a = Math.log(close(c, e - 1)), b = Math.log(close(c, e)), s = 0.8 * c.vol / Math.sqrt(365.0 * KNOTS);
		double[] p = new double[KNOTS + 1];
		Draws r = new Draws(hash(c.token, e, 0));
		for (int k = 1; k <= KNOTS; k++)
			p[k] = p[k - 1] + (2 * r.uniform() - 1) * Math.sqrt(3);
		double w = p[KNOTS];
		for (int k = 0; k <= KNOTS; k++)
			p[k] = Math.exp(a + (b - a) * k / KNOTS + s * (p[k] - w * k / KNOTS));
		return p;
	}

	/** The value of a path at offset o: linear between its knots. */
	static double at(double[] p, int o) {
		int k = Math.min(o / STEP, KNOTS - 1), t = k * STEP;
		return p[k] + (p[k + 1] - p[k]) * (o - t) / (Math.min(t + STEP, SESSION) - t);
	}

	/** A future's price over spot: 1 + carry x days to expiry / 365. */
	private double carry(Commodity c, int fut, int e) {
		return 1 + c.carry * (expiry(fut) - e) / 365;
	}

	/** Open interest of a future at the close of day e: builds up over its life, unwinds before expiry. */
	private int oi(Commodity c, int fut, int e) {
		int n = expiry(fut) - e;
		if (n < 0)
			return 0;
		double shape = Math.max(0, Math.min(1, (95 - n) / 60.0)) * Math.min(1, (n + 3) / 15.0);
		return c.lot * (int) Math.round(2000 * shape * (0.9 + 0.2 * uniform(hash(fut, e, -1))));
	}

	private int optionOi(Commodity c, int opt, int e) {
		return c.lot * (20 + (int) ((hash(opt, e, -1) >>> 1) % 200));
	}

	/** Trades of a future or option on day e (cached). */
	synchronized Trades trades(int token, int e) {
		long key = token * 100000L + e;
		Trades t = cache.get(key);
		if (t == null) {
			Commodity c = commodity(token);
			t = token < 1000000 ? futureTrades(token, e, path(c, e)) : optionTrades(token, e);
			cache.put(key, t);
		}
		return t;
	}

	/** A future's trades of day e, one a minute, given c's spot path of that day. */
	Trades futureTrades(int fut, int e, double[] p) {
		Commodity c = commodity(fut);
		double carry = carry(c, fut, e);
		int rank = fut % 1000 - nearMonth(e), lots = rank <= 0 ? 20 : rank == 1 ? 8 : 3;
		int oi0 = oi(c, fut, e - 1), oi1 = oi(c, fut, e);
		Trades t = new Trades(MINUTES);
		Draws r = new Draws(hash(fut, e, 0));
		double scale = carry * 100 / c.tick;
		for (int m = 0; m < MINUTES; m++) {
			long h = r.next();
			int o = m * 60 + 1 + (int) ((h & 0xFFFF) * 59 >>> 16);
			int px = (int) (at(p, o) * scale + 0.5) + (int) ((h >>> 16 & 0xFFFF) * 5 >>> 16) - 2;
			int q = c.lot * (1 + (int) ((h >>> 32 & 0xFFFF) * lots >>> 16));
			t.add(o, Math.max(1, px) * c.tick, q, oi0 + (oi1 - oi0) / c.lot * (m + 1) / MINUTES * c.lot);
		}
		return t;
	}

	/** An option's trades of day e: in about a third of the ten-minute slots, priced by Black-76. */
	private Trades optionTrades(int opt, int e) {
		int fut = opt / 1000, days = expiry(fut) - e;
		Commodity c = commodity(fut);
		double k = strikes(c, fut, e)[opt % 1000 / 2], carry = carry(c, fut, e);
		double[] p = path(c, e);
		int oi0 = optionOi(c, opt, e);
		Trades t = new Trades(SESSION / 600 + 1);
		Draws r = new Draws(hash(opt, e, 0));
		for (int j = 0; j * 600 < SESSION; j++) {
			int o = j * 600 + r.below(600);
			if (r.below(3) != 0 || o >= SESSION)
				continue;
			double v = black(at(p, o) * carry, k, (days + (SESSION - o) / 86400.0) / 365, c.vol, opt % 2 == 1);
			int px = Math.max(1, (int) Math.round(v * 100 / c.tick) + r.below(3) - 1) * c.tick;
			int q = c.lot * (1 + r.below(5));
			t.add(o, px, q, oi0 + ((t.n == 0 ? 0 : t.cum[t.n - 1]) + q) / c.lot / 3 * c.lot);
		}
		return t;
	}

	/** Previous day's close of a future or option, hundredths. */
	int prevClose(int token, int e) {
		Commodity c = commodity(token);
		if (token < 1000000) {
			Trades y = trades(token, e - 1);
			return y.px[y.n - 1];
		}
		int fut = token / 1000;
		double v = black(prevClose(fut, e) / 100.0, strikes(c, fut, e)[token % 1000 / 2], (expiry(fut) - e + 1) / 365.0,
				c.vol, token % 2 == 1);
		return Math.max(1, (int) Math.round(v * 100 / c.tick)) * c.tick;
	}

	int prevOi(int token, int e) {
		Commodity c = commodity(token);
		return token < 1000000 ? oi(c, token, e - 1) : optionOi(c, token, e);
	}

	/**
	 * The quote of a live contract at time `time` (seconds since 1980): ltp, ltq, ltt, open, high, low,
	 * prevclose, bid, bidqty, ask, askqty, totvol, totval (rupees), oi, prevoi, avg.
	 */
	long[] quote(int token, int time) {
		int e = day(time), day0 = start(e) + OPEN;
		Trades t = trades(token, e);
		int n = t.upTo(time - day0), prev = prevClose(token, e), poi = prevOi(token, e);
		long[] q = { prev, 0, 0, prev, prev, prev, prev, 0, 0, 0, 0, 0, 0, poi, poi, prev };
		if (n > 0) {
			int hi = t.px[0], lo = t.px[0];
			for (int i = 1; i < n; i++) {
				hi = Math.max(hi, t.px[i]);
				lo = Math.min(lo, t.px[i]);
			}
			int q0 = n == 1 ? t.cum[0] : t.cum[n - 1] - t.cum[n - 2];
			q = new long[] { t.px[n - 1], q0, day0 + t.off[n - 1], t.px[0], hi, lo, prev, 0, 0, 0, 0, t.cum[n - 1],
					t.val[n - 1] / 100, t.oi[n - 1], poi, Math.round((double) t.val[n - 1] / t.cum[n - 1]) };
		}
		int[][] d = depth(token, e, n, (int) q[0]);
		q[7] = d[0][0];
		q[8] = d[0][1];
		q[9] = d[5][0];
		q[10] = d[5][1];
		return q;
	}

	/** Market by price at `time`: five bid levels then five ask levels {price, qty, orders}, drawn anew at each trade. */
	int[][] depth(int token, int time) {
		int e = day(time);
		Trades t = trades(token, e);
		int n = t.upTo(time - start(e) - OPEN);
		return depth(token, e, n, n > 0 ? t.px[n - 1] : prevClose(token, e));
	}

	private int[][] depth(int token, int e, int n, int ltp) {
		Commodity c = commodity(token);
		long h = hash(token, ~e, n);
		int bid = ltp - c.tick * (int) (h & 1), ask = bid + c.tick * (1 + (int) ((h >>> 1) & 1));
		int[][] d = new int[10][];
		for (int j = 0; j < 10; j++) {
			long r = hash(token, ~e, n * 16L + j);
			int px = j < 5 ? bid - j * c.tick : ask + (j - 5) * c.tick, lots = 1 + (int) ((r >>> 1) % 30);
			d[j] = px <= 0 ? new int[3] : new int[] { px, lots * c.lot, 1 + (int) ((r >>> 33) % lots) };
		}
		return d;
	}

	/** The index each INDEX_STEP s of day e's session, in 1/10000: the weighted spot over base prices, times the index base. */
	int[] indexTicks(int e) {
		double[] x = new double[KNOTS + 1];
		double w = 0;
		for (Commodity c : commodities) {
			double[] p = path(c, e);
			for (int k = 0; k <= KNOTS; k++)
				x[k] += c.weight * p[k] / c.base;
			w += c.weight;
		}
		int[] v = new int[SESSION / INDEX_STEP + 1];
		for (int k = 0; k < v.length; k++)
			v[k] = (int) Math.round(indexBase * at(x, k * INDEX_STEP) / w * 10000);
		return v;
	}

	/** Black-76 price of a call or put on a future, no discounting. */
	static double black(double f, double k, double t, double vol, boolean put) {
		double sd = vol * Math.sqrt(Math.max(t, 1e-6)), d1 = (Math.log(f / k) + sd * sd / 2) / sd, d2 = d1 - sd;
		return put ? k * cnd(-d2) - f * cnd(-d1) : f * cnd(d1) - k * cnd(d2);
	}

	/** Standard normal distribution (Abramowitz and Stegun 26.2.17). */
	private static double cnd(double x) {
		double t = 1 / (1 + 0.2316419 * Math.abs(x));
		double y = 1 - Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI)
				* t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
		return x < 0 ? 1 - y : y;
	}

	// ---- randomness: a hash of (seed, a, b, c), so any value can be computed alone

	private long hash(long a, long b, long c) {
		return mix(mix(mix(seed + a * 0x9E3779B97F4A7C15L) + b * 0x9E3779B97F4A7C15L) + c * 0x9E3779B97F4A7C15L);
	}

	/** A sequence of random numbers from one hash. */
	private static final class Draws {
		private long s;

		Draws(long seed) {
			s = seed;
		}

		long next() {
			return mix(s += 0x9E3779B97F4A7C15L);
		}

		double uniform() {
			return Market.uniform(next());
		}

		/** 0 .. n-1 */
		int below(int n) {
			return (int) (((next() >>> 32) * n) >>> 32);
		}
	}

	private static long mix(long z) {
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		return z ^ (z >>> 31);
	}

	private static double uniform(long h) {
		return (h >>> 11) * 0x1.0p-53;
	}

	/** Roughly standard normal: a sum of four uniforms, scaled. */
	private static double normal(long h) {
		return ((h & 0xFFFF) + (h >>> 16 & 0xFFFF) + (h >>> 32 & 0xFFFF) + (h >>> 48)) / 65536.0 * Math.sqrt(3) - 2 * Math.sqrt(3);
	}
}
