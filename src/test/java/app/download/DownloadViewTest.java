/*
 * Saves the EOD history under key 8 as CSV and reads it back. Line counts, the returned day count
 * and the last row's fields are checked against HCache's data.
 */
package app.download;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.CTime;
import app.MarketFixture;

import cachedata.HCache;
import cachedata.HData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A commodity's EOD history saved as CSV reads back row for row. */
class DownloadViewTest
{
	@Test
	void theSavedCsvReadsBackAsTheHistory(@TempDir File dir) throws Exception
	{
		MarketFixture.start();
		File f = new File(dir, "JEERA.csv");
		// The count returned is expected to be one third of the history rows; for example, 30 rows
		// give 10.
		int days = DownloadView.writeCsv(8, f);
		HData h = HCache.get(8);
		List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
		// One header line comes before one line per history row.
		assertEquals(h.getCount() + 1, lines.size());
		assertEquals(h.getCount() / 3, days);
		int i = h.getCount() - 1;
		// Data line i is file line i+1 because of the header.
		String[] last = lines.get(i + 1).split(",");
		assertEquals(8, last.length);
		DateTimeFormatter ddmmyyyy = DateTimeFormatter.ofPattern("dd-MM-yyyy");
		// Dates are written as dd-MM-yyyy; they are turned into yyyyMMdd to compare with the
		// history's seconds and expiries.
		assertEquals(h.getDateTime()[i], CTime.getSecondsFromYYYYMMDD(
				Integer.parseInt(LocalDate.parse(last[0], ddmmyyyy).format(DateTimeFormatter.BASIC_ISO_DATE))));
		assertEquals(h.getExp()[i], Integer.parseInt(LocalDate.parse(last[1], ddmmyyyy).format(DateTimeFormatter.BASIC_ISO_DATE)));
		// Column 5 holds the close and column 7 the open interest.
		assertEquals(h.getClose()[i], Float.parseFloat(last[5]));
		assertEquals(h.getOi()[i], Integer.parseInt(last[7]));
	}
}
