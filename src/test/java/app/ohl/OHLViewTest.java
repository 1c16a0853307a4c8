/*
 * Computes, from the quote table and OHLView.averageVolume, which futures meet each signal. It
 * opens the window and polls its rows until they equal the expected map, or until 30 seconds pass.
 */
package app.ohl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.App;
import app.MarketFixture;
import app.MarketWindow;

import data.Symbol;
import data.TSymbol;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import symbols.SymbolsInventory;

/** Unusual volume and open related: the futures listed, and only those, meet their signal. */
class OHLViewTest
{
	@Test
	void listsTheFuturesWhoseOpenIsTheHighOrLowOrWhoseVolumeIsAboveAverage() throws Exception
	{
		MarketFixture.start();
		TSymbol t = Symbol.getTable();
		int open = t.FieldNumber("SYMBOL_OPEN"), high = t.FieldNumber("SYMBOL_HIGH"), low = t.FieldNumber("SYMBOL_LOW"),
				vol = t.FieldNumber("SYMBOL_TOTVOL");
		Map<String, String> expected = new HashMap<String, String>();
		for (int token : t.getTokens()) {
			// Only futures that have traded are considered.
			if (!SymbolsInventory.checkIfFuture(token) || t.get(token, vol) == 0)
				continue;
			long avg = OHLView.averageVolume(token);
			// The labels are added in a fixed order and each ends in ", ". A future whose open
			// equals its high and whose volume is over a positive average gets "Open = High,
			// Volume > Avg, ".
			String s = (t.get(token, open) == t.get(token, high) ? "Open = High, " : "")
					+ (t.get(token, open) == t.get(token, low) ? "Open = Low, " : "")
					+ (avg > 0 && t.get(token, vol) > avg ? "Volume > Avg, " : "");
			// Futures that meet no signal are left out, and the trailing ", " is cut off.
			if (!s.isEmpty())
				expected.put(t.Value(token, t.FieldNumber("SYMBOL_SDESC")), s.substring(0, s.length() - 2));
		}
		assertTrue(expected.size() >= 2, "the 06:30 market has such futures");

		SwingUtilities.invokeAndWait(App::ShowOHL);
		MarketWindow w = null;
		for (Frame f : Frame.getFrames())
			w = f instanceof OHLView ? (OHLView) f : w;
		Map<String, String> shown = new HashMap<String, String>();
		// Re-reads the rows every 200 ms until they match, for up to 30 seconds, because the
		// window changes once the averages arrive.
		for (long end = System.currentTimeMillis() + 30000; !shown.equals(expected) && System.currentTimeMillis() < end;) {
			Thread.sleep(200);
			shown.clear();
			// the averages come in off the Swing thread; then the window refreshes
			MarketWindow win = w;
			SwingUtilities.invokeAndWait(() -> {
				for (String[] r : win.getRows())
					shown.put(r[0], r[7]);
			});
		}
		assertEquals(expected, shown);
		SwingUtilities.invokeAndWait(w::dispose);
	}
}
