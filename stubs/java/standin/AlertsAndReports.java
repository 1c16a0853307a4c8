// Stand-in for the exchange's alert server, its EOD-report and research-report servers and its web pages
// (help documents, announcements, circulars, feedback): alerts are kept in memory, reports and pages are
// computed from the market.
package standin;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;

import standin.Market.Commodity;
import standin.MarketServer.Page;
import standin.MarketServer.Reply;

/**
 * Alerts (formats: app.Alerts.AlertManagerControl), the EOD report of a trade date
 * (app.eod.reports.EODReportsView), weekly research reports (app.ResearchReports.ResearchReportView), the
 * page addresses (app.WebLinks) and the pages themselves as plain HTML.
 */
class AlertsAndReports {

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

	/** An alert: id, ABOVE or BELOW, price (hundredths), legs token:quantity;... */
	private record Alert(int id, String cond, int price, boolean triggered, String legs) {
		@Override
		public String toString() {
			return id + "," + cond + "," + price + "," + (triggered ? 1 : 0) + "," + legs + "\n";
		}
	}

	private final Market m;
	private final MarketServer server;
	/** user -> id -> alert */
	private final Map<String, Map<Integer, Alert>> alerts = new ConcurrentHashMap<>();
	private final AtomicInteger lastId = new AtomicInteger();
	private final AtomicInteger feedbacks = new AtomicInteger();

	AlertsAndReports(Market m, MarketServer server) {
		this.m = m;
		this.server = server;
	}

	void addRoutes(Map<String, Page> routes) {
		routes.put("/alerts", this::alerts);
		routes.put("/alerts/", this::alertCommand);
		routes.put("/eodreport/", this::eodReport);
		routes.put("/research", this::researchList);
		routes.put("/research/", this::research);
		routes.put("/links", this::links);
		routes.put("/announcements", this::announcements);
		routes.put("/circulars", this::circulars);
		routes.put("/feedback", this::feedback);
		routes.put("/help/", this::help);
	}

	private int today() {
		return Market.day(m.now());
	}

	// ---- alerts: alerts?user=u lists them; alerts/add, alerts/delete, alerts/triggered change them

	private Map<Integer, Alert> userAlerts(HttpExchange x) {
		String user = MarketServer.query(x).getOrDefault("user", "");
		return user.isBlank() ? null : alerts.computeIfAbsent(user, u -> new TreeMap<>());
	}

	Reply alerts(HttpExchange x, String rest) {
		Map<Integer, Alert> a = userAlerts(x);
		if (a == null)
			return null;
		StringBuilder b = new StringBuilder();
		synchronized (a) {
			a.values().forEach(b::append);
		}
		return Reply.text(b);
	}

	/** add?cond=&price=&legs= answers the new alert's line; delete?id= and triggered?id= answer OK. */
	Reply alertCommand(HttpExchange x, String rest) {
		Map<Integer, Alert> a = userAlerts(x);
		Map<String, String> q = MarketServer.query(x);
		if (a == null)
			return null;
		synchronized (a) {
			switch (rest) {
			case "add" -> {
				String cond = q.getOrDefault("cond", ""), legs = q.getOrDefault("legs", "");
				if (!cond.equals("ABOVE") && !cond.equals("BELOW") || legs.isEmpty())
					return null;
				for (String leg : legs.split(";")) {
					String[] tq = leg.split(":");
					if (tq.length != 2 || !m.live(Integer.parseInt(tq[0]), today()) || Integer.parseInt(tq[1]) == 0)
						return null;
				}
				Alert n = new Alert(lastId.incrementAndGet(), cond, Integer.parseInt(q.getOrDefault("price", "")), false, legs);
				a.put(n.id(), n);
				return Reply.text(n.toString());
			}
			case "delete" -> {
				return a.remove(Integer.parseInt(q.getOrDefault("id", ""))) == null ? null : Reply.text("OK\n");
			}
			case "triggered" -> {
				Alert o = a.get(Integer.parseInt(q.getOrDefault("id", "")));
				if (o == null)
					return null;
				a.put(o.id(), new Alert(o.id(), o.cond(), o.price(), true, o.legs()));
				return Reply.text("OK\n");
			}
			default -> {
				return null;
			}
			}
		}
	}

	// ---- reports

	private static String rupees(long hundredths) {
		return String.format(Locale.ROOT, "%.2f", hundredths / 100.0);
	}

