/*
 * End-of-day continuous spot-price series for a base token and contract type. load stores the
 * notifier and starts a ChartLoader whose work is loadData: fetch the series through loadEOD, name
 * it, then report it to the notifier with intraDay false.
 */
package pro.app.charts.spotpx;

import pro.app.chartdata.SpotPxContinuousData;
import pro.app.chartdata.SpotPxDataType;
import pro.app.charts.ChartLoader;
import pro.app.charts.DataNotifier;
import pro.app.charts.Symbol;

public class SpotPxContinuousSymbol extends Symbol {

	protected final int baseToken;	
	protected final SpotPxDataType spotpxDataType;
	
	public SpotPxContinuousSymbol(int baseToken, SpotPxDataType spotPxDataType) {
		super(baseToken);
		this.baseToken = baseToken;
		this.spotpxDataType = spotPxDataType;
		// Marks the symbol end-of-day only, which SpotPxChartView uses to restrict the period
		// tool.
		this.onlyEOD = true;
	}

	@Override
	public String getDisplayName() {
		return String.format("StdCont %s contract", spotpxDataType.name());
	}
	
	@Override
	public void load(boolean isIntraDay, DataNotifier dataNotifier) {
		// The notifier must be stored before the loader starts, since loadData calls it from the
		// loader.
		this.cv = dataNotifier;
		ChartLoader loader = new ChartLoader(false) { public void load(boolean intraday) { loadData(); } };
		loader.start();
	}

	public void loadData() {
		loadEOD();
		data.setName(getDisplayName());
		cv.dataReady(this, false);
	}

	/**
	 * Subclasses override this to change the data source while keeping the load path.
	 */
	protected void loadEOD() {
		data = SpotPxContinuousData.getData(this.baseToken, spotpxDataType);
	}

	@Override
	public void dispose() {		
	}
	
}
