/*
 * Runs load(intraday) once on a new thread named xpro-ChartLoader. Subclasses supply load, and
 * nothing happens until start is called.
 */
package pro.app.charts;

public abstract class ChartLoader implements Runnable {

	private boolean intraday;
	
	public ChartLoader(boolean intraday) {
		this.intraday = intraday;
	}
	public void start() {
	    Thread t = new Thread(this);
	    t.setName("xpro-ChartLoader");
	    t.start();
	}
	
	@Override
	public void run() {
		load(intraday);
	}
	
	public abstract void load(boolean intraday);
}
