/*
 * Saves workspaces, watchlists and content panes to memory buffers, as at exit, then loads them
 * back, as at the next start, and checks that each pane comes back with the same filters,
 * watchlist and first chart view. The setup runs on the Swing thread. Workspace "Saved A" gets a
 * group, commodity and contract filter, and "Saved B" shows the watchlist "Keep". Before loading,
 * the test removes both workspaces and the watchlist so that the loads alone must bring them back.
 * The loads run in the same order as the start-up sequence: workspaces, then watchlists, then
 * content panes.
 */
package pro.selrirel.factory;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.Categories;
import pro.data.notifiers.WatchlistNotifier;
import pro.selrirel.CategoryPane;
import pro.selrirel.model.WatchlistMgr;
import pro.selrirel.model.WorkspaceManager;
import pro.symbols.Commodity;
import pro.symbols.Symbols;
import standin.TestServer;

/** Save at exit and load at the next start: workspaces, watchlists, and each pane's filters and chart views. */
class ContentPaneFactoryTest {

	@Test
	void aRestartShowsTheSameWorkspacesWatchlistsAndFilters() throws Exception {
		TestServer.get();
		Symbols.mkLists();
		// Entitles the user to every category, so entitlement checks pass for both the GUARGUM and
		// the CHANA tokens used below.
		Categories.setUserCategories(Arrays.asList(Categories.getAllCategories()));
		Commodity gum = Symbols.getCommodityByName("GUARGUM");
		// Two tokens from different commodities: GUARGUM's nearest future and CHANA's second
		// future.
		int[] kept = { gum.getFutureToken(0), Symbols.getCommodityByName("CHANA").getFutureToken(1) };
		// Swing components are built and changed on the event thread, and invokeAndWait returns
		// only after all of it has run.
		SwingUtilities.invokeAndWait(() -> {
			TabFactory.createADefaultTab("Saved A");
			TabFactory.createADefaultTab("Saved B");
			CategoryPane pa = ContentPaneFactory.getContentPane("Saved A").getCategoryPane();
			pa.getCommodityGroupCombo().setSelectedItem("Guar");
			pa.getCommodityCombo().setSelectedItem("GUARGUM");
			// Index 1 of the expiry list is the second-nearest expiry, so A is narrowed to a
			// single contract.
			pa.getContractCombo().setSelectedItem(gum.getExpList()[1]);
			WatchlistMgr.addWatchlist("Keep");
			WatchlistMgr.addTokensToWatchlist("Keep", kept);
			// Announces the new list so that B's watchlist combo can offer "Keep" for the
			// selection on the next line.
			WatchlistNotifier.fireWatchlistAdded("Keep");
			ContentPaneFactory.getContentPane("Saved B").getCategoryPane().getWatchlistCombo().setSelectedItem("Keep");
			// Makes A the active workspace in the saved data; the assertion after loading checks
			// that this choice was restored.
			WorkspaceManager.setActiveWorkspace("Saved A");
		});
		// A's filtered tokens and first view state, taken before saving, are the expected values
		// after the reload.
		int[] tokensA = WorkspaceManager.getActiveTokensForWorkspace("Saved A");
		String viewA = ContentPaneFactory.getContentPane("Saved A").getViewPanel().getDndViews()[0].getStateString();
		ContentPane oldA = ContentPaneFactory.getContentPane("Saved A");
		assertTrue(viewA.startsWith("Index;"), "a new workspace's first view shows the index");

		// Exit: MainFrameWindowAdapter's saves.
		ByteArrayOutputStream wl = new ByteArrayOutputStream(), wk = new ByteArrayOutputStream(),
				cp = new ByteArrayOutputStream();
		// Each save writes to its own in-memory buffer, so no files are touched.
		WatchlistMgr.saveWatchLists(wl);
		WorkspaceManager.saveWorkspaces(wk);
		ContentPaneFactory.saveContentPanes(cp);

		// What the next start does not have yet.
		WorkspaceManager.removeWorkspace("Saved A");
		WorkspaceManager.removeWorkspace("Saved B");
		WatchlistMgr.removeWatchlist("Keep");
		// With "Default" active, the assertion after loading workspaces can only pass if the
		// stream restored "Saved A".
		WorkspaceManager.setActiveWorkspace("Default");

		// Start: MainFrame.initManagers' loads.
		WorkspaceManager.loadWorkspaces(new ByteArrayInputStream(wk.toByteArray()));
		assertEquals("Saved A", WorkspaceManager.getActiveWorkspace());
		WatchlistMgr.loadWatchLists(new ByteArrayInputStream(wl.toByteArray()));
		ContentPaneFactory.loadContentPanes(new ByteArrayInputStream(cp.toByteArray()));

		ContentPane newA = ContentPaneFactory.getContentPane("Saved A");
		// Loading builds new pane objects instead of reusing the old ones, so matching values
		// prove the state was restored from the stream.
		assertNotSame(oldA, newA);
		CategoryPane pa = newA.getCategoryPane();
		assertEquals("Guar", pa.getCommodityGroupCombo().getSelectedItem());
		assertEquals("GUARGUM", pa.getCommodityCombo().getSelectedItem());
		assertEquals(gum.getExpList()[1], pa.getContractCombo().getSelectedItem());
		assertArrayEquals(tokensA, WorkspaceManager.getActiveTokensForWorkspace("Saved A"));
		assertEquals(viewA, newA.getViewPanel().getDndViews()[0].getStateString());
		assertEquals("Keep", ContentPaneFactory.getContentPane("Saved B").getCategoryPane().getWatchlistCombo().getSelectedItem());
		int[] b = WorkspaceManager.getActiveTokensForWorkspace("Saved B");
		// Both arrays are sorted before comparing, so B's tokens only need to equal the
		// watchlist's contents in some order.
		Arrays.sort(b);
		Arrays.sort(kept);
		assertArrayEquals(kept, b);
	}
}
