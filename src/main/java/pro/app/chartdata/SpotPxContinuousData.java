/*
 * Caches, per base token and SpotPxDataType, a Data series that HistoricalData fills with its
 * standard values for spot, after which Aggregate(86400) is applied. Instances serve only as map
 * keys and loaders. equals and hashCode use both fields, so equal pairs hit the same cache entry.
 */
package pro.app.chartdata;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SpotPxContinuousData {
	private final int baseToken;
	private final Data data = new Data();
	private final SpotPxDataType spotPxDataType;

	private SpotPxContinuousData(int baseToken, SpotPxDataType spotPxDataType) {
		this.baseToken = baseToken;
		this.spotPxDataType = spotPxDataType;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof SpotPxContinuousData)) {
			return false;
		}
		SpotPxContinuousData other = (SpotPxContinuousData)obj;
		return  this.baseToken == other.baseToken && this.spotPxDataType == other.spotPxDataType;
	}

	@Override
	public int hashCode() {
		return 31 * baseToken + 7 * spotPxDataType.hashCode();
	}

	public void load() {
		data.clear();
		HistoricalData hd = HistoricalData.getSymbol(baseToken);
		hd.load();
		hd.fillStandardForSpot(data, spotPxDataType);
		data.Aggregate(86400);
	}

	public Data getData() {
		data.Aggregate(86400);
		return data;
	}

	private static final Map<SpotPxContinuousData, Data> dataMap = Collections.synchronizedMap(new HashMap<>());

	public static final Data getData(int baseToken, SpotPxDataType spotPxDataType) {
		SpotPxContinuousData spxdd = new SpotPxContinuousData(baseToken, spotPxDataType);
		Data data = null;
		// Lookup, load and insert all run under the map's lock, so each pair is loaded once, and
		// callers for any pair wait while another pair loads.
		synchronized (dataMap) {
			data = dataMap.get(spxdd);
			if (null == data) {
				spxdd.load();
				data = spxdd.getData();	
				dataMap.put(spxdd, data);
			}
		}
		return data;
	}
}
