/*
 * Reacts to selections in a category pane's filter combo boxes and turns them into the set of
 * active tokens for the pane's workspace, stored through WorkspaceManager and announced through
 * ActiveTokensNotifier. itemStateChanged records each deselected item and sends each selection to
 * one handler chosen by its source combo. The group, commodity and contract combos narrow each
 * other: a group change refills the commodity combo, a commodity change refills the contract
 * combo, and each step collects the futures tokens for what is left. Index 0 of each of these
 * three combos is a placeholder meaning all. Choosing a watchlist disables the three filter combos
 * and uses the watchlist's tokens instead, while the New and Delete entries create or remove
 * watchlists.
 */
package pro.selrirel.listener;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;

import pro.data.notifiers.ActiveTokensNotifier;
import pro.data.notifiers.WatchlistNotifier;
import pro.symbols.Commodity;
import pro.symbols.Symbols;
import pro.selrirel.CategoryPane;
import pro.selrirel.model.CategoryMgr;
import pro.selrirel.model.ContractMgr;
import pro.selrirel.model.WatchlistMgr;
import pro.selrirel.model.WorkspaceManager;
import pro.selrirel.uiparts.WatchlistDialog;

/**
 * <p/>
 * Captures item selections in the category combo boxes and executes relevant
 * actions.
 *
 */

public final class CategoryItemListener implements ItemListener {
	/**
	 * Starts as the pane's name and is refreshed from the pane on each call of
	 * changeActiveTokens(int...), so the New-watchlist branch, which reads it directly, uses the
	 * name as of the last such call.
	 */
	private String workspaceName;

	// combo boxes in the category panel
	private final CategoryPane categoryPane;
	private final JComboBox commodityGroupCombo;
	private final JComboBox commodityCombo;
	private final JComboBox contractCombo;
	private final JComboBox watchListCombo;
	private final JComboBox symType;
	private final JComboBox optionType;
	private final JComboBox strikePrice;

	/**
	 * Holds the item from the latest DESELECTED event on any combo; a combo fires DESELECTED for
	 * the old item before SELECTED for the new one, so this is the watchlist entry put back when
	 * New or Delete is cancelled or fails.
	 */
	private volatile Object deselectedItem;

	// enable all combo boxes.
	private static boolean catSelected = true, conSelected = true, // commodity
	expSelected = true, // expiry object
	optypeSelected = true, // option
	// type
	// object
	stkSelected = true; // Strike object

	/**
	 * Creates an instance for the given category pane
	 *
	 * @param cp
	 *            The category pane for which this item listener will be
	 *            responsible
	 */
	public CategoryItemListener(CategoryPane cp) {
		workspaceName = cp.getWorkspaceName();
		this.categoryPane = cp;
		this.commodityGroupCombo = cp.getCommodityGroupCombo();
		this.commodityCombo = cp.getCommodityCombo();
		this.contractCombo = cp.getContractCombo();
		this.watchListCombo = cp.getWatchlistCombo();
		this.symType = cp.getSymbolTypeCombo();
		this.optionType = cp.getOptionTypeCombo();
		this.strikePrice = cp.getStrikePriceCombo();
	}

	/**
	 * Targets this pane's own workspace (its current name, after any rename) and stores the name in
	 * workspaceName, so later direct uses of that field see it. An empty array is still applied.
	 */
	private void changeActiveTokens(int... tokens) {
		workspaceName = categoryPane.getWorkspaceName();
		WorkspaceManager.setActiveTokensForWorkspace(workspaceName, tokens);
		ActiveTokensNotifier.fireListenersForWorkspace(workspaceName);
	}

	/**
	 * Gathers the futures tokens of each non-null commodity into a set, so a token shared by two
	 * commodities is kept once; for example, commodities with 3 and 2 futures give at most 5
	 * tokens. If no token is found, the active tokens are left unchanged.
	 */
	private void changeActiveTokens(Commodity... commodities) {
		IntOpenHashSet set = new IntOpenHashSet();
		for (Commodity comm : commodities) {
			if (comm != null) {
				int n = comm.getFuturesCount();
				for (int i = 0; i < n; i++) {
					set.add(comm.getFutureToken(i));
				}
			}
		}
		if (set.size() > 0) {
			changeActiveTokens(set.toIntArray());
		}
	}

	/**
	 * Works like the Commodity overload but looks each name up first; a name with no commodity
	 * adds nothing.
	 */
	private void changeActiveTokens(String... commodityNames) {
		IntOpenHashSet set = new IntOpenHashSet();
		for (String commodityName : commodityNames) {
			Commodity comm = Symbols.getCommodityByName(commodityName);
			int n = (comm == null) ? 0 : comm.getFuturesCount();
			for (int i = 0; i < n; i++) {
				set.add(comm.getFutureToken(i));
			}
		}
		if (set.size() > 0) {
			changeActiveTokens(set.toIntArray());
		}
	}

