/*
 * Checks that the EOD report of the second-to-last trade date gives the same close and volume as
 * the history under key 3 for each CHANA future of that day.
 */
package app.eod.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.CTime;
import app.MarketFixture;

import cachedata.HCache;
import cachedata.HData;

import charts.data.TradeDates;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The EOD report of a trade date: its futures rows agree with the EOD history of that date. */
class EODReportsViewTest
{
	@Test
	void theFuturesOfTheReportAreTheDaysHistoryRows() throws Exception
	{
		MarketFixture.start();
		// Takes the second-to-last trade date, not the last one.
		int date = TradeDates.getDate(TradeDates.getCount() - 2);
		List<String[]> rows = EODReportsView.read(date);
		HData h = HCache.get(3);
		h.load();
		int n = 0;
		for (int i = 0; i < h.getCount(); i++) {
			if (h.getDateTime()[i] != CTime.getSecondsFromYYYYMMDD(date))
				continue;
			for (String[] f : rows) {
				// A report row matches when it is a CHANA FUT row whose expiry in field 1 equals
				// the history row's expiry.
				if (f[0].equals("CHANA") && f[2].equals("FUT") && Integer.parseInt(f[1]) == h.getExp()[i]) {
					assertEquals(h.getClose()[i], Float.parseFloat(f[7]));
					assertEquals(h.getVolume()[i], Integer.parseInt(f[9]));
					n++;
				}
			}
		}
		// Exactly three futures rows must match on that date.
		assertEquals(3, n);
	}
}
