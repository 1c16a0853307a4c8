package pro.charts;

import com.google.common.collect.ImmutableList;

import java.awt.Graphics;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JComponent;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.app.chartdata.Data;
import pro.app.views.ViewMode;
import pro.charts.plots.CompareLine;
import pro.charts.plots.Indicator;
import pro.charts.plots.MainPlot;
import pro.charts.plots.MainPlotType;
import pro.charts.plots.Overlay;
import pro.charts.plots.Plot;
import pro.charts.plots.SpotPxMainPlot;

/**
 * Encloses: X-Axis, ChartPanels
 */
public class Chart extends JComponent {

	private static final Logger logger = LoggerFactory.getLogger(Chart.class);
	private static final long serialVersionUID = 1L;

	private ChartData data;
	private ChartState state;

	private XAxis xaxis;

	private ChartPanels panels;
	private ChartPanel main;
	//main plot
	private MainPlot mainPlot;

	private ViewMode viewMode;

    private final HashSet<Overlay> overlayPlots = new HashSet<>();
    private final HashSet<Indicator> indicatorPlots = new HashSet<>();
    private final HashSet<CompareLine> comparePlots = new HashSet<>();

	public Chart(ViewMode viewMode, MainPlotType mainPlotType) {
        // The chart starts with an empty Data until setData replaces it.
        data = new Data();
        state = new ChartState();

		this.viewMode = viewMode;
		// xaxis and panels must exist before mkMainChart, which adds the main panel to panels.
		xaxis = new XAxis(this);
		panels = new ChartPanels(this);
		add(panels);
		add(xaxis);

		mkMainChart(mainPlotType);
	}

    /**
     * Creates a panel to show candle/spot plot
     * @param mainPlotType  main plot type
     */
    private void mkMainChart(MainPlotType mainPlotType) {
		main = new ChartPanel(this);
        main.setFill(true);
        // The main panel fills the leftover space and cannot be closed, so there is always a main
        // plot.
        main.setClosable(false);
		panels.addChartPanel(main);

        // Any type except SPOT_PX, null included, gets the candle MainPlot.
        mainPlot = mainPlotType == MainPlotType.SPOT_PX ? new SpotPxMainPlot(this) : new MainPlot(this);
		main.addPlot(mainPlot);
	}

    public XAxis getXAxis() { return xaxis; }

	@Override
	public void doLayout() {
		int w = getWidth();
		int h = getHeight();
		int xh = ChartConstants.XAxisHeight;
		int yw = ChartConstants.YAxisWidth;
		// The axis width leaves out the y-axis column so its ticks line up with the plot area. It
		// is reshaped and redrawn before its bounds are set.
		xaxis.Reshape(w - yw, xh);
		xaxis.Redraw();
		panels.setBounds(0, 0, w, h - xh);
		xaxis.setBounds(0, h - xh, w - yw, xh);
	}

	@Override
	public void paintComponent(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(state.getBackGround());
		g.fillRect(0, 0, w, h);
	}

	public void removeChartPanel(ChartPanel panel) {
        Plot[] plotsInPanel = panel.getPlots();
        // The plots are dropped from the tracking sets before the panel goes, so the getters stop
        // reporting them.
        for (Plot p : plotsInPanel)
            removePlot(p);
		panels.removeChartPanel(panel);
	}

    /**
     * @param removeMainChartPanel   whether the main chart panel should be removed as well
     */
    public void removeAllChartPanels(boolean removeMainChartPanel) {
        ChartPanel[] allPanels = panels.getChartPanels();
        for (ChartPanel panel : allPanels) {
            if (panel == main) {
                if (removeMainChartPanel)       //if 'removeMainChartPanel' = true remove main candle/spot plot, otherwise remove only overlay indicators
                    removeChartPanel(panel);
                else {
                    // panel.removePlot also drops each plot from the tracking sets.
                    Plot[] mainPanelPlots = panel.getPlots();
                    for (Plot p : mainPanelPlots)
                        if (!(p instanceof MainPlot))       //remove everything but MainPlot (candle/spot)
                            panel.removePlot(p);
                }
            } else
                removeChartPanel(panel);
        }
    }

	public ChartData getData() {
		return data;
	}

	public ChartState getState() {
		return state;
	}

