/*
 * Loads the last four trade dates of tick files for one future through TData, aggregates them into
 * minute bars and checks each day against the daily history row of the same expiry. It then checks
 * that IndexData covers the same four days.
 */
package pro.app.chartdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.CTime;
import cachedata.HCache;
import cachedata.HData;
import charts.data.TradeDates;
import pro.symbols.Symbols;
import standin.TestServer;

/** Intraday charts' history: tick files of the last four trade dates as minute bars. */
class TDataTest {

	@Test
	void ticksOfFourDaysBecomeMinuteBarsThatAgreeWithTheDay() throws Exception {
		TestServer.get();
		Symbols.mkLists();
		int fut = Symbols.getCommodity(0).getFutureToken(0);
		TData td = TData.getSymbol(fut);
		td.load();
		Data d = new Data();
		td.fill(d);
		d.Aggregate(60);
		int[] t = d.getDateTime();
		float[] c = d.getClose(), v = d.getVolume();

		HData h = HCache.get(Symbols.getAsset(fut));
		h.load();
		int days = 0;
		// Walks one calendar day at a time. j stops at the first bar past that day's end, so c[j -
		// 1] is the day's last bar.
		for (int i = 0; i < t.length;) {
			int day = t[i] / 86400 * 86400;
			float vol = 0;
			int j = i;
			for (; j < t.length && t[j] < day + 86400; j++) {
				assertEquals(0, t[j] % 60);
				assertTrue(j == i || t[j] > t[j - 1]);
				vol += v[j];
			}
			int row = row(h, day, Symbols.getExpiryDate(fut));
			assertEquals(h.getClose()[row], c[j - 1], 0.001f, "last trade is the day's close");
			assertEquals(h.getVolume()[row], vol, 0.5f, "minute volumes add up to the day's");
			days++;
			i = j;
		}
		// There must be exactly four days, and the newest must be the last entry of TradeDates.
		assertEquals(4, days);
		assertEquals(CTime.getSecondsFromYYYYMMDD(TradeDates.getDate(TradeDates.getCount() - 1)), t[t.length - 1] / 86400 * 86400);

		// The index chart's ticks: the same four days, the newest included.
		d = new Data();
		IndexData.getIndex().load();
		IndexData.getIndex().fill(d);
		d.Aggregate(86400);
		assertEquals(4, d.getDateTime().length);
		assertEquals(t[t.length - 1] / 86400 * 86400, d.getDateTime()[3] / 86400 * 86400);
	}

	/**
	 * Searches from the newest row backwards for the row with that date and expiry, and fails the
	 * test if there is none.
	 */
	private static int row(HData h, int day, int exp) {
		for (int i = h.getCount() - 1; i >= 0; i--)
			if (h.getDateTime()[i] == day && h.getExp()[i] == exp)
				return i;
		throw new AssertionError("no history row");
	}
}
