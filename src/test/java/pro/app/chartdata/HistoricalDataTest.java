package pro.app.chartdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.CTime;
import cachedata.HCache;
import cachedata.HData;
import standin.TestServer;

/** EOD history of a commodity as the contract, continuous (rolling) and spread charts fill it. */
class HistoricalDataTest {

	@Test
	void contractRollingAndSpreadSeries() throws Exception {
		TestServer.get();
		HistoricalData h = HistoricalData.getSymbol(1);
		h.load();
		HData raw = HCache.get(1);
		int n = raw.getCount();
		int[] dt = raw.getDateTime(), exp = raw.getExp();
		float[] close = raw.getClose();
		assertTrue(n > 3 * 365 * 3, "years of history, three contracts a day");

		// Contract: the rows of one expiry.
		int e = exp[n - 1], rows = 0;
		for (int i = 0; i < n; i++)
			if (exp[i] == e)
				rows++;
		Data d = new Data();
		h.fill(d, e);
		d.Aggregate(86400);
		assertEquals(rows, d.getDateTime().length);

		// Rolling over 5 days: one bar a date; within 5 days of the near expiry the bar is the next contract.
		d = new Data();
		h.fillRolling(d, 5);
		d.Aggregate(86400);
		int[] rdt = d.getDateTime();
		float[] rcl = d.getClose();
		int k = 0, rolled = 0;
		for (int i = 0; i < n; i = next(dt, i, n)) {
			while (k < rdt.length && rdt[k] < dt[i])
				k++;
			if (k == rdt.length || next(dt, i, n) == n)
				break;
			assertEquals(dt[i], rdt[k], "every date has a bar");
			int left = (CTime.getJulianDay_FromYYYYMMDD(exp[i]) - dt[i]) / 86400;
			if (left < 5 && dt[i] > dt[0] + 40 * 86400) { // after the first whole roll
				assertEquals(close[i + 1], rcl[k], 0.001f);
				rolled++;
			}
		}
		assertTrue(rolled > 40, "a roll before each expiry, not only the first");

		// Spread of near and next: their closes' difference on each date.
		d = new Data();
		h.fillSpread(d, 0, 1);
		d.Aggregate(86400);
		assertEquals(close[n - 3] - close[n - 2], d.getClose()[d.getClose().length - 1], 0.001f);
	}

	private static int next(int[] dt, int i, int n) {
		int j = i;
		while (j < n && dt[j] == dt[i])
			j++;
		return j;
	}
}