	public void setState(ChartState state) {
		this.state = state;
	}

	public void setData(ChartData data) {
		this.data = data;
		// The panels are recomputed right away from the new data.
		panels.compute();
	}

    public void computeTimeScale(TimeScale ts) {
		main.computeTimeScale(ts);
	}

    public void computePoints(TimeScale ts) {
        // The axis gets the scale before the panels map their points.
        xaxis.computePoints(ts.getScale());
        panels.computePoints(ts);
    }

    public void redraw(int start, int end) {
        // The range is stored in state first, so the axis and panels read the new start and end.
        state.setStart(start);
        state.setEnd(end);
        xaxis.Redraw(start, end);
        xaxis.repaint();
        panels.redraw();
    }

	public void changePriceStyle(int style) {
        state.setPriceStyle(style);
		// The axis recomputes the bar width for the new style, then every panel redraws.
		redraw(state.getStart(), state.getEnd());
	}

	public void setLogScale(boolean b) {
		main.setLogScale(b);
	}

    /**
     * Adds CompareLine or Overlay plot to the main chart panel.
     * @param p     plot to be added to main chart panel
     *              if not CompareLine/Overlay instance, does NOT add and writes error at appropriate logger level
     */
    public void addOverlay(Plot p) {
        // CompareLine is checked first, so a plot that is both types is tracked only as a compare
        // line.
        if (p instanceof CompareLine) {
            comparePlots.add((CompareLine) p);
            main.addPlot(p);
        }
        else if (p instanceof Overlay) {
            overlayPlots.add((Overlay) p);
            main.addPlot(p);
        } else
            logger.error("Cant add plot of form {} as it is unsupported", p.getClass().getCanonicalName());
    }


    /**
     * Adds an indicator plot to a separate panel
     * @param plot  indicator to add
     */
	public void addIndicator(Plot plot) {
        // Non-indicators are ignored silently, unlike addOverlay, which logs.
        if (!(plot instanceof Indicator))
            return;

        Indicator p = (Indicator) plot;

        // skip if already added
        if (indicatorPlots.contains(p)) return;

        indicatorPlots.add(p);
		ChartPanel cp = new ChartPanel(this);
        p.setClosable(false);
		cp.addPlot(p);
		// Only the height matters here, and it depends on the view mode; the width of 1 is
		// provisional.
		cp.setBounds(0, 0, 1, viewMode.equals(ViewMode.MULTI_PANE) ?
                ChartConstants.multiViewModepanelHeight: ChartConstants.singleViewModepanelHeight);
		panels.addChartPanel(cp);
	}

    /**
     * @return an array of all overlay plots in the currently displayed chart
     */
	public Plot[] getOverlayPlots() {
		// The returned array is separate from the set, so changes to it never affect the chart.
		return ArrayUtils.clone(overlayPlots.toArray(new Plot[0]));
	}

	/**
	 * @return an immutable collection of all indicator plots on this chart
	 */
    public Collection<Indicator> getIndicatorPlots() {
        // This is a snapshot; later adds and removes do not show in it.
        return ImmutableList.copyOf(indicatorPlots);
    }

    /**
     * @return an immutable collection of all compare line plots on this chart
     */
	public Collection<CompareLine> getComparePlots() { return ImmutableList.copyOf(comparePlots); }

    /**
     * Remove plot from this display irrespective of its type
     * @param plot     plot to remove
     */
    public void removePlot(Plot plot) {
        // This only forgets the plot in the tracking sets; detaching it from a panel is done
        // elsewhere. Removing an absent plot does nothing.
        overlayPlots.remove(plot);
        comparePlots.remove(plot);
        indicatorPlots.remove(plot);
    }

    /**
    * Remove all plots except the main plot from this display irrespective of types
    */
    public void removeAllPlots() {
        // remove everything but main plot from chart panel and then clear sets
        removeAllChartPanels(false);
        // The sets are cleared after the panels as well.
        comparePlots.clear();
        indicatorPlots.clear();
        overlayPlots.clear();
    }

    public MainPlot getMainPlot() {
        return mainPlot;
    }

    public ChartPanel getMainChartPanel() { return main; }

    public ViewMode getViewMode() { return viewMode; }

}
