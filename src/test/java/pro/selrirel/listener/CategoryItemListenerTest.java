/*
 * Shows that the filter and watchlist combos of two workspaces each change only their own
 * workspace's token list. Adding "Flt A" and then "Flt B" leaves B active, and B's full list is
 * kept as the baseline. A is then narrowed by group, by commodity and by contract, and after each
 * step A's tokens match the expected set while B's stay at the baseline. Next, A gets a new
 * watchlist through the "New" item's dialog. Finally, that watchlist is deleted from B's "Delete"
 * dialog, and A falls back to its own filter result.
 */
package pro.selrirel.listener;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import pro.data.notifiers.WatchlistNotifier;
import pro.selrirel.CategoryPane;
import pro.selrirel.Dialogs;
import pro.selrirel.factory.ContentPaneFactory;
import pro.selrirel.model.WatchlistMgr;
import pro.selrirel.model.WorkspaceManager;
import pro.symbols.Commodity;
import pro.symbols.Symbols;
import standin.TestServer;

/** The filter and watchlist combos of two workspaces: each one changes its own workspace's list. */
class CategoryItemListenerTest {

	@Test
	void filtersAndAWatchlistDeletedElsewhereChangeOnlyTheirOwnWorkspace() throws Exception {
		TestServer.get();
		Symbols.mkLists();
		WorkspaceManager.addWorkspace("Flt A");
		WorkspaceManager.addWorkspace("Flt B");
		CategoryPane a = ContentPaneFactory.getContentPane("Flt A").getCategoryPane();
		CategoryPane b = ContentPaneFactory.getContentPane("Flt B").getCategoryPane();
		// B's tokens before any filter is set; B must still show exactly these at the end.
		int[] all = tokens("Flt B");
		assertEquals("Flt B", WorkspaceManager.getActiveWorkspace());

		// Group, commodity, contract in the inactive workspace A.
		select(a.getCommodityGroupCombo(), "Guar");
		// The "Guar" group gives every future of both of its commodities.
		assertArrayEquals(futures("GUARSEED", "GUARGUM"), tokens("Flt A"));
		select(a.getCommodityCombo(), "GUARGUM");
		assertArrayEquals(futures("GUARGUM"), tokens("Flt A"));
		Commodity gum = Symbols.getCommodityByName("GUARGUM");
		select(a.getContractCombo(), gum.getExpList()[1]);
		// The contract filter narrows A to one token: GUARGUM's second-nearest future.
		assertArrayEquals(new int[] { gum.getFutureToken(1) }, tokens("Flt A"));
		assertArrayEquals(all, tokens("Flt B"));

		// Two new watchlists, the second one shown in A.
		WatchlistMgr.addWatchlist("FltOther");
		// Announces "FltOther" on the event thread, so A's combo has more than one user watchlist
		// before "FltList" is made.
		SwingUtilities.invokeAndWait(() -> WatchlistNotifier.fireWatchlistAdded("FltOther"));
		// Uses invokeLater rather than invokeAndWait, so the test thread stays free to answer the
		// name dialog that selecting "New" opens.
		SwingUtilities.invokeLater(() -> a.getWatchlistCombo().setSelectedItem("New"));
		Dialogs.answer("WatchList name", "FltList", "OK");
		assertEquals("FltList", a.getWatchlistCombo().getSelectedItem());
		int seed = Symbols.getCommodityByName("GUARSEED").getFutureToken(0);
		WatchlistMgr.addTokensToWatchlist("FltList", seed);
		// A combo fires a change only when its selection changes, so switching away and back makes
		// A reread "FltList", which now holds the seed token.
		select(a.getWatchlistCombo(), "WatchList");
		select(a.getWatchlistCombo(), "FltList");
		assertArrayEquals(new int[] { seed }, tokens("Flt A"));

		// Deleted from the active workspace B: A goes back to its own filters, not to the list before.
		SwingUtilities.invokeLater(() -> b.getWatchlistCombo().setSelectedItem("Delete"));
		// The dialog opens later on the event thread, so the test waits for it by title.
		JDialog d = Dialogs.waitFor("Delete watchlists");
		SwingUtilities.invokeAndWait(() -> {
			// Picks "FltList" in the dialog's first list, then presses "Del", all on the event
			// thread.
			Dialogs.all(d, JList.class).get(0).setSelectedValue("FltList", false);
			Dialogs.press(d, "Del");
		});
		Dialogs.settle();
		assertTrue(WatchlistMgr.getTokensInWatchlist("FltList") == null);
		// A returns to the plain "WatchList" entry and to its GUARGUM contract filter, not to
		// "FltOther".
		assertEquals("WatchList", a.getWatchlistCombo().getSelectedItem());
		assertArrayEquals(new int[] { gum.getFutureToken(1) }, tokens("Flt A"));
		assertArrayEquals(all, tokens("Flt B"));
	}

	/**
	 * Waits until the selection and its listeners have run, so assertions read the updated tokens.
	 */
	private static void select(JComboBox<String> c, String item) throws Exception {
		SwingUtilities.invokeAndWait(() -> c.setSelectedItem(item));
	}

	/**
	 * Sorted so comparisons ignore order.
	 */
	private static int[] tokens(String workspace) {
		int[] t = WorkspaceManager.getActiveTokensForWorkspace(workspace);
		Arrays.sort(t);
		return t;
	}

	/**
	 * The expected tokens for a group or commodity filter: every future of each named commodity,
	 * sorted.
	 */
	private static int[] futures(String... names) {
		IntArrayList l = new IntArrayList();
		for (String n : names) {
			Commodity c = Symbols.getCommodityByName(n);
			for (int i = 0; i < c.getFuturesCount(); i++)
				l.add(c.getFutureToken(i));
		}
		int[] t = l.toIntArray();
		Arrays.sort(t);
		return t;
	}
}
