/*
 * Adds a ToolTop to a frame and runs it first without and then with the TOP_COMMODITIES feature.
 * With the feature, it reads the rows of the market windows that its menu items open. Those rows
 * are checked against counts taken from the TSymbol table returned by Symbol.getTable.
 */
package pro.app.top;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.FeatureMaster;
import app.MarketFixture;
import app.MarketWindow;

import data.Symbol;
import data.TSymbol;

import java.awt.Frame;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import symbols.SymbolsInventory;

/** Top Commodities: refused without the feature; with it (granted here), its lists in order. */
class ToolTopTest
{
	@Test
	void menuOpensOnlyWithTheFeatureAndListsTheTopFuturesInOrder() throws Exception
	{
		MarketFixture.start();
		JFrame f = new JFrame();
		ToolTop tool = new ToolTop();
		SwingUtilities.invokeAndWait(() -> {
			f.add(tool);
			f.pack();
			f.setVisible(true);
			tool.execute();
		});
		// Without the feature, execute opens no menu, so the selection path is empty.
		assertEquals(0, MenuSelectionManager.defaultManager().getSelectedPath().length, "refused without the feature");
		try {
			FeatureMaster.setFeatures(List.of("TOP_COMMODITIES"));
			String[][] gainers = list(tool, "Top Gainers by Change %");
			String[][] losers = list(tool, "Top Losers by Change");
			TSymbol t = Symbol.getTable();
			int pc = t.FieldNumber("SYMBOL_CHANGEPC"), ch = t.FieldNumber("SYMBOL_CHANGE");
			long up = 0, down = 0;
			// Counts futures only: gainers have a positive change percent and losers a negative
			// change. Each list holds at most ten of them.
			for (int token : t.getTokens()) {
				if (SymbolsInventory.checkIfFuture(token)) {
					up += t.get(token, pc) > 0 ? 1 : 0;
					down += t.get(token, ch) < 0 ? 1 : 0;
				}
			}
			assertTrue(up >= 2 && down >= 2, "the market has gainers and losers");
			assertEquals(Math.min(10, up), gainers.length);
			assertEquals(Math.min(10, down), losers.length);
			// Gainers are ordered by column 3, change percent, highest first. Losers are ordered
			// by column 2, change, lowest first. The last row of each must still have the expected
			// sign.
			for (int i = 1; i < gainers.length; i++)
				assertTrue(Double.parseDouble(gainers[i - 1][3]) >= Double.parseDouble(gainers[i][3]), "highest first");
			for (int i = 1; i < losers.length; i++)
				assertTrue(Double.parseDouble(losers[i - 1][2]) <= Double.parseDouble(losers[i][2]), "lowest first");
			assertTrue(Double.parseDouble(gainers[gainers.length - 1][3]) > 0);
			assertTrue(Double.parseDouble(losers[losers.length - 1][2]) < 0);
		} finally {
			// Runs even when an assertion fails, so later tests start without the feature and
			// without the opened windows.
			FeatureMaster.setFeatures(Collections.emptyList());
			SwingUtilities.invokeAndWait(() -> {
				for (Frame w : Frame.getFrames()) {
					if (w instanceof MarketWindow)
						w.dispose();
				}
				f.dispose();
			});
		}
	}

	/** Opens the menu, clicks the item and returns the rows of the window it opened. */
	private static String[][] list(ToolTop tool, String item) throws Exception
	{
		// A holder array lets the event-thread lambda hand back the rows. They stay null if no
		// showing window has the item's title.
		String[][][] rows = new String[1][][];
		SwingUtilities.invokeAndWait(() -> {
			tool.execute();
			// With the menu open, the first element of the selected path is the popup, and its
			// items are matched by their text.
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			for (MenuElement e : ((JPopupMenu) path[0]).getSubElements()) {
				if (((JMenuItem) e).getText().equals(item))
					((JMenuItem) e).doClick();
			}
			for (Frame w : Frame.getFrames()) {
				if (w.isShowing() && w.getTitle().equals(item))
					rows[0] = ((MarketWindow) w).getRows();
			}
		});
		return rows[0];
	}
}
