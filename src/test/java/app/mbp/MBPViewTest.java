/*
 * Shows the depth window for one near future and then for another. It checks that a single window
 * stays open, and that its five rows mirror the server's /mbp bids and asks.
 */
package app.mbp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.App;
import app.MarketFixture;
import app.MarketWindow;

import data.MBP;

import io.WebReader;

import java.awt.Frame;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pro.symbols.Symbols;

/** View Quote: the depth of the contract chosen, and of the next one chosen in the same window. */
class MBPViewTest
{
	@Test
	void showsTheBestBidsAndAsksOfTheContractLastChosen() throws Exception
	{
		MarketFixture.start();
		for (int c = 0; c < 2; c++) {
			// Each pass chooses a different commodity's near future and shows the quote again.
			int token = Symbols.getCommodity(c).getFutureToken(0);
			SwingUtilities.invokeAndWait(() -> {
				MBP.SetToken(token);
				App.ShowMBP();
			});
			MarketWindow w = null;
			int windows = 0;
			for (Frame f : Frame.getFrames()) {
				if (f instanceof MBPView && f.isShowing()) {
					w = (MBPView) f;
					windows++;
				}
			}
			// The second pass must reuse the window, so only one MBPView is showing.
			assertEquals(1, windows);
			// The response holds five bid lines followed by five ask lines; field 1 is a price in
			// hundredths.
			String[] lines = new String(WebReader.readUrlAndGetResponseBytes("http://" + MarketFixture.address() + "/mbp/"
					+ token), StandardCharsets.UTF_8).split("\n");
			String[][] rows = w.getRows();
			assertEquals(5, rows.length);
			for (int i = 0; i < 5; i++) {
				String[] b = lines[i].split(","), a = lines[i + 5].split(",");
				// The row mirrors the book: the bid's fields 3 and 2 and its price, then the ask's
				// price and its fields 2 and 3.
				assertArrayEquals(new String[] { b[3], b[2], money(b[1]), money(a[1]), a[2], a[3] }, rows[i]);
			}
			assertTrue(w.getTitle().contains(Symbols.getName(token)));
			assertTrue(Double.parseDouble(rows[0][2]) < Double.parseDouble(rows[0][3]), "best bid below best ask");
		}
		for (Frame f : Frame.getFrames()) {
			if (f instanceof MBPView)
				SwingUtilities.invokeAndWait(f::dispose);
		}
	}

	private static String money(String hundredths)
	{
		// Converts a price in hundredths to a two-decimal string, so "12345" becomes "123.45".
		return String.format("%.2f", Integer.parseInt(hundredths) / 100.0);
	}
}
