package pro.charts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.CTime;
import pro.app.chartdata.Data;
import pro.app.views.ViewMode;
import pro.charts.plots.CompareLine;
import pro.charts.plots.Plot;
import pro.selrirel.Dialogs;

class ChartTest {

	private static final int MON = CTime.getSecondsFromYYYYMMDD(20240311);

	private JFrame frame;

	@AfterEach
	void close() {
		if (frame != null)
			frame.dispose();
	}

	/** A chart of three daily bars, laid out in a 600 x 400 frame, as ChartView.drawChart draws it. */
	private Chart mkChart() {
		Data d = new Data();
		d.put(MON, 101, 110, 100, 108, 1000, 0);
		d.put(MON + 86400, 108, 112, 104, 105, 2000, 0);
		d.put(MON + 2 * 86400, 105, 108, 100, 108, 500, 0);
		d.Aggregate(86400);
		Chart chart = new Chart(ViewMode.SINGLE_PANE, null);
		chart.setData(d);
		frame = new JFrame();
		frame.add(chart);
		frame.pack();
		frame.setSize(600, 400);
		frame.validate();
		TimeScale ts = new TimeScale();
		chart.computeTimeScale(ts);
		ts.mk(chart.getState().getPeriods());
		chart.getState().setTimeScale(ts);
		chart.computePoints(ts);
		chart.redraw(0, 2);
		return chart;
	}

	private static ChartPanel[] panels(Chart chart) {
		return ((ChartPanels) chart.getComponent(0)).getChartPanels();
	}

	private static void click(ChartPanel panel, int x, int y) {
		ChartTitlesBar bar = (ChartTitlesBar) panel.getComponent(0);
		bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void indicatorByIdGetsItsOwnPanelWithHandComputedValues() {
		Chart chart = mkChart();
		// id 5: Accumulation/Distribution, the running sum of (2C-H-L)/(H-L)*V: 600, -900, -400.
		Plot p = Indicators.mk(chart, 5);
		p.compute();
		p.computePoints(chart.getState().getTimeScale());
		chart.addIndicator(p);
		assertEquals(2, panels(chart).length);
		assertEquals(5, ((pro.charts.plots.Indicator) p).getId());

		chart.redraw(1, 1);
		assertEquals(-900f, p.getMinimum());
		assertEquals(-900f, p.getMaximum());
		chart.redraw(0, 2);
		assertEquals(-900f, p.getMinimum());
		assertEquals(600f, p.getMaximum());

		// Back from the line style, the candles get their width again at once.
		chart.changePriceStyle(4);
		assertEquals(0, chart.getState().getBarWidth());
		chart.changePriceStyle(0);
		assertTrue(chart.getState().getBarWidth() > 0);
	}

	/** Opens the plot's editor, types texts into its fields in order, then presses Ok if all read
	 * as numbers, else Cancel. */
	private boolean edit(Chart chart, Plot p, String... texts) {
		Editor ed = new Editor(frame, chart);
		Timer t = new Timer(20, null);
		t.addActionListener(e -> {
			if (!ed.isShowing())
				return;
			t.stop();
			boolean ok = true;
			List<JTextField> fields = Dialogs.all(ed.getContentPane(), JTextField.class);
			for (int i = 0; i < fields.size(); i++) {
				if (i < texts.length)
					fields.get(i).setText(texts[i]);
				ok &= fields.get(i).getText().matches("-?[0-9.]+");
			}
			Dialogs.press(ed.getContentPane(), ok ? "Ok" : "Cancel");
		});
		t.start();
		return p.edit(ed);
	}

	@Test
	void indicatorsGiveHandComputedValues() {
		Chart chart = mkChart();
		// Detrended Price Oscillator, period 2: the first close less the mean of the next two, dated
		// the first day.
		Plot p = Indicators.mk(chart, 26);
		assertTrue(edit(chart, p, "2"));
		p.computeMinMax(0, 0);
		assertEquals(108 - (105 + 108) / 2f, p.getMaximum());
		// Market Facilitation Index: range over volume.
		p = Indicators.mk(chart, 4);
		p.compute();
		p.computePoints(chart.getState().getTimeScale());
		p.computeMinMax(0, 2);
		assertEquals(8 / 2000f, p.getMinimum());
		assertEquals(8 / 500f, p.getMaximum());
		// A decimal field shows a number its own Ok accepts, whatever the locale.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertTrue(edit(chart, Indicators.mk(chart, 44)));
		} finally {
			Locale.setDefault(locale);
		}
		// The longest listed name found gives the id.
		assertEquals(30, ((pro.charts.plots.Indicator) Indicators.mk(chart, 30)).getId());
		assertEquals(52, Indicators.getIndicatorId("Volume Oscillator"));

		// Standard error of 1, 2, 4 about their regression line; TRIX of period 1 is the percent
		// change.
		float[] se = pro.charts.plots.Indicators.sterr(new float[] { 1, 2, 4 }, 3);
		assertEquals((float) Math.sqrt(1 / 6.0), se[0], 1e-6f);
		assertArrayEquals(new float[] { 10 }, pro.charts.plots.Indicators.trix(new float[] { 100, 110 }, 1));
		// Klinger: falling prices give a negative volume force, so the fast average ends below the slow.
		Data d = new Data();
		for (int i = 0; i < 60; i++)
			d.put(MON + i * 86400, 200 - i, 201 - i, 199 - i, 200 - i, 1000, 0);
		d.Aggregate(86400);
		chart.setData(d);
		float[] kvo = pro.charts.plots.Indicators.kvo(chart);
		assertTrue(kvo[kvo.length - 1] < 0);
	}

