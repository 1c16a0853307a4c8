/*
 * Builds the expected spread rows from the /symbols master and live prices, and compares them with
 * the spread watch window. It also checks that a second show request restores the minimised
 * window.
 */
package app.spreadwatch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.App;
import app.MarketFixture;
import app.MarketWindow;
import app.Trades.Format;

import io.WebReader;

import java.awt.Frame;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pro.data.ConsolidatedSymbolsData;
import pro.symbols.Symbols;

/** Spread watch: one row per spread of the master, with its legs' last prices and near minus far. */
class SpreadWatchViewTest
{
	@Test
	void showsEverySpreadWithNearFarAndTheirDifferenceAndComesBackFromMinimized() throws Exception
	{
		MarketFixture.start();
		List<String[]> want = new ArrayList<String[]>();
		for (String line : new String(WebReader.readUrlAndGetResponseBytes("http://" + MarketFixture.address() + "/symbols"),
				StandardCharsets.UTF_8).split("\n")) {
			String[] f = line.split(",");
			// In a spread line ("S"), field 1 is the spread token and fields 2 and 3 are the near
			// and far legs.
			if (f[0].equals("S")) {
				int near = ConsolidatedSymbolsData.getPrice(Integer.parseInt(f[2]));
				int far = ConsolidatedSymbolsData.getPrice(Integer.parseInt(f[3]));
				// The difference is taken in hundredths before formatting; for example, near
				// 520000 and far 515000 give "50.00".
				want.add(new String[] { f[1], Format.formatValue(near), Format.formatValue(far), Format.formatValue(near - far) });
			}
		}
		SwingUtilities.invokeAndWait(App::ShowSpreadWatch);
		MarketWindow w = null;
		for (Frame f : Frame.getFrames())
			w = f instanceof SpreadWatchView ? (SpreadWatchView) f : w;
		String[][] rows = w.getRows();
		assertEquals(want.size(), rows.length);
		for (int i = 0; i < rows.length; i++) {
			String[] s = want.get(i);
			assertEquals(Symbols.getName(Integer.parseInt(s[0])), rows[i][0]);
			// Columns 2, 3 and 4 hold the near price, the far price and their difference.
			assertEquals(List.of(s[1], s[2], s[3]), List.of(rows[i][2], rows[i][3], rows[i][4]));
		}
		// Minimized, the same window comes back from its button, restored.
		MarketWindow shown = w;
		// After the window is iconified, showing the spread watch again must bring back the same
		// window in its normal state.
		SwingUtilities.invokeAndWait(() -> shown.setExtendedState(Frame.ICONIFIED));
		SwingUtilities.invokeAndWait(App::ShowSpreadWatch);
		assertEquals(Frame.NORMAL, w.getExtendedState());
		SwingUtilities.invokeAndWait(w::dispose);
	}
}