	/**
	 * eodreport/yyyymmdd: the closing report of a past trade date, one line per contract that traded:
	 * commodity,expiry yyyymmdd,FUT|CE|PE,strike,open,high,low,close,prevclose,volume,oi (prices rupees).
	 */
	Reply eodReport(HttpExchange x, String rest) {
		int d = Integer.parseInt(rest), e = Market.epochDay(d), today = today();
		if (e >= today || e < m.firstDay(today))
			return null;
		StringBuilder b = new StringBuilder();
		for (Commodity c : m.commodities) {
			for (int f : m.futures(c, e))
				eodRow(b, c, f, "FUT", 0, e);
			for (int o : m.options(c, e))
				eodRow(b, c, o, o % 2 == 0 ? "CE" : "PE", m.strikes(c, o / 1000, e)[o % 1000 / 2], e);
		}
		return Reply.text(b);
	}

	private void eodRow(StringBuilder b, Commodity c, int token, String type, int strike, int e) {
		Market.Trades t = m.trades(token, e);
		if (t.n == 0)
			return;
		int hi = t.px[0], lo = t.px[0];
		for (int i = 1; i < t.n; i++) {
			hi = Math.max(hi, t.px[i]);
			lo = Math.min(lo, t.px[i]);
		}
		b.append(c.name).append(',').append(Market.yyyymmdd(m.expiry(token < 1000000 ? token : token / 1000)))
				.append(',').append(type).append(',').append(strike);
		for (int p : new int[] { t.px[0], hi, lo, t.px[t.n - 1], m.prevClose(token, e) })
			b.append(',').append(rupees(p));
		b.append(',').append(t.cum[t.n - 1]).append(',').append(t.oi[t.n - 1]).append('\n');
	}

	/** The last Friday before today. */
	private int lastWeekEnd() {
		LocalDate d = LocalDate.ofEpochDay(today() - 1);
		while (d.getDayOfWeek() != DayOfWeek.FRIDAY)
			d = d.minusDays(1);
		return (int) d.toEpochDay();
	}

	/** research: id,yyyymmdd,title of a weekly report per commodity for the last four weeks, newest first. */
	Reply researchList(HttpExchange x, String rest) {
		StringBuilder b = new StringBuilder();
		for (int w = 0, end = lastWeekEnd(); w < 4; w++, end -= 7)
			for (Commodity c : m.commodities)
				b.append(c.token).append('-').append(Market.yyyymmdd(end)).append(',').append(Market.yyyymmdd(end))
						.append(',').append(c.name).append(" weekly report\n");
		return Reply.text(b);
	}

	/** research/<token>-<yyyymmdd of the week's Friday>: the report's text. */
	Reply research(HttpExchange x, String rest) {
		String[] id = rest.split("-");
		if (id.length != 2)
			return null;
		Commodity c = m.commodity(Integer.parseInt(id[0]));
		int end = Market.epochDay(Integer.parseInt(id[1]));
		if (c == null || c.token != Integer.parseInt(id[0]) || end > lastWeekEnd() || end - 35 < m.firstDay(today())
				|| LocalDate.ofEpochDay(end).getDayOfWeek() != DayOfWeek.FRIDAY)
			return null;
		long open = 0, hi = 0, lo = Long.MAX_VALUE, close = 0, vol = 0, oi = 0, sum = 0;
		for (int e = end - 6; e <= end; e++) {
			Market.Trades t = m.trades(m.futures(c, e)[0], e);
			if (e == end - 6)
				open = t.px[0];
			for (int i = 0; i < t.n; i++) {
				hi = Math.max(hi, t.px[i]);
				lo = Math.min(lo, t.px[i]);
			}
			close = t.px[t.n - 1];
			vol += t.cum[t.n - 1];
			oi = t.oi[t.n - 1];
		}
		for (int e = end - 27; e <= end; e++) {
			Market.Trades t = m.trades(m.futures(c, e)[0], e);
			sum += t.px[t.n - 1];
		}
		Market.Trades p = m.trades(m.futures(c, end - 7)[0], end - 7);
		long prev = p.px[p.n - 1], chg = close - prev, avg = sum / 28, spot = Math.round(m.close(c, end) * 100);
		StringBuilder b = new StringBuilder();
		b.append(c.name).append(" weekly report, week ending ").append(LocalDate.ofEpochDay(end).format(DATE))
				.append("\n\nNear-month futures, day by day:\n  Open ").append(rupees(open)).append("  High ")
				.append(rupees(hi)).append("  Low ").append(rupees(lo)).append("  Close ").append(rupees(close))
				.append("\n  Change on the week ").append(chg >= 0 ? "+" : "").append(rupees(chg))
				.append(String.format(Locale.ROOT, " (%+.2f%%)", chg * 100.0 / prev)).append("\n  Volume ").append(vol)
				.append(", open interest at the close ").append(oi).append(" (a week before ").append(p.oi[p.n - 1])
				.append(")\nSpot close ").append(rupees(spot)).append(", basis (futures - spot) ")
				.append(rupees(close - spot)).append("\n4-week average close ").append(rupees(avg))
				.append("\n\nThe week closed ").append(close >= avg ? "above" : "below").append(" its 4-week average ")
				.append(chg >= 0 ? "with a gain" : "with a loss").append(oi > p.oi[p.n - 1] ? ", on rising" : ", on falling")
				.append(" open interest.\n");
		return Reply.text(b);
	}