	@Test
	void lastPointOfALineIsHitAndLongIntradayScalesFit() {
		ChartCanvas c = new ChartCanvas();
		c.Resize(100, 100);
		c.SetSpan(0, 2);
		c.ComputeMinMax(1, 3);
		assertEquals(2, c.Hit(new int[] { 0, 1, 2 }, new float[] { 1, 2, 3 }, c.getX(2), c.getY(3)));

		// One-second slots from 09:00 to midnight on two days: more than 65536 of them.
		TimeScale ts = new TimeScale();
		int nine = MON + 9 * 3600, last = nine + 86400 + 14 * 3600;
		ts.add2Scale(new int[] { nine, nine + 14 * 3600, nine + 86400, last });
		ts.mk(1);
		assertEquals(nine, ts.getScale()[0]);
		assertTrue(Arrays.binarySearch(ts.getScale(), last) > 65536);
	}

	@Test
	void removedPlotsLeaveTheChartsLists() {
		Chart chart = mkChart();
		Plot ma = Overlays.mk(chart, 46);
		ma.compute();
		chart.addOverlay(ma);
		CompareLine cl = new CompareLine(chart);
		chart.addOverlay(cl);
		assertEquals(1, chart.getOverlayPlots().length);
		assertEquals(1, chart.getComparePlots().size());

		chart.getMainChartPanel().removePlot(ma);
		chart.getMainChartPanel().removePlot(cl);
		assertEquals(0, chart.getOverlayPlots().length);
		assertEquals(0, chart.getComparePlots().size());
		assertEquals(1, chart.getMainChartPanel().getPlots().length);
	}

	@Test
	void compareLineAddsItsDatesAndShowsPercentFromTheFirstVisibleOnALinearScale() {
		Chart chart = mkChart();
		Data d = new Data();
		d.put(MON + 86400, 50, 52, 49, 51, 1, 0);
		d.put(MON + 2 * 86400, 51, 53, 50, 52, 1, 0);
		d.put(MON + 3 * 86400, 52, 54, 51, 53, 1, 0);
		CompareLine cl = new CompareLine(chart);
		cl.setChartData(d);
		chart.addOverlay(cl);
		TimeScale ts = new TimeScale();
		chart.computeTimeScale(ts);
		ts.mk(86400);
		// The main plot's first day stays on the scale; the compare line adds a fourth.
		assertEquals(MON, ts.getScale()[0]);
		assertEquals(4, ts.getScale().length);
		chart.computePoints(ts);
		chart.redraw(1, 3);
		assertEquals(0f, cl.getMinimum());
		assertEquals((53f - 51f) * 100 / 51f, cl.getMaximum());

		// Log chosen: the percent values (0 and below) stay on a linear scale, and log comes back
		// once the compare line is gone.
		ChartPanel main = chart.getMainChartPanel();
		int[] linear = pixels(main);
		chart.setLogScale(true);
		assertArrayEquals(linear, pixels(main));
		main.removePlot(cl);
		linear = pixels(main);
		chart.setLogScale(false);
		assertFalse(Arrays.equals(linear, pixels(main)));
	}

	private static int[] pixels(ChartPanel panel) {
		BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		panel.paint(img.getGraphics());
		return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
	}

	@Test
	void onlyClosablePanelsCloseFromTheirCloseBox() {
		Chart chart = mkChart();
		Plot p = Indicators.mk(chart, 23);
		p.compute();
		p.computePoints(chart.getState().getTimeScale());
		chart.addIndicator(p);
		frame.validate();
		ChartPanel main = chart.getMainChartPanel();
		ChartPanel ind = panels(chart)[1];

		click(main, main.getWidth() - 11, 5);
		assertEquals(2, panels(chart).length);

		click(ind, ind.getWidth() - 11, 5);
		assertEquals(1, panels(chart).length);
		assertEquals(main, panels(chart)[0]);
		assertTrue(chart.getIndicatorPlots().isEmpty());
	}

	@Test
	void rawBarsAggregateIntoPeriods() {
		Data d = new Data();
		int nine = MON + 9 * 3600;
		d.put(nine + 10, 100, 101, 99, 100, 10, 0);
		d.put(nine + 180, 100, 104, 100, 103, 20, 0);
		d.put(nine + 360, 103, 103, 102, 102, 5, 0);
		d.put(nine + 86400, 102, 102, 101, 101, 7, 0);

		d.Aggregate(300);
		assertEquals(3, d.getDateTime().length);
		assertEquals(nine, d.getDateTime()[0]);
		assertEquals(nine + 300, d.getDateTime()[1]);
		assertEquals(104f, d.getHigh()[0]);
		assertEquals(30f, d.getVolume()[0]);

		d.Aggregate(ChartPeriods.getPeriod(0, false));
		assertEquals(2, d.getDateTime().length);
		assertEquals(35f, d.getVolume()[0]);

		// Friday, then Monday and Tuesday of the next week.
		d.clear();
		d.put(MON - 3 * 86400, 1, 1, 1, 1, 1, 0);
		d.put(MON, 1, 1, 1, 1, 2, 0);
		d.put(MON + 86400, 1, 1, 1, 1, 4, 0);
		d.Aggregate(ChartPeriods.getPeriod(1, false));
		assertEquals(2, d.getDateTime().length);
		assertEquals(6f, d.getVolume()[1]);
	}

	@Test
	void timesFormatWithoutZoneShift() {
		int t = CTime.getSecondsFromYYYYMMDD(20240315) + 9 * 3600 + 30 * 60;
		assertEquals("15-03-2024", ChartTime.DDmmyyyy(t));
		assertEquals("09:30", ChartTime.HHMM(t));
		assertEquals(20240315, ChartTime.cdate(t));
		assertEquals("Mar", ChartTime.MonthName(t));
	}
}
