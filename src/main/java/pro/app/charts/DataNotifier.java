/*
 * Callback a symbol's loader uses to report that its data is filled, and whether that data is
 * intraday.
 */
package pro.app.charts;

public interface DataNotifier {
	
	public void dataReady(Symbol sym, boolean intraDay);

}