	// ---- pages

	private static Reply html(String title, CharSequence body) {
		return new Reply("text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h2>" + title
				+ "</h2>\n" + body + "</body></html>\n").getBytes(StandardCharsets.UTF_8));
	}

	/** links: name,address of each page the client opens in the browser. */
	Reply links(HttpExchange x, String rest) {
		String base = "http://" + server.getAddress();
		return Reply.text("announcements," + base + "/announcements\ncirculars," + base + "/circulars\nfeedback," + base
				+ "/feedback\n");
	}

	/** Today's notices: contracts expiring within a week and contracts launched today. */
	Reply announcements(HttpExchange x, String rest) {
		int e = today();
		StringBuilder b = new StringBuilder("<p>").append(LocalDate.ofEpochDay(e).format(DATE)).append("</p><ul>\n");
		for (Commodity c : m.commodities)
			for (int f : m.futures(c, e)) {
				String month = LocalDate.ofEpochDay(m.expiry(f)).format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH));
				if (m.expiry(f) - e <= 7)
					b.append("<li>").append(c.name).append(' ').append(month).append(" futures expire on ")
							.append(LocalDate.ofEpochDay(m.expiry(f)).format(DATE)).append("</li>\n");
				if (!m.live(f, e - 1))
					b.append("<li>").append(c.name).append(' ').append(month).append(" futures start trading today</li>\n");
			}
		return html("Announcements", b.append("</ul>\n"));
	}

	/** A settlement circular for each futures expiry of the last 90 days, newest first. */
	Reply circulars(HttpExchange x, String rest) {
		int today = today();
		StringBuilder b = new StringBuilder();
		int fut = m.futures(m.commodities.get(0), today)[0] % 1000;
		for (int k = fut - 1; m.expiry(k) > today - 90; k--) {
			int exp = m.expiry(k);
			b.append("<h3>").append(LocalDate.ofEpochDay(exp).format(DATE)).append(": final settlement prices of the ")
					.append(LocalDate.ofEpochDay(exp).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)))
					.append(" futures</h3>\n<table border=\"1\">\n");
			for (Commodity c : m.commodities) {
				Market.Trades t = m.trades(c.token * 1000 + k, exp);
				b.append("<tr><td>").append(c.name).append("</td><td>").append(rupees(t.px[t.n - 1])).append("</td></tr>\n");
			}
			b.append("</table>\n");
		}
		return html("Circulars", b);
	}

	/** GET: the form; POST text=...: takes the feedback and answers with its number. */
	Reply feedback(HttpExchange x, String rest) throws IOException {
		if (x.getRequestMethod().equals("POST")) {
			String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String text = URLDecoder.decode(body.substring(body.indexOf('=') + 1), StandardCharsets.UTF_8);
			return html("Feedback", "<p>Thank you. Your feedback (" + text.length() + " characters) is number "
					+ feedbacks.incrementAndGet() + ".</p>\n");
		}
		return html("Feedback", "<form method=\"post\" action=\"/feedback\"><textarea name=\"text\" rows=\"8\" cols=\"60\">"
				+ "</textarea><br><input type=\"submit\" value=\"Send\"></form>\n");
	}

	/** help/QuickrefGuide.pdf is the guide; help/<program>.pdf is that program's end user agreement. */
	Reply help(HttpExchange x, String rest) {
		if (rest.equals("QuickrefGuide.pdf"))
			return html("Quick Reference Guide", """
					<ul><li>Chart buttons: contract, continuous, seasonal and spread charts of the selected contract.</li>
					<li>Alerts: the Alert Manager lists, and deletes, your alerts; Option Combo Alert watches the net premium of option legs.
					A price alert is set from a contract's menu in the quote list.</li>
					<li>Downloads: saves a commodity's end-of-day history as a CSV file.</li>
					<li>Options Pay Off: the pay-off at expiry of option legs you enter.</li>
					<li>Reports: EOD reports by trade date, weekly research reports and circulars.</li>
					<li>Help: this guide, the end user agreement, feedback; Announcements: today's notices.</li></ul>
					""");
		if (!rest.endsWith(".pdf") || rest.length() == 4 || rest.contains("/"))
			return null;
		String name = rest.substring(0, rest.length() - 4);
		return html("End user agreement", "<p>" + name + " is licensed to the signed-in user for personal use. The data it shows "
				+ "is for information only and may not be redistributed. The exchange gives no warranty of its accuracy "
				+ "or availability.</p>\n");
	}
}