	private void handleWatchlistChanged(Object source) {
		String selectedItem = (String) this.watchListCombo.getSelectedItem();
		// Both entries mean no watchlist: the filter combos come back and the tokens are
		// recomputed from their current selections.
		if (selectedItem.equals("Enable Filter")
				|| selectedItem.equals("WatchList")) {
			commodityGroupCombo.setEnabled(true);
			commodityCombo.setEnabled(true);
			contractCombo.setEnabled(true);

			categoryPane.setWatchListButtonsVisible(false);
			handleExpiryChanged(contractCombo);
		} else if (selectedItem.equals("New")) {

			String wlName = WatchlistDialog.showCreateWatchlistDialog(SwingUtilities.getRoot(categoryPane));
			if (StringUtils.isBlank(wlName)) {
				// Putting the previous item back fires a new selection event, so this handler runs
				// again for that item.
				watchListCombo.setSelectedItem(deselectedItem);
				return;
			}
			if (WatchlistMgr.addWatchlist(wlName)) {
				WatchlistNotifier.fireWatchlistAdded(wlName);
				// Selecting the new name fires a selection event that runs this handler again for
				// it; the lines below then apply its tokens and disable the filters directly as
				// well.
				watchListCombo.setSelectedItem(wlName);

				int[] tokens = WatchlistMgr.getTokensInWatchlist(wlName);
				WorkspaceManager.setActiveTokensForWorkspace(workspaceName, tokens);

				ActiveTokensNotifier.fireListenersForWorkspace(workspaceName);
				categoryPane.setWatchListButtonsVisible(true);
				commodityGroupCombo.setEnabled(false);
				commodityCombo.setEnabled(false);
				contractCombo.setEnabled(false);
			} else {
				final String msg = "Watchlist " + wlName + " already exists";
				JOptionPane.showMessageDialog(null, msg,
						"Unable to create watchlist", JOptionPane.ERROR_MESSAGE);
				watchListCombo.setSelectedItem(deselectedItem);
			}

		} else if (selectedItem.equals("Delete")) {

			String[] deleted = WatchlistDialog.showRemoveWatchlistDialog(SwingUtilities.getRoot(categoryPane),
					null,
					"Delete watchlists", WatchlistMgr.getWatchlists());
			// A null or empty result means nothing was chosen for deletion, so the previous entry
			// is restored.
			if (deleted == null || deleted.length == 0) {
				watchListCombo.setSelectedItem(deselectedItem);
			} else {
				for (String wlName : deleted) {
					WatchlistMgr.removeWatchlist(wlName);
					WatchlistNotifier.fireWatchlistRemoved(wlName);
				}
				watchListCombo.setSelectedItem("WatchList");
				categoryPane.setWatchListButtonsVisible(false);
				commodityGroupCombo.setEnabled(true);
				commodityCombo.setEnabled(true);
				contractCombo.setEnabled(true);
				handleExpiryChanged(contractCombo);
			}

		} else {
			// Any other entry is taken as a watchlist name; a null token array leaves the filters
			// and tokens as they are.
			int[] tokens = WatchlistMgr.getTokensInWatchlist(selectedItem);
			if (tokens != null) {
				categoryPane.setWatchListButtonsVisible(true);
				commodityGroupCombo.setEnabled(false);
				commodityCombo.setEnabled(false);
				contractCombo.setEnabled(false);

				changeActiveTokens(tokens);
			}
		}
	}

	private void handleSymbolTypeChanged(Object source) {
		if (source != symType) {
			return;
		}
		// Resetting the group to index 0 fires a change, and so a refill of the commodity list
		// with all commodities, only when another group was selected; a disabled group combo, as
		// under a watchlist, is left alone.
		if (commodityGroupCombo.isEnabled()
				&& commodityGroupCombo.getItemCount() > 0) {
			commodityGroupCombo.setSelectedIndex(0);
		}
	}

