/*
 * Immutable pair of a spot price and its date value; toString shows the date through
 * ChartTime.DDmmyyyy, followed by the price.
 */
package pro.app.chartdata;

import pro.charts.ChartTime;

public class SpotPx {
	private final int pxDate;
	private final float px;

	public SpotPx(int pxDate, float spotPx) {
		this.pxDate = pxDate;
		this.px = spotPx;
	}

	public int getPxDate() {
		return pxDate;
	}
	public float getPx() {
		return px;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("SpotPxDate = ");
		sb.append(ChartTime.DDmmyyyy(pxDate));
		sb.append(" - Spot Px = ");
		sb.append(px);

		return sb.toString();
	}
}
