/*
 * Reads the research report list and one report's text, takes the "Close" figure from that text,
 * and matches it with the close in the history row of the report's date.
 */
package app.ResearchReports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.CTime;
import app.MarketFixture;

import cachedata.HCache;
import cachedata.HData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** A weekly research report: listed, opened, and its close is the near future's close of the week's last day. */
class ResearchReportViewTest
{
	@Test
	void aWeeklyReportClosesAtTheHistorysNearFutureClose() throws Exception
	{
		MarketFixture.start();
		List<String[]> reports = ResearchReportView.reports();
		// Each entry holds an id and a yyyyMMdd date, and the id is "1-" followed by that date.
		assertEquals("1-" + reports.get(0)[1], reports.get(0)[0]);
		String text = ResearchReportView.text(reports.get(0)[0]);
		assertTrue(text.startsWith("GUARSEED weekly report"), text);
		// Takes the first run of non-space characters after "Close " as the figure to compare.
		Matcher m = Pattern.compile("Close (\\S+)").matcher(text);
		assertTrue(m.find(), text);
		HData h = HCache.get(1);
		h.load();
		int i = 0;
		// Walks forward to the history row whose time is the report date converted to seconds.
		while (h.getDateTime()[i] != CTime.getSecondsFromYYYYMMDD(Integer.parseInt(reports.get(0)[1])))
			i++;
		assertEquals(h.getClose()[i], Float.parseFloat(m.group(1)));
	}
}
