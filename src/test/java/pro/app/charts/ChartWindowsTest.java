/*
 * Opens each chart window through WinPopup or Charts on the event thread, finds the viewer in the
 * new frame and waits for it to load. The bars are then compared with h, the daily history of the
 * first commodity's future. Tests then switch periods, symbols or combos on the event thread and
 * read the chart's state and data again. open, loaded, waitData and find serve all the tests.
 * Every frame is disposed after each test, so open sees only the frame its opener created.
 */
package pro.app.charts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.CTime;
import app.WinPopup;
import cachedata.HCache;
import cachedata.HData;
import pro.app.chartdata.Data;
import pro.app.chartdata.SpotPxDataType;
import pro.app.charts.animation.AnimatableComponent;
import pro.app.charts.spotpx.SpotPxChartView;
import pro.app.charts.spotpx.SpotPxContinuousDiffSymbol;
import pro.app.charts.symbols.SelectionPanel;
import pro.app.charts.symbols.SpotPxSymbolSelectionPanel;
import pro.app.ui.ToolButton;
import pro.cchart.SChart;
import pro.cchart.Series;
import pro.charts.ChartData;
import pro.charts.ChartTime;
import pro.symbols.Symbols;
import standin.TestServer;
import symbols.ContractsInventory;

/** Each chart window as the tool bar and the quote list's menu open it, on the stand-in's market. */
class ChartWindowsTest {

	/**
	 * Set once by market before any test runs, and only read after that.
	 */
	private static int fut;
	private static HData h;

	@BeforeAll
	static void market() throws Exception {
		TestServer.get();
		Symbols.mkLists();
		fut = Symbols.getCommodity(0).getFutureToken(0);
		h = HCache.get(Symbols.getAsset(fut));
		h.load();
	}

