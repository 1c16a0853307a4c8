/*
 * Builds and caches, per base token and SpotPxDataType, a daily series of standard price minus
 * spot price. load fetches HistoricalData standard values on a one-thread executor while the
 * caller's thread loads SpotPxData, then waits for both. It turns each series into a date-to-close
 * TreeMap and, for every date within the spot range, subtracts the latest spot close at or before
 * that date from the latest standard close at or before it. getDiffData loads each pair once under
 * the cache lock and hands later callers the same Data.
 */
package pro.app.chartdata;

import com.google.common.collect.Range;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.charts.ChartTime;

public class SpotPxContinuousDiffData {
	private static final Logger logger = LoggerFactory.getLogger(SpotPxContinuousDiffData.class);
	private final int baseToken;
	private final Data data = new Data();
	private final SpotPxDataType spotPxDataType;

	private SpotPxContinuousDiffData(int baseToken, SpotPxDataType spotPxDataType) {
		this.baseToken = baseToken;
		this.spotPxDataType = spotPxDataType;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof SpotPxContinuousDiffData)) {
			return false;
		}
		SpotPxContinuousDiffData other = (SpotPxContinuousDiffData)obj;
		return  this.baseToken == other.baseToken && this.spotPxDataType == other.spotPxDataType;
	}

	@Override
	public int hashCode() {
		return 31 * baseToken + 7 * spotPxDataType.hashCode();
	}

	public void load() {
		data.clear();
		Data standardDataPoints = new Data();
		HistoricalData hdata = HistoricalData.getSymbol(baseToken);
		// A fresh executor is made for each load; shutdown right after submit still lets the
		// queued task run and then ends its thread.
		ExecutorService execService = Executors.newSingleThreadExecutor();
		Future<?> submittedTask = execService.submit(() -> {
			hdata.load();
			hdata.fillStandardForSpot(standardDataPoints, spotPxDataType);
			standardDataPoints.Aggregate(86400);
		});
		execService.shutdown();
		SpotPxData spotPxData = SpotPxData.getSpotPxData(baseToken);
		spotPxData.load();
		Data spotPxDataPoints  = spotPxData.getDataToChart();
		spotPxDataPoints.Aggregate(86400);
		logger.debug("First date in spot px dates = {}", ChartTime.DDmmyyyy(spotPxDataPoints.getDateTime()[0]));
		logger.debug("Last date in spot px dates = {}", ChartTime.DDmmyyyy(spotPxDataPoints.getDateTime()[spotPxDataPoints.getDateTime().length-1]));
		try {
			// Waits for the background load. An interruption or failure is logged and ends this
			// load, so no series of incomplete standard data is made or cached.
			submittedTask.get();
			standardDataPoints.Aggregate(86400);
		} catch (InterruptedException e) {
			logger.error("Interrupted", e);
			throw new IllegalStateException(e);
		} catch (ExecutionException e) {
			logger.error("error executing", e);
			throw new IllegalStateException(e);
		}
		logger.debug("First date in standardDataPoints px dates = {}", ChartTime.DDmmyyyy(standardDataPoints.getDateTime()[0]));
		logger.debug("Last date in standardDataPoints px dates = {}", ChartTime.DDmmyyyy(standardDataPoints.getDateTime()[standardDataPoints.getDateTime().length-1]));
		int []spotPxDates    = spotPxDataPoints.getDateTime();
		int []standardDates  = standardDataPoints.getDateTime();
		// offset becomes the index of the first standard date not before the first spot date; e.g.
		// standard dates 10, 20 and 30 with a first spot date of 25 give offset 2.
		int offset = 0;
		while (standardDates[offset] < spotPxDates[0]) offset++;
		logger.debug("Offset set to {}", offset);	

		TreeMap<Integer, Float> spotTm = constructMap(spotPxDataPoints, 0);
		logger.debug("Finished constructing  spot px map");
		// Starting one entry before offset keeps the last standard close before the spot range, so
		// floorKey finds a standard value for the first spot date; with offset 2 above, the map
		// starts at date 20.
		TreeMap<Integer, Float> standardTm = constructMap(standardDataPoints, ((offset == 0) ? offset : offset - 1));
		logger.debug("Finished constructing  standard dates map");
		
		// Guava's union view yields the spot dates in ascending order, then the standard-only
		// dates in ascending order.
		Sets.SetView<Integer> unitedDatesView =  Sets.union(spotTm.keySet(),  standardTm.keySet());
		Range<Integer> rangeToConsider = Range.closed(spotTm.firstKey(), spotTm.lastKey());
		logger.info("Checking dates from {} to {} for comparison of prices",
				ChartTime.DDmmyyyy(rangeToConsider.lowerEndpoint()), ChartTime.DDmmyyyy(rangeToConsider.upperEndpoint()));
		for (Integer date : unitedDatesView) {
			if (rangeToConsider.contains(date)) {
				try {
					// floorKey carries values forward: with standard closes on 20 and 30 and a
					// spot close on 25, date 25 uses standard 20 and spot 25, and date 30 uses
					// standard 30 and spot 25.
					Integer standardKey = standardTm.floorKey(date);
					Integer spotKey = spotTm.floorKey(date);
					if (standardKey != null && spotKey != null) {
						Float standardVal = standardTm.get(standardKey);
						Float spotVal = spotTm.get(spotKey);
						float val = standardVal -  spotVal;							
						// The difference fills all four price fields, and its int truncation fills
						// both int fields.
						data.put(date, val, val, val,
								val, (int)val, (int)val);
					}
					else {
						if (standardKey == null) {
							logger.warn("Standard EOD data not available for date {}", ChartTime.DDmmyyyy(date));
						}
						else {
							logger.warn("Spot px data not available for date {}", ChartTime.DDmmyyyy(date));
						}
					}
				} catch (Exception ex) {
					// A failure on one date is logged and that date is skipped; the loop goes on.
					logger.error("not able to get data for date " + ChartTime.DDmmyyyy(date), ex);
				}
			}
		}
		data.Aggregate(86400);
	}

	public Data getData() {
		data.Aggregate(86400);
		return data;
	}

	/**
	 * Entries whose date is not positive are skipped.
	 */
	private TreeMap<Integer, Float> constructMap(Data dataPoints, int beginAt) {
		int    []dtvals    = dataPoints.getDateTime();
		float  []closevals = dataPoints.getClose();
		TreeMap<Integer, Float> tm = new TreeMap<>();
		for (int i=beginAt; i < dtvals.length; i++) {
			if (dtvals[i] > 0) 
				tm.put(dtvals[i], closevals[i]);
		}
		return tm;
	}

	private static final Map<SpotPxContinuousDiffData, Data> dataMap = Collections.synchronizedMap(new HashMap<>());

	public static final Data getDiffData(int baseToken, SpotPxDataType spotPxDataType) {
		SpotPxContinuousDiffData spxdd = new SpotPxContinuousDiffData(baseToken, spotPxDataType);
		Data data = null;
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