	private void handleCommodityGroupChanged(Object source) {
		if (source != commodityGroupCombo) {
			return;
		}

		// After clearing, adding "Commodity" to the empty combo makes it the selection, keeping
		// index 0 as the all-commodities placeholder.
		commodityCombo.removeAllItems();
		commodityCombo.addItem("Commodity");

		List<String> commodities = null;
		// Group index 0 is the placeholder for every group; a failing category lookup leaves the
		// list null, so the commodity combo keeps only its placeholder and the tokens stay
		// unchanged.
		if (commodityGroupCombo.getSelectedIndex() == 0) {
			commodities = CategoryMgr.getAllCommodities();
		} else {
			try {
				String grp = (String) commodityGroupCombo.getSelectedItem();
				commodities = CategoryMgr.getCommoditiesForCategory(grp);
			} catch (Exception exp) {
				commodities = null;
			}
		}
		if (commodities != null && commodities.size() > 0) {
			conSelected = false;
			for (String com : commodities) {
				commodityCombo.addItem(com);
			}
			conSelected = true;
			changeActiveTokens(commodities.toArray(new String[0]));
		}

	}

	private void handleCommodityChanged(Object source) {
		if (source != commodityCombo) {
			return;
		}
		String selected = (String) commodityCombo.getSelectedItem();
		contractCombo.removeAllItems();
		contractCombo.addItem("Contract");
		Collection<String> expirys = null;

		// "Commodity" is the placeholder: the contract combo offers every expiry and the tokens
		// cover all commodities of the selected group, or of every group at group index 0.
		if ("Commodity".equals(selected)) {
			expirys = CategoryMgr.getAllExpirys();
			for (String expiry : expirys) {
				contractCombo.addItem(expiry);
			}
			if (commodityGroupCombo.getSelectedIndex() == 0) {
				List<String> allCommodities = CategoryMgr.getAllCommodities();
				changeActiveTokens(allCommodities.toArray(new String[0]));
			} else {
				String grp = (String) commodityGroupCombo.getSelectedItem();
				List<String> commodities = CategoryMgr
						.getCommoditiesForCategory(grp);
				changeActiveTokens(commodities.toArray(new String[0]));
			}

		} else {
			// A name with no commodity leaves only the "Contract" placeholder and the tokens
			// unchanged.
			Commodity comm = Symbols.getCommodityByName(selected);
			if (comm != null) {
				for (String expiry : comm.getExpList()) {
					contractCombo.addItem(expiry);
				}
				changeActiveTokens(new Commodity[] { comm });
			}
		}

	}

	private void handleExpiryChanged(Object source) {
		int selIdx = contractCombo.getSelectedIndex();
		int selComIdx = commodityCombo.getSelectedIndex();

		// Cases: contract 0 with commodity 0 gives the futures of every commodity listed in the
		// combo, skipping names that don't resolve; contract 0 with a commodity gives that
		// commodity's futures; a chosen expiry with a commodity gives the single token ContractMgr
		// finds; a chosen expiry alone gives each commodity's token for that expiry.
		if (selIdx == 0) {
			if (selComIdx == 0) {
				int numcom = commodityCombo.getItemCount();
				Commodity[] comms = new Commodity[numcom - 1];
				// Starts at 1 to skip the "Commodity" placeholder, so comms has one slot fewer
				// than the combo has items.
				for (int i = 1; i < numcom; i++) {
					comms[i - 1] = Symbols.getCommodityByName((String) commodityCombo.getItemAt(i));
				}
				changeActiveTokens(comms);
			} else {
				String selected = (String) commodityCombo.getSelectedItem();
				Commodity comm = Symbols.getCommodityByName(selected);
				if (comm != null) {
					changeActiveTokens(new Commodity[] { comm });
				}
			}
		} else {
			String expiryDate = (String) contractCombo.getSelectedItem();
			if (selComIdx != 0) {
				String commodityName = (String) commodityCombo.getSelectedItem();
				int token = ContractMgr.getTokenForCommodityWithExpiry(
						commodityName, expiryDate);

				changeActiveTokens(token);
			} else {
				int[] tokens = ContractMgr.getCommodityTokensWithExpiry(expiryDate);
				changeActiveTokens(tokens);
			}
		}
	}

	/**
	 * The implementation triggered when an item is selected in the category pane
	 */
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events reach the handlers; DESELECTED ones just record the item being
		// left.
		if (e.getStateChange() != ItemEvent.SELECTED) {
			deselectedItem = e.getItem();
			return;
		}
		Object selectedItem = e.getItem();
		Object source = e.getSource();

		// Dispatch compares the source by identity; the option type and strike price combos have
		// no handler here.
		if (source == watchListCombo) {
			handleWatchlistChanged(source);
		} else if (source == symType) {
			handleSymbolTypeChanged(source);
		} else if (source == commodityGroupCombo) {
			handleCommodityGroupChanged(source);
		} else if (source == commodityCombo) {
			handleCommodityChanged(source);
		} else if (source == contractCombo) {
			handleExpiryChanged(source);

		}
	}

}