	@AfterEach
	void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> Arrays.stream(Frame.getFrames()).forEach(Frame::dispose));
	}

	@Test
	void contractChartShowsItsExpiryDailyThenReloadsMinuteBars() throws Exception {
		ChartViewer v = open(() -> WinPopup.showContractChart(fut), ChartViewer.class);
		loaded(v, v.cv);
		// Counts the history rows of this future's expiry and keeps the close of the last one. The
		// daily chart must end on that close.
		int exp = Symbols.getExpiryDate(fut), rows = 0;
		float close = 0;
		for (int i = 0; i < h.getCount(); i++)
			if (h.getExp()[i] == exp) {
				rows++;
				close = h.getClose()[i];
			}
		ChartData d = v.getChart().getData();
		assertEquals(rows, d.getDateTime().length);
		assertEquals(close, d.getClose()[rows - 1], 0.001f);

		SwingUtilities.invokeAndWait(() -> v.cv.periods.setSelectedIndex(3)); // 1 Min
		loaded(v, v.cv);
		Set<Integer> days = new HashSet<>();
		for (int t : v.getChart().getData().getDateTime()) {
			assertEquals(0, t % 60);
			days.add(t / 86400);
		}
		// Expects at least four distinct days, because the minute data spans the last four trade
		// dates.
		assertTrue(days.size() >= 4, "the ticks of the last four trade dates");
		int minutes = v.getChart().getData().getDateTime().length;
		// 15 minutes only regroups the loaded minutes
		SwingUtilities.invokeAndWait(() -> {
			v.cv.periods.setSelectedIndex(5);
			v.cv.priceStyle.setSelectedIndex(1);
		});
		assertEquals(900, v.getChart().getState().getPeriods());
		assertEquals(1, v.getChart().getState().getPriceStyle());
		// Each 15 minute bar merges up to fifteen minute bars, so the bar count must fall well
		// under a tenth of the minute count.
		assertTrue(v.getChart().getData().getDateTime().length < minutes / 10);
	}

	@Test
	void optionChartOpensIntradayAndHasNoHistoryOfItsFuture() throws Exception {
		int opt = 0;
		// Takes the first token from fut * 1000 to fut * 1000 + 999 that ContractsInventory knows
		// as an option. o is an effectively final copy so the lambda can use it.
		for (int t = fut * 1000; opt == 0 && t < fut * 1000 + 1000; t++)
			if (ContractsInventory.getOptContractByToken(t) != null)
				opt = t;
		int o = opt;
		ChartViewer v = open(() -> WinPopup.showOptionChart(o), ChartViewer.class);
		loaded(v, v.cv);
		// An option chart opens on 900 second bars. After Daily is chosen, its bars still start no
		// earlier than today's midnight.
		assertEquals(900, v.getChart().getState().getPeriods());
		SwingUtilities.invokeAndWait(() -> v.cv.periods.setSelectedIndex(0)); // Daily
		loaded(v, v.cv);
		int today = CTime.getSecondsFromYYYYMMDD(Integer.parseInt(LocalDate.now().toString().replace("-", "")));
		for (int t : v.getChart().getData().getDateTime())
			assertTrue(t >= today, "only today's trades");
	}

	@Test
	void zoomedChartScrollsToItsNewestBar() throws Exception {
		ChartViewer v = open(() -> WinPopup.showContractChart(fut), ChartViewer.class);
		loaded(v, v.cv);
		// Zooms in twice, scrolling back five in between, then scrolls to the maximum. The visible
		// end must then be the time scale's last index.
		JScrollBar sb = v.cv.zb.getScrollBar();
		SwingUtilities.invokeAndWait(() -> {
			zoomIn(v.cv);
			sb.setValue(sb.getValue() - 5);
			zoomIn(v.cv);
			sb.setValue(sb.getMaximum());
		});
		assertEquals(v.getChart().getState().getTimeScale().getScale().length - 1, v.getChart().getState().getEnd());
	}

	@Test
	void seasonalHasALineForEachOfManyYears() {
		Data d = new Data();
		// Puts a bar on the first of every month for the 40 years 1985 to 2024, so compute(1) must
		// give one series a year. setSerii must take all 40 without throwing.
		for (int y = 1985; y < 2025; y++)
			for (int m = 1; m <= 12; m++)
				d.put(CTime.getSecondsFromYYYYMMDD(y * 10000 + m * 100 + 1), 1, 1, 1, 1, 0, 0);
		d.Aggregate(86400);
		Seasonal s = new Seasonal(d);
		s.compute(1);
		assertEquals(40, s.getSerii().length);
		new SChart().setSerii(s.getSerii(), 1);
	}

	@Test
	void continuousChartRollsDailyAndStandardGoesWeekly() throws Exception {
		ChartViewer v = open(() -> WinPopup.showAdvancedChart(fut), ChartViewer.class);
		loaded(v, v.cv);
		// The advanced chart opens on a Rolling symbol, offers only the three history periods and
		// shows one bar per distinct history date.
		assertTrue(v.getSymbol() instanceof Rolling);
		assertEquals(3, v.cv.periods.getItemCount(), "history periods only");
		Set<Integer> dates = new HashSet<>();
		for (int i = 0; i < h.getCount(); i++)
			dates.add(h.getDateTime()[i]);
		assertEquals(dates.size(), v.getChart().getData().getDateTime().length, "a bar a date");

		SwingUtilities.invokeAndWait(() -> v.changeSymbol(new Standard(Symbols.getAsset(fut), 5)));
		loaded(v, v.cv);
		SwingUtilities.invokeAndWait(() -> v.cv.periods.setSelectedIndex(1)); // Weekly
		int weeks = v.getChart().getData().getDateTime().length;
		// Standard at Weekly gives about one bar per seven dates, with up to two more allowed.
		assertTrue(weeks >= dates.size() / 7 && weeks <= dates.size() / 7 + 2, weeks + " weeks");
	}

	@Test
	void spreadChartIsNearMinusNext() throws Exception {
		ChartViewer v = open(() -> WinPopup.showSpreadChart(fut), ChartViewer.class);
		loaded(v, v.cv);
		int n = h.getCount();
		float[] c = v.getChart().getData().getClose();
		// the last date's rows: near, next, far
		assertEquals(h.getClose()[n - 3] - h.getClose()[n - 2], c[c.length - 1], 0.001f);
	}

	@Test
	void seasonalChartDrawsAYearALineFromTheStartMonth() throws Exception {
		SChartViewer v = open(() -> WinPopup.showSeasonalChart(fut), SChartViewer.class);
		SChart chart = find(v, SChart.class);
		// Polls for up to a minute until the first series appears, then waits 300 ms more for the
		// rest to be set.
		long end = System.currentTimeMillis() + 60000;
		while (chart.getSerii().length == 0 && System.currentTimeMillis() < end)
			Thread.sleep(100);
		Thread.sleep(300);
		Series[] ss = chart.getSerii();
		assertTrue(ss.length >= 4, "four years of history and this one");
		// In percent mode a year's line starts at 0.
		assertEquals(0f, ss[0].getValues()[0], "percent of the year's first close");
		// the commodity, mode, start month and percent/absolute combos
		Container bar = find(find(v, SChartView.class), JComboBox.class).getParent();
		SwingUtilities.invokeAndWait(() -> {
			((JComboBox<?>) bar.getComponent(3)).setSelectedIndex(1); // Absolute
			((JComboBox<?>) bar.getComponent(2)).setSelectedIndex(3); // from April
		});
		ss = chart.getSerii();
		// The month is read as cdate / 100 % 100, so 4 means the series starts in April.
		assertEquals(4, ChartTime.cdate(ss[1].getTs()[0]) / 100 % 100);
		assertTrue(ss[1].getValues()[0] > 100, "prices, not percents");
	}

	@Test
	void indexChartShowsNKrishiDailyAndByMinute() throws Exception {
		ChartViewer v = open(() -> WinPopup.showContractChart(fut), ChartViewer.class);
		loaded(v, v.cv);
		// the Dhaanya card of the symbol dialog
		SelectionPanel p = new SelectionPanel();
		// The panel turns Dhaanya's symbol into the symbol the viewer shows. Its daily chart has
		// one bar per row of HCache entry 0.
		p.setSymbol(Dhaanya.getSymbol());
		SwingUtilities.invokeAndWait(() -> v.changeSymbol(p.getSymbol()));
		loaded(v, v.cv);
		assertEquals(HCache.get(0).getCount(), v.getChart().getData().getDateTime().length);
		SwingUtilities.invokeAndWait(() -> v.cv.periods.setSelectedIndex(3)); // 1 Min
		loaded(v, v.cv);
		assertTrue(v.getChart().getData().getDateTime().length > 3 * 1000, "the index's minutes of past days");
	}

	@Test
	void spotChartAndItsCarryOverTheNearContract() throws Exception {
		SpotPxChartView view = open(() -> Charts.showSpotPxChart(fut), SpotPxChartView.class);
		// waitData holds until the spot bars are filled. The last spot close must be within 5
		// percent of the near close, which is h's third row from the end.
		ChartData spot = waitData(view);
		int n = h.getCount();
		float lastSpot = spot.getClose()[spot.getClose().length - 1];
		assertTrue(Math.abs(h.getClose()[n - 3] - lastSpot) < lastSpot * 0.05, "spot near the near future");
		// The carry symbol's last value is that near close minus the same spot close.
		SwingUtilities.invokeAndWait(() -> view.changeSymbol(new SpotPxContinuousDiffSymbol(Symbols.getAsset(fut), SpotPxDataType.NEAR)));
		ChartData carry = waitData(view);
		assertEquals(h.getClose()[n - 3] - lastSpot, carry.getClose()[carry.getClose().length - 1], 0.01f);
	}

	@Test
	void selectionPanelsShowTheSymbolTheyAreGiven() throws Exception {
		// Each panel returns the symbol it was given. A Contract keeps its own token and an
		// IntraSpread keeps its asset and second leg, while the spot panel reduces a contract to
		// its asset token.
		int next = Symbols.getCommodity(2).getFutureToken(1);
		SelectionPanel p = new SelectionPanel();
		p.setSymbol(new Contract(next));
		assertEquals(next, p.getSymbol().getToken());
		p.setSymbol(new IntraSpread(Symbols.getAsset(next), 1, 2));
		IntraSpread s = (IntraSpread) p.getSymbol();
		assertEquals(Symbols.getAsset(next), s.getToken());
		assertEquals(2, s.getS2());
		SpotPxSymbolSelectionPanel spot = new SpotPxSymbolSelectionPanel();
		spot.setSymbol(new Contract(next));
		assertEquals(Symbols.getAsset(next), spot.getSymbol().getToken());
	}

	/** Clicks the view's Zoom In button. */
	private static void zoomIn(ChartView view) {
		// Sends a BUTTON1 press and then a release at (5, 5), with click count 1, straight to each
		// tool button whose tooltip is Zoom In.
		for (Component c : view.tbc.getComponents())
			if (c instanceof ToolButton && "Zoom In".equals(((ToolButton) c).getToolTipText()))
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
					c.dispatchEvent(new MouseEvent(c, id, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	/** Runs the opener on the event thread and finds k in the window it opened. */
	private static <T> T open(Runnable opener, Class<T> k) throws Exception {
		// Frames that existed before the opener ran are skipped. If no new frame appears, or it
		// holds no k, the result is null.
		Set<Frame> before = new HashSet<>(Arrays.asList(Frame.getFrames()));
		SwingUtilities.invokeAndWait(opener);
		for (Frame f : Frame.getFrames())
			if (!before.contains(f))
				return find(f, k);
		return null;
	}

	/** Waits until the viewer's busy animation is behind its view again. */
	private static void loaded(AnimatableComponent v, Component view) throws Exception {
		// Loading counts as done once the view is back on top at z-order 0. The check runs on the
		// event thread every 100 ms and fails after a minute. done is an array so the lambda can
		// set it.
		long end = System.currentTimeMillis() + 60000;
		boolean[] done = { false };
		while (!done[0]) {
			assertTrue(System.currentTimeMillis() < end, "loaded in time");
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> done[0] = v.getComponentZOrder(view) == 0);
		}
	}

	/** The spot viewer takes a symbol's bars on the event thread after its loader: waits for them complete. */
	private static ChartData waitData(SpotPxChartView view) throws Exception {
		// A last close of 0 counts as a bar not yet filled. The 300 ms wait after the loop gives
		// the event thread time to finish handing over the bars.
		long end = System.currentTimeMillis() + 60000;
		Symbol s = view.getCurrentSymbol();
		while (s.getData().getClose().length == 0 || s.getData().getClose()[s.getData().getClose().length - 1] == 0) {
			assertTrue(System.currentTimeMillis() < end, "loaded in time");
			Thread.sleep(100);
		}
		Thread.sleep(300);
		return s.getData();
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(Container c, Class<T> k) {
		// Searches the children depth first and returns the first instance found at any depth, or
		// null.
		for (Component x : c.getComponents()) {
			if (k.isInstance(x))
				return (T) x;
			if (x instanceof Container) {
				T t = find((Container) x, k);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
