/*
 * Window content that shows SChartView with an animation while data loads. loadData starts the
 * animation, remembers the symbol and loads it in end-of-day mode. dataReady moves to the event
 * thread, drops stale results, stops the animation, titles the frame with the symbol name and
 * "-Seasonal", and passes the symbol on.
 */
package pro.app.charts;

import images.Images;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import pro.app.charts.animation.AnimatableComponent;

public class SChartViewer extends AnimatableComponent implements DataNotifier {
	private	static final long serialVersionUID = 1;
	private	Frame frame;
	private Symbol sym;
	private SChartView cv;

	public SChartViewer(Frame frame) {
		frame.setIconImage(Images.LoadImage("icon.png"));
		this.frame = frame;
		this.cv = new SChartView(this);
		setAnimatableComponent(cv);
	}

	public void changeSymbol(Symbol sym) {
		cv.changeSymbol(sym);
	}
	
	public void loadData(Symbol sym) {
		animate(true);
		this.sym = sym;
		// The seasonal chart always loads end-of-day data.
		sym.load(false, this);
	}


	@Override
	public void dataReady(final Symbol sym, boolean intraDay) {
		// Called from the loader thread; the chart takes the data on the event thread.
		SwingUtilities.invokeLater(new Runnable() { @Override public void run() {
		if (SChartViewer.this.sym != sym) return;
		animate(false);
		String s = sym.getDisplayName();
		s += "-Seasonal";
		frame.setTitle(s);
		cv.dataReady(sym);
		}});
	}

}
