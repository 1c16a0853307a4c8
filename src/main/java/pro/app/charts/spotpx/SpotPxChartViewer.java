/*
 * Hosts the chart view under a busy spinner and relays loads between it and the symbols. loadData
 * shows the spinner, records the awaited symbol and starts its load with this viewer as notifier;
 * dataReady hides the spinner, sets the frame title and passes the data on to the view.
 */
package pro.app.charts.spotpx;

import images.Images;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import pro.app.charts.DataNotifier;
import pro.app.charts.Symbol;
import pro.app.charts.animation.AnimatableComponent;
import pro.app.views.ViewMode;

//
// A chart view can handle a *single* symbol
//
public class SpotPxChartViewer extends AnimatableComponent implements DataNotifier {
	private static final long serialVersionUID = 1L;

	protected SpotPxChartView cv;
	protected Frame frame;
	protected Symbol sym;

	public SpotPxChartViewer(Frame frame) {
		frame.setIconImage(Images.LoadImage("icon.png"));

		this.frame = frame;
		this.cv = new SpotPxChartView(this, ViewMode.MULTI_PANE);

		setAnimatableComponent(cv);
	}

	public void changeSymbol(Symbol sym) {
		this.cv.changeSymbol(sym);
	}

	public void loadData(Symbol sym, int period) {
		animate(true);

		// Only the most recently requested symbol is accepted in dataReady, so earlier loads that
		// finish late are ignored.
		this.sym = sym;
		sym.load(false, this);
	}

	@Override
	public void dataReady(final Symbol sym, boolean intraDay) {
		// Called from the loader thread; the chart takes the data on the event thread.
		SwingUtilities.invokeLater(new Runnable() { @Override public void run() {
		// The check runs on the event thread, so a newer loadData call made before this runs still
		// wins.
		if (SpotPxChartViewer.this.sym != sym)
			return;

		animate(false);
		frame.setTitle(sym.getDisplayName());

		cv.dataReady(sym);
		}});
	}

}
