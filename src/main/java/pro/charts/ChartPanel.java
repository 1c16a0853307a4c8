package pro.charts;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

import pro.charts.plots.Plot;

/**
 * One horizontal pane of a chart: a titles bar on top, the plot canvas below it and the y axis at
 * the right. It holds its plots in the order they were added; the first one sets the base price
 * the others read.
 */
public class ChartPanel extends JComponent {

	private static final long serialVersionUID = 1L;
	private static final int TitlesHeight = ChartFonts.boxHeight + 2;

	private Chart chart;
	private ChartCanvas canvas = new ChartCanvas();
	private YAxis yaxis;
	private ChartTitlesBar titles;
	private ChartToolTip tooltip = new ChartToolTip();
	private List<Plot> plots = new ArrayList<>();
	private boolean fill = false;
	private boolean closable = true;
	private boolean logScale = false;

	public ChartPanel(Chart chart) {
		this.chart = chart;
		yaxis = new YAxis(chart, canvas);
		titles = new ChartTitlesBar(chart, this);
		add(titles);
		add(yaxis);
		// A non-null text registers the panel with the tooltip manager; the text itself comes from
		// getToolTipText(MouseEvent).
		setToolTipText("tooltip");
	}

	public boolean isFill() {
		return fill;
	}

	public void setFill(boolean fill) {
		this.fill = fill;
	}

	public boolean isClosable() {
		return closable;
	}

	public void setClosable(boolean closable) {
		this.closable = closable;
	}

	public void addPlot(Plot p) {
		plots.add(p);
		updateTitles();
		redraw();
	}

	public Plot[] getPlots() {
		return plots.toArray(new Plot[0]);
	}

	public Plot getPlot(int i) {
		return plots.get(i);
	}

	/** Takes the plot off this panel and out of the chart's plot lists. */
	public void removePlot(Plot p) {
		plots.remove(p);
		p.dispose();
		chart.removePlot(p);
		updateTitles();
		redraw();
	}

	public void editPlot(Plot p) {
		Editor editor = new Editor((Frame) SwingUtilities.getRoot(this), chart);
		if (p.edit(editor)) {
			updateTitles();
			redraw();
		}
	}

	private void updateTitles() {
		PlotTitle[] t = new PlotTitle[plots.size()];
		for (int i = 0; i < t.length; i++)
			t[i] = new PlotTitle(plots.get(i));
		titles.setTitles(t);
	}

	public void compute() {
		for (Plot p : plots)
			p.compute();
	}

	public void computeTimeScale(TimeScale ts) {
		for (Plot p : plots)
			p.computeTimeScale(ts);
	}

	public void computePoints(TimeScale ts) {
		for (Plot p : plots)
			p.computePoints(ts);
	}

	public void setLogScale(boolean b) {
		logScale = b;
		redraw();
	}

	@Override
	public void doLayout() {
		int w = getWidth();
		int h = getHeight();
		int yw = ChartConstants.YAxisWidth;
		titles.setBounds(0, 0, w, TitlesHeight);
		canvas.Resize(w - yw, h - TitlesHeight);
		yaxis.setBounds(w - yw, TitlesHeight, yw, h - TitlesHeight);
		yaxis.Reshape(yw, h - TitlesHeight);
		redraw();
	}

	/**
	 * Draws the visible range start..end of the state: every plot computes its range first (the
	 * main plot, first, sets the base price), the canvas scales to their union, then the grid and
	 * the plots are drawn.
	 */
	public void redraw() {
		ChartState state = chart.getState();
		int s = state.getStart();
		int e = state.getEnd();

		boolean compare = false;
		for (Plot p : plots)
			if (p.isCompare())
				compare = true;

		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (Plot p : plots) {
			p.setComparing(compare);
			p.computeMinMax(s, e);
			// A plot with nothing visible reports min above max and is left out.
			if (p.getMinimum() > p.getMaximum())
				continue;
			min = Math.min(min, p.getMinimum());
			max = Math.max(max, p.getMaximum());
		}
		if (min > max) {
			min = 0;
			max = 1;
		}

		// Percent values of a compare start at zero and can fall below it, which a log scale cannot show.
		canvas.SetLogScale(logScale && !compare);
		canvas.SetSpan(s, e);
		canvas.SetMargin(state.getBarWidth());
		canvas.ComputeMinMax(min, max);
		canvas.Clear(state.getBackGround());
		canvas.DrawYGrid(state.getGridColor());
		canvas.DrawXGrid(chart.getXAxis().getTicks(), state.getGridColor());
		for (Plot p : plots)
			p.draw(canvas);

		yaxis.redraw(compare);
		yaxis.repaint();
		titles.repaint();
		repaint();
	}

	@Override
	public void paintComponent(Graphics g) {
		canvas.Draw(g, 0, TitlesHeight);
	}

	@Override
	public JToolTip createToolTip() {
		return tooltip;
	}

	/** Returning "" shows the panel's own tooltip, already filled; null shows none. */
	@Override
	public String getToolTipText(MouseEvent e) {
		int x = e.getX();
		int y = e.getY() - TitlesHeight;
		if (y >= 0 && x < canvas.getWidth()) {
			for (Plot p : plots) {
				String s = p.getToolTip(canvas, x, y);
				if (s != null) {
					tooltip.setToolTipValues(s);
					return "";
				}
			}
		}
		return null;
	}
}
