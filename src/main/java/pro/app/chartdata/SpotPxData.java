/*
 * Holds, per commodity token, spot prices read through UrlSpotPxDataReader and the tokens of the
 * first three unexpired futures contracts. getSpotPxData creates one instance per token on first
 * request and reuses it after that. The contract tokens are set in the constructor. Prices load on
 * the first load call only and are then reachable through the getters.
 */
package pro.app.chartdata;

import java.util.Collection;

import pro.symbols.Commodity;
import pro.symbols.Symbols;

public class SpotPxData {
	private class TokenCloseData {
		private final int baseCommodityToken;
		private final Data data = new Data();

		public TokenCloseData(int baseCommodityToken) {
			this.baseCommodityToken = baseCommodityToken;
		}
		public void load() {
			ISpotPxDataReader dataReader = new UrlSpotPxDataReader();
			Collection<SpotPx> prices = dataReader.read(baseCommodityToken);
			data.clear();
			for(SpotPx apx : prices) {
				fillData(apx);
			}
			data.Aggregate(86400);
		}
		public int[] getDateTime() {
			return data.getDateTime();
		}
		public float[] getClose() {
			return data.getClose();
		}
		/**
		 * Each spot price fills all four price fields and, truncated to int, both int fields.
		 */
		private void fillData(SpotPx aSpotPx) {
			data.put(aSpotPx.getPxDate(),
					aSpotPx.getPx(),
					aSpotPx.getPx(),
					aSpotPx.getPx(),
					aSpotPx.getPx(),
					(int)aSpotPx.getPx(),
					(int)aSpotPx.getPx()
					);
		}
	}

	private final int commodityToken;
	private TokenCloseData currentSpotPxData;
	/**
	 * Registry indexed directly by commodity token and guarded by lockObject.
	 */
	private final static SpotPxData[] data = new SpotPxData[65536];
	private static final Object lockObject = new Object();

	private int nearToken  = -1;
	private int nextToken  = -1;
	private int farToken   = -1;

	private volatile boolean isDataLoaded = false;

	public static SpotPxData getSpotPxData(int commodityToken) {
		synchronized(lockObject) {
			SpotPxData d = null;
			try {
				d = data[commodityToken];
			} finally {
				if (d == null) {
					d = new SpotPxData(commodityToken);
					data[commodityToken] = d;
				}
			}
			return d;
		}
	}

	private SpotPxData(int commodityToken) {
		this.commodityToken = commodityToken;
		initNearNextFarTokens();
	}

	/**
	 * The first contract not yet expired becomes near, and the two after it become next and far.
	 * Missing ones stay -1, and if every contract has expired all three stay -1. E.g. with four
	 * contracts and the first expired, near, next and far are contracts 1, 2 and 3.
	 */
	private void initNearNextFarTokens() {
		Commodity commodity = Symbols.getCommodityByToken(commodityToken); 
		int numContracts = commodity.getFuturesCount();
		for(int i =0; i < numContracts; i++) {
			if(!Symbols.hasTokenExpired(commodity.getFutureToken(i))) {
				nearToken = commodity.getFutureToken(i);
				nextToken = i + 1 < numContracts ? commodity.getFutureToken(i+1) : -1;
				farToken  = i + 2 < numContracts ? commodity.getFutureToken(i+2) : -1;
				break;
			}
		}
	}

	public void load() {
		if(isDataLoaded)
			return;
		currentSpotPxData = new TokenCloseData(commodityToken);
		currentSpotPxData.load();
		isDataLoaded = true;
	}

	public TokenCloseData getSpotPxData() {
		return currentSpotPxData;
	}

	public int[] getDateTime() {
		return currentSpotPxData.getDateTime();
	}

	public float[] getSpotPrices() {
		return currentSpotPxData.getClose();
	}

	public int getNearToken() {
		return nearToken;
	}

	public int getNextToken() {
		return nextToken;
	}

	public int getFarToken() {
		return farToken;
	}

	public Data getDataToChart() {
		return currentSpotPxData.data;
	}
}
