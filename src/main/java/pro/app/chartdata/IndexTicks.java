/*
 * Index ticks use token 0, and isIndex is set so post orders ticks by time and rounds prices.
 */
package pro.app.chartdata;

public class IndexTicks  extends Ticks {

	public IndexTicks() { 
		super(0);
		isIndex = true;
	}

	@Override
	public String getTokenString() {
		return "NKRISHI";
	}
}
