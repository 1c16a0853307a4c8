package pro.selrirel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.App;
import data.Symbol;
import data.TSymbol;
import pro.data.notifiers.WatchlistNotifier;
import pro.selrirel.factory.ContentPaneFactory;
import pro.selrirel.model.WatchlistMgr;
import pro.selrirel.model.WorkspaceManager;
import pro.symbols.Commodity;
import pro.symbols.Symbols;
import standin.TestServer;

/** A watchlist's items: add and remove them in the dialogs, then its table, sorted and selected. */
class WatchlistItemsTest {

	@Test
	void itemsAreAddedRemovedAndShownInTheSortedTable() throws Exception {
		TestServer.get();
		Symbols.mkLists();
		App.PerformSnapshot();
		WorkspaceManager.addWorkspace("Wl");
		CategoryPane cp = ContentPaneFactory.getContentPane("Wl").getCategoryPane();
		// Remove while the combo names no watchlist: nothing to remove.
		SwingUtilities.invokeAndWait(() -> cp.getRemoveWatchlistItemsButton().getActionListeners()[0]
				.actionPerformed(new ActionEvent(cp.getRemoveWatchlistItemsButton(), ActionEvent.ACTION_PERFORMED, "")));
		SwingUtilities.invokeLater(() -> cp.getWatchlistCombo().setSelectedItem("New"));
		Dialogs.answer("WatchList name", "Pulses", "OK");

		// Add: the filter leaves the contracts of CHANA; the first three go right.
		Commodity chana = Symbols.getCommodityByName("CHANA");
		SwingUtilities.invokeLater(() -> cp.getAddWatchlistItemsButton().doClick());
		JDialog add = Dialogs.waitFor("Add to watchlist");
		SwingUtilities.invokeAndWait(() -> {
			Dialogs.all(add, JTextField.class).get(0).setText("chana");
			JList<?> available = Dialogs.all(add, JList.class).get(0);
			for (int i = 0; i < available.getModel().getSize(); i++)
				assertTrue(available.getModel().getElementAt(i).toString().startsWith("CHANA "));
			available.setSelectionInterval(0, 2);
			Dialogs.press(add, "Sel");
			Dialogs.press(add, "Add");
		});
		Dialogs.settle();
		int[] in = WatchlistMgr.getTokensInWatchlist("Pulses");
		assertEquals(3, in.length);
		assertTrue(Arrays.stream(in).allMatch(t -> Symbols.getAsset(t) == chana.getToken()));
		assertArrayEquals(sorted(in), sorted(WorkspaceManager.getActiveTokensForWorkspace("Wl")));

		// Remove: the first item of the list goes.
		SwingUtilities.invokeLater(() -> cp.getRemoveWatchlistItemsButton().doClick());
		JDialog rem = Dialogs.waitFor("Remove from watchlist");
		SwingUtilities.invokeAndWait(() -> {
			Dialogs.all(rem, JList.class).get(0).setSelectedIndex(0);
			Dialogs.press(rem, "Sel");
			Dialogs.press(rem, "Del");
		});
		Dialogs.settle();
		int[] left = WatchlistMgr.getTokensInWatchlist("Pulses");
		assertEquals(2, left.length);
		assertArrayEquals(sorted(left), sorted(WorkspaceManager.getActiveTokensForWorkspace("Wl")));

		// The table: a click on Last sorts by it (descending, then ascending); a row click selects.
		SwingUtilities.invokeLater(() -> cp.getShowWatchListItemsButton().doClick());
		WatchlistTable table = null;
		for (int i = 0; i < 100 && table == null; i++) {
			Thread.sleep(50);
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && "WatchLists".equals(f.getTitle()))
					table = Dialogs.all(f, WatchlistTable.class).get(0);
		}
		assertEquals(2, table.getRowCount());
		WatchlistTable t = table;
		int[] first = new int[2];
		for (int i = 0; i < 2; i++) {
			int k = i;
			SwingUtilities.invokeAndWait(() -> {
				t.columnClicked(7);
				t.rowSelected(0);
				first[k] = App.getSelectedToken();
			});
		}
		TSymbol tab = Symbol.getTable();
		int last = tab.FieldNumber("SYMBOL_TPRICE");
		assertTrue(first[0] != first[1] && tab.get(first[0], last) >= tab.get(first[1], last));

		// Rows are the tokens shown: another list's change keeps the table on its own list, a zero
		// token is no row, an empty list and an unknown name show no old rows.
		JComboBox<?> wl = Dialogs.all(t, JComboBox.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			WatchlistMgr.addWatchlist("Other");
			WatchlistMgr.addTokensToWatchlist("Other", left[0]);
			WatchlistMgr.addWatchlist("Empty");
			WatchlistNotifier.fireWatchlistAdded("Other");
			WatchlistNotifier.fireWatchlistAdded("Empty");
			WatchlistNotifier.fireWatchlistItemsChanged("Other");
			assertEquals(2, t.getRowCount());
			WatchlistMgr.addTokensToWatchlist("Other", 0);
			wl.setSelectedItem("Other");
			assertEquals(1, t.getRowCount());
			wl.setSelectedItem("Empty");
			assertEquals(0, t.getRowCount());
			wl.setSelectedItem("Pulses");
			t.changeList("Unknown");
			assertEquals(1, t.getRowCount());
			for (String n : new String[] { "Other", "Empty" }) {
				WatchlistMgr.removeWatchlist(n);
				WatchlistNotifier.fireWatchlistRemoved(n);
			}
		});
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(t).dispose());
	}

	private static int[] sorted(int[] a) {
		int[] s = a.clone();
		Arrays.sort(s);
		return s;
	}
}
