package pro.app.chartdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Set;

import org.junit.jupiter.api.Test;

import app.CTime;
import cachedata.HCache;
import cachedata.HData;
import pro.config.ConfigurationManager;
import pro.login.download.HistoricalFileDownloader;
import pro.symbols.Symbols;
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
			int left = (CTime.getSecondsFromYYYYMMDD(exp[i]) - dt[i]) / 86400;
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

	/** Near (close 1) and next (2) rows a date; on the last date, nine days before the near expiry, only the near traded. */
	@Test
	void seriesEndOnALastDateOfOneRow() throws Exception {
		HistoricalFileDownloader.INSTANCE.areFilesBeingDownloaded(); // its session starts before the file is written
		File f = new File(ConfigurationManager.getUserFolder(), "history/999.txt");
		f.getParentFile().mkdirs();
		StringBuilder b = new StringBuilder();
		for (int k = 20; k >= 9; k--) {
			String d = LocalDate.of(2024, 3, 20).minusDays(k).toString().replace("-", "");
			b.append(d).append(",20240320,1,1,1,1,1,1\n");
			if (k > 9)
				b.append(d).append(",20240420,2,2,2,2,2,2\n");
		}
		Files.writeString(f.toPath(), b);
		HistoricalData h = HistoricalData.getSymbol(999);
		h.load();
		for (int i = 0; i < 3; i++) { // rolling 5 ends in the transfer, rolling 10 and standard 10 after it
			Data d = new Data();
			if (i < 2)
				h.fillRolling(d, 5 + 5 * i);
			else
				h.fillStandard(d, 10);
			d.Aggregate(86400);
			assertEquals(12, d.getClose().length);
			assertEquals(1f, d.getClose()[11], "the near close of the last date");
		}
	}

	/** The carry (standard minus spot) load leaves no worker thread behind. */
	@Test
	void carryLoadEndsItsWorker() throws Exception {
		TestServer.get();
		Symbols.mkLists();
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		SpotPxContinuousDiffData.getDiffData(Symbols.getCommodity(1).getToken(), SpotPxDataType.NEXT);
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t) && t.getName().startsWith("pool-")) {
				t.join(2000);
				assertFalse(t.isAlive(), t.getName());
			}
	}

	private static int next(int[] dt, int i, int n) {
		int j = i;
		while (j < n && dt[j] == dt[i])
			j++;
		return j;
	}
}
