/*
 * Checks how Format shows hundredths as rupees, and checks the trades window of a live future
 * against TradesData. Each row's quantity is the step between two cumulative volumes.
 */
package app.Trades;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.MarketFixture;
import app.MarketWindow;

import data.Trades;
import data.TradesData;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pro.symbols.Symbols;

/** The trades window of a contract fed by the live feed, and the rupee text of hundredths. */
class TradesViewsTest
{
	@Test
	void formatValueGivesRupeesWithTwoDecimals()
	{
		// The value 123456 hundredths is 1234.56 rupees; the sign survives below one rupee, so -5
		// gives "-0.05".
		assertEquals("1234.56", Format.formatValue(123456));
		assertEquals("-0.05", Format.formatValue(-5));
		assertEquals("7.00", Format.formatValue(700));
	}

	@Test
	void showsTheContractsTradesLatestFirstWithTheirOwnQuantities() throws Exception
	{
		MarketFixture.start();
		// Starts the feed, then polls for up to 10 seconds until the future has at least one
		// trade.
		pro.data.Data.init();
		int fut = Symbols.getCommodity(2).getFutureToken(0);
		for (long end = System.currentTimeMillis() + 10000; TradesData.getTradesCount(fut) == 0
				&& System.currentTimeMillis() < end;)
			Thread.sleep(100);
		MarketWindow[] w = new MarketWindow[1];
		String[][][] rows = new String[1][][];
		SwingUtilities.invokeAndWait(() -> {
			w[0] = TradesViews.show(fut);
			rows[0] = w[0].getRows();
		});
		Trades t = TradesData.getTrades(fut);
		int n = rows[0].length, sum = 0;
		// More than two rows are needed because the check below reads the volumes at n-1 and n-2.
		assertTrue(n > 2);
		for (String[] r : rows[0]) {
			assertTrue(Integer.parseInt(r[2]) > 0);
			sum += Integer.parseInt(r[2]);
		}
		// Volumes are cumulative, so the last one is the day's total, and it must equal the sum of
		// the per-trade quantities shown.
		assertEquals(t.getVolume(n - 1), sum, "the quantities add up to the day's volume");
		int time = t.getTime(n - 1);
		// The first row is the latest trade: its time is taken as seconds of the day and shown as
		// HH:mm:ss, followed by its price in rupees and its own quantity, the difference of the
		// last two cumulative volumes.
		assertArrayEquals(new String[] { String.format("%02d:%02d:%02d", time % 86400 / 3600, time % 3600 / 60, time % 60),
				Format.formatValue(t.getPrice(n - 1)), Integer.toString(t.getVolume(n - 1) - t.getVolume(n - 2)) }, rows[0][0]);
		SwingUtilities.invokeAndWait(w[0]::dispose);
	}
}
