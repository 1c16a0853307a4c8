package pro.charts;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * The chart's panels stacked top to bottom in the order added. Each panel keeps its own height,
 * except the fill panel, which takes what is left.
 */
public class ChartPanels extends JComponent {

	private static final long serialVersionUID = 1L;

	private List<ChartPanel> panels = new ArrayList<>();

	public ChartPanels(Chart chart) {
	}

	public void addChartPanel(ChartPanel cp) {
		panels.add(cp);
		add(cp);
		revalidate();
		repaint();
	}

	public void removeChartPanel(ChartPanel cp) {
		panels.remove(cp);
		remove(cp);
		revalidate();
		repaint();
	}

	public ChartPanel[] getChartPanels() {
		return panels.toArray(new ChartPanel[0]);
	}

	public void compute() {
		for (ChartPanel cp : panels)
			cp.compute();
	}

	public void computePoints(TimeScale ts) {
		for (ChartPanel cp : panels)
			cp.computePoints(ts);
	}

	public void redraw() {
		for (ChartPanel cp : panels)
			cp.redraw();
	}

	@Override
	public void doLayout() {
		int w = getWidth();
		int h = getHeight();
		int rest = h;
		for (ChartPanel cp : panels)
			if (!cp.isFill())
				rest -= cp.getHeight();
		int y = 0;
		for (ChartPanel cp : panels) {
			int ch = cp.isFill() ? Math.max(rest, 0) : cp.getHeight();
			cp.setBounds(0, y, w, ch);
			y += ch;
		}
	}
}
