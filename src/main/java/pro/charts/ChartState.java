/*
 * A mutable holder with plain getters and setters that checks nothing. ChartPanel.redraw reads its
 * start, end, bar width, background and grid colour. The defaults describe a daily chart with end
 * -1 below start 0 until a range is set. The colours have getters only, so they keep their initial
 * values.
 */
package pro.charts;

import java.awt.Color;

/**
 * What a chart's parts share: periods, price style, visible range, bar width, time scale, colours.
 */
public class ChartState {

	private int periods = ChartPeriods.DAY;
	/**
	 * setPeriods keeps this in step with periods, but setIntraDay can set it apart; whichever of
	 * the two runs last wins.
	 */
	private boolean intraDay = false;
	private int priceStyle = 0;
	private int barWidth = 0;
	private int start = 0;
	private int end = -1;
	/**
	 * Has no initialiser, so it is 0 until setBasePrice is called.
	 */
	private float basePrice;
	/**
	 * setTimeScale swaps in the given object; it does not fill this one.
	 */
	private TimeScale timeScale = new TimeScale();
	private ChartSymbol symbol;

	private Color backGround = new Color(0xF8, 0xF8, 0xF8);
	private Color border = Color.LIGHT_GRAY;
	private Color textColor = Color.black;
	private Color titlesBarColor = new Color(247, 247, 247);
	private Color gridColor = new Color(0xE0, 0xE0, 0xE0);
	private Color plotGuidesColor = new Color(0xC0, 0xC0, 0xC0);

	public int getPeriods() {
		return periods;
	}

	/** Periods under a day (86400 seconds) make the chart intraday. */
	public void setPeriods(int periods) {
		this.periods = periods;
		// The test is strictly below a day: 300 gives true, while 86400 gives false.
		this.intraDay = periods < ChartPeriods.DAY;
	}

	public boolean getIntraDay() {
		return intraDay;
	}

	public void setIntraDay(boolean intraDay) {
		this.intraDay = intraDay;
	}

	public int getPriceStyle() {
		return priceStyle;
	}

	public void setPriceStyle(int priceStyle) {
		this.priceStyle = priceStyle;
	}

	public int getBarWidth() {
		return barWidth;
	}

	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public float getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(float basePrice) {
		this.basePrice = basePrice;
	}

	public TimeScale getTimeScale() {
		return timeScale;
	}

	public void setTimeScale(TimeScale timeScale) {
		this.timeScale = timeScale;
	}

	public ChartSymbol getSymbol() {
		return symbol;
	}

	public void setSymbol(ChartSymbol symbol) {
		this.symbol = symbol;
	}

	public Color getBackGround() {
		return backGround;
	}

	public Color getBorder() {
		return border;
	}

	public Color getTextColor() {
		return textColor;
	}

	public Color getTitlesBarColor() {
		return titlesBarColor;
	}

	public Color getGridColor() {
		return gridColor;
	}

	public Color getPlotGuidesColor() {
		return plotGuidesColor;
	}
}
