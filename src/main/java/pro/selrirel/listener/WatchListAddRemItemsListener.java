/*
 * Handles clicks from three buttons of a CategoryPane, telling them apart by comparing the event
 * source to each button, and acts on the watchlist selected in the pane's combo box. The add and
 * remove paths build WatchlistItem lists, show a WatchlistItemsDialog, apply the picked tokens
 * through WatchlistMgr and then fire WatchlistNotifier once for that watchlist. The show path
 * opens a new frame holding a WatchlistTable for the selected watchlist.
 */
package pro.selrirel.listener;

import com.google.common.collect.Lists;

import images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.ArrayUtils;

import pro.data.ActiveTokens;
import pro.data.notifiers.WatchlistNotifier;
import pro.symbols.Symbols;
import pro.selrirel.CategoryPane;
import pro.selrirel.WatchlistTable;
import pro.selrirel.model.WatchlistItem;
import pro.selrirel.model.WatchlistMgr;
import pro.selrirel.uiparts.WatchlistItemsDialog;

import symbols.SymbolsInventory;

public class WatchListAddRemItemsListener implements ActionListener {

    private final CategoryPane categoryPane;

    public WatchListAddRemItemsListener(CategoryPane categoryPane) {
        this.categoryPane = categoryPane;
    }

    public void actionPerformed(ActionEvent e) {

        // The source is compared by identity against the pane's button getters, so an event from
        // any other source does nothing.
        if (e.getSource() == categoryPane.getAddWatchlistItemsButton()) {

            String wlName = (String) categoryPane.getWatchlistCombo().getSelectedItem();
            // This is null when the name is not a known watchlist; ArrayUtils.contains then
            // returns false, so every eligible token is offered as available.
            int[] currentTokensInWl = WatchlistMgr.getTokensInWatchlist(wlName);

            int[] allTokens = ActiveTokens.getTokens();

            List<WatchlistItem> availableItems = Lists.newLinkedList();
            List<WatchlistItem> selectedItems = Lists.newLinkedList();
            // chk becomes 1 only for a future or option that has not expired, so any other kind of
            // token, or an expired one, is left out of both lists.
            int chk = 0;
            for (int token : allTokens) {
                chk = 0;
                if (SymbolsInventory.checkIfFuture(token)) {
                    if (!Symbols.hasTokenExpired(token)) {
                        chk = 1;
                    }
                } else if (SymbolsInventory.checkIfOption(token)) {
                    if (!Symbols.hasOptionTokenExpired(token)) {
                        chk = 1;
                    }
                }

                if (chk == 1) {
                    // Eligible tokens already in the watchlist start in the selected list, and the
                    // rest go to the available list.
                    if (ArrayUtils.contains(currentTokensInWl, token)) {
                        selectedItems.add(new WatchlistItem(token));
                    } else {
                        availableItems.add(new WatchlistItem(token));
                    }
                }
            }

            // Both lists are put in WatchlistItem's natural ordering before they are shown.
            Collections.sort(availableItems);
            Collections.sort(selectedItems);

            Object[] selected = WatchlistItemsDialog.showAddDialog(SwingUtilities.getRoot(categoryPane), null, "Add to watchlist", availableItems, selectedItems);
            // A null or empty result, such as from a cancelled dialog, leaves the watchlist
            // unchanged and fires no notification.
            if (selected == null || selected.length == 0) {
                return;
            }

            for (Object item : selected) {
                // Only WatchlistItem entries are applied; addTokensToWatchlist ignores an unknown
                // watchlist name, and a token already present stays once because the set keeps no
                // duplicates.
                if (item instanceof WatchlistItem) {
                    WatchlistMgr.addTokensToWatchlist(wlName, ((WatchlistItem) item).getToken());
                }
            }
            
            // The notification is fired once after all additions, not once per token.
            WatchlistNotifier.fireWatchlistItemsChanged(wlName);

        } else if (e.getSource() == categoryPane.getRemoveWatchlistItemsButton()) {

            String wlName = (String) categoryPane.getWatchlistCombo().getSelectedItem();
            int[] tokens = WatchlistMgr.getTokensInWatchlist(wlName);
            // No selection or an unknown watchlist: there is nothing to remove.
            if (tokens == null) {
                return;
            }

            ArrayList<WatchlistItem> items = new ArrayList<>(tokens.length);
            for (int token : tokens) {
                items.add(new WatchlistItem(token));
            }

            // Every current token is offered, and the picked ones are removed below.
            Object[] selected = WatchlistItemsDialog.showRemoveItemsDialog(SwingUtilities.getRoot(categoryPane), null, "Remove from watchlist", items);
            if (selected == null || selected.length == 0) {
                return;
            }

            for (Object item : selected) {
                if (item instanceof WatchlistItem) {
                    WatchlistMgr.removeTokensFromWatchlist(wlName, ((WatchlistItem) item).getToken());
                }
            }
            
            WatchlistNotifier.fireWatchlistItemsChanged(wlName);

        } else if (e.getSource() == categoryPane.getShowWatchListItemsButton()) {
            // The work is deferred to the Swing event thread, so the combo selection is read when
            // the task runs, not when the click happened.
            SwingUtilities.invokeLater(() ->
            {
                String wlName = (String) categoryPane.getWatchlistCombo().getSelectedItem();
                WatchlistTable wlTable = new WatchlistTable(wlName);
                final JFrame frame = new JFrame("WatchLists");
                frame.setIconImage(Images.getFrameImageIcon());

                // The frame is sized from the table's own width and height values before it is
                // shown.
                int preferredWidth = wlTable.getMaxWidth();
                int preferredHeight = wlTable.getMinHeight();

                frame.setSize(preferredWidth, preferredHeight);
                frame.add(wlTable);
                frame.setVisible(true);
            });
        }
    }
}
