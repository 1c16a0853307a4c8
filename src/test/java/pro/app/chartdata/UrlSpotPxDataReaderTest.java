package pro.app.chartdata;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import cachedata.HCache;
import cachedata.HData;
import standin.TestServer;

/** The spot price chart's data: one spot price a day, on the days of the history, near the futures. */
class UrlSpotPxDataReaderTest {

	@Test
	void spotFileGivesOnePriceForEachHistoryDay() throws Exception {
		TestServer.get();
		UrlSpotPxDataReader r = new UrlSpotPxDataReader();
		List<SpotPx> spot = List.copyOf(r.read(3));
		HData h = HCache.get(3);
		h.load();
		int[] days = Arrays.stream(h.getDateTime(), 0, h.getCount()).distinct().toArray();
		assertArrayEquals(days, r.getDateTime());
		// The near future's close carries the spot by at most a month or two of carry.
		for (int i = 0, k = 0; i < h.getCount(); i++) {
			if (i > 0 && h.getDateTime()[i] == h.getDateTime()[i - 1])
				continue;
			SpotPx s = spot.get(k++);
			assertTrue(Math.abs(h.getClose()[i] / s.getPx() - 1) < 0.02, s.toString());
		}
	}
}
