/*
 * Builds a workspace's header bar, with a watchlist combo and its add, remove and show buttons on
 * the leading side and the commodity filters filling the rest. One CategoryItemListener receives
 * selection changes from the watchlist combo and four filter combos. One
 * WatchListAddRemItemsListener handles all three buttons, and each listener is given this pane so
 * it can reach the controls through the getters. Registered with WatchlistNotifier, the pane keeps
 * its combo entries in step with watchlists added or removed anywhere. When the selected list's
 * items change, it publishes that list's tokens as the workspace's active tokens and fires
 * ActiveTokensNotifier.
 */
package pro.selrirel;

import images.Images;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

import org.apache.commons.lang3.StringUtils;

import pro.data.notifiers.ActiveTokensNotifier;
import pro.data.notifiers.WatchlistNotifier;
import pro.data.notifiers.WatchlistNotify;
import pro.selrirel.listener.CategoryItemListener;
import pro.selrirel.listener.WatchListAddRemItemsListener;
import pro.selrirel.model.WatchlistMgr;
import pro.selrirel.model.WorkspaceManager;
import pro.selrirel.uiparts.ComboSeparatorsRenderer;

import ui.Colors;

public class CategoryPane extends JPanel implements WatchlistNotify {
		
	private static final long serialVersionUID = 8269476821210351817L;
	
	/**
	 * Leading-aligned row with 2 px horizontal and 1 px vertical gaps, for the watchlist combo,
	 * its three buttons and a trailing spacer.
	 */
	private final JPanel watchListPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 2, 1));
	private final FiltersPanel filtersPanel = new FiltersPanel();
	
	private final JComboBox<String> watchListCombo = new JComboBox<>();	
	
	private String workspaceName;
	
	private final JButton btnAddWlItems = new JButton(Images.LoadImageIcon("add-wlitem.png"));
	private final JButton btnRemWlItems = new JButton(Images.LoadImageIcon("remove-wlitem.png"));
	private final JButton btnShowWlItems = new JButton(Images.LoadImageIcon("show-wlitem.png"));	
	
	public CategoryPane(String workspaceName) {
		
		this.workspaceName = workspaceName;
		
		setBackground(Colors.getThemeBackGroundColor());
		setLayout(new BorderLayout(2, 0));
		
		btnAddWlItems.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		btnAddWlItems.setContentAreaFilled(false);
		btnAddWlItems.setToolTipText("Add items to selected watchlist");
		
		btnRemWlItems.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		btnRemWlItems.setContentAreaFilled(false);
		btnRemWlItems.setToolTipText("Remove items from selected watchlist");
		
		btnShowWlItems.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		btnShowWlItems.setContentAreaFilled(false);
		btnShowWlItems.setToolTipText("Show watchlist as table");
		
		// The buttons start disabled until setWatchListButtonsVisible(true) is called.
		setWatchListButtonsVisible(false);
		
		watchListPanel.setBackground(Colors.getThemeBackGroundColor());
		watchListPanel.add(watchListCombo);			
		watchListPanel.add(btnAddWlItems);
		watchListPanel.add(btnRemWlItems);
		watchListPanel.add(btnShowWlItems);
		
		// Equal minimum, preferred and maximum sizes give a fixed 20x10 gap between the last
		// button and the filters.
		Dimension dim = new Dimension(20, 10);
		Box.Filler filler = new Box.Filler(dim, dim, dim);
		watchListPanel.add(filler);
		
		add(watchListPanel, BorderLayout.BEFORE_LINE_BEGINS);
		add(filtersPanel, BorderLayout.CENTER);
		
		// Listeners are attached and the workspace made active before populate(), so selections
		// made while the combos are filled already reach CategoryItemListener.
		initCommandAndListeners();
		
		WorkspaceManager.setActiveWorkspace(workspaceName);
		
		populate();
	} //constructor

	public String getWorkspaceName() {
		return workspaceName;
	}
	
	public void setWorkspaceName(String workspaceName) {
		this.workspaceName = workspaceName;
	}
	
	public JComboBox<String> getWatchlistCombo() {
		return watchListCombo;
	} 
	
	public JComboBox<String> getCommodityGroupCombo() {
		return filtersPanel.getCommodityGroupCombo();
	}
	
	public JComboBox<String> getCommodityCombo() {
		return filtersPanel.getCommodityCombo();
	}
	public JComboBox<String> getContractCombo() {
		return filtersPanel.getContractCombo();
	}
	
	public JComboBox<String> getSymbolTypeCombo() {
		return filtersPanel.getSymbolTypeCombo();
	}
	
	public JComboBox<String> getOptionTypeCombo() {
		return filtersPanel.getOptionTypeCombo();
	}
	
	public JComboBox<String> getStrikePriceCombo() {
		return filtersPanel.getStrikePriceCombo();
	}
	
	public JButton getAddWatchlistItemsButton( ) {
		return btnAddWlItems;
	}
	
	public JButton getRemoveWatchlistItemsButton( ) {
		return btnRemWlItems;
	}
	
	public JButton getShowWatchListItemsButton() {
		return btnShowWlItems;
	}
	
	private void initCommandAndListeners() {		
		
		// One shared instance serves the watchlist combo and the symbol type, commodity group,
		// commodity and contract combos; the strike price and option type combos get no listener
		// here.
		ItemListener theListener = new CategoryItemListener(this);
		
		watchListCombo.addItemListener(theListener);
		filtersPanel.addSymbolTypeListener(theListener);
		filtersPanel.addCommodityGroupComboListener(theListener);
		filtersPanel.addCommodityComboListener(theListener);
		filtersPanel.addContractComboListener(theListener);
					
		ActionListener wlAddRemLsnr = new WatchListAddRemItemsListener(this);
		btnAddWlItems.addActionListener(wlAddRemLsnr);
		btnRemWlItems.addActionListener(wlAddRemLsnr);
		btnShowWlItems.addActionListener(wlAddRemLsnr);		
					
		WatchlistNotifier.addListener(this);
	}
	
	private void populate() {		
		populateWatchlist();
		filtersPanel.populateDefaults();		
	}
	
	/**
	 * Rebuilds the combo with a new model each time. With lists A and B it holds WatchList, A, B,
	 * New, Delete, Enable Filter: the header stays at index 0, the names sit before New, and the
	 * commands follow. A DefaultComboBoxModel built from a non-empty vector selects its first
	 * entry, so the header starts selected.
	 */
	private void populateWatchlist() {		
		
		watchListCombo.setBackground(Colors.getThemeBackGroundColor());
		
		Vector<String> items = new Vector<String>();
		items.add("WatchList");
		items.addAll(WatchlistMgr.getWatchlists());
		items.add("New");
		items.add("Delete");
		items.add("Enable Filter");

		DefaultComboBoxModel<String> watchListModel = new DefaultComboBoxModel<String>(items);
		watchListCombo.setModel(watchListModel);		

		// Wraps the current renderer and asks for a separator only at New, the first command after
		// the watchlist names.
		watchListCombo.setRenderer( new ComboSeparatorsRenderer(watchListCombo.getRenderer()) {
			private static final long serialVersionUID = -7004579194322536150L;
			@Override
			protected boolean addSeparator(JList list, Object value, int index) {
				return "New".equals(value);
			}		
		});
	} //populateWatchlist()
	
	@Override
	public void watchlistItemsChanged(String watchlistName) {
		// Only a pane currently showing the changed list reacts. Its tokens become this
		// workspace's active set, and the notification reaches listeners registered for this
		// workspace name, such as ListPanelPane, which then re-read the set from WorkspaceManager.
		if (watchListCombo.getSelectedItem().equals(watchlistName)) {
			int[] tokens = WatchlistMgr.getTokensInWatchlist(watchlistName);
			WorkspaceManager.setActiveTokensForWorkspace(workspaceName, tokens);
			ActiveTokensNotifier.fireListenersForWorkspace(workspaceName);
		}
	}

	@Override
	public void watchlistAdded(String watchlistName) {
		// Blank names are dropped, so no empty entry appears in the combo.
		if (StringUtils.isBlank(watchlistName)) return;
		
		DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>)watchListCombo.getModel();
		// For example, with the header, two lists and "New" at index 3, the new name goes to index
		// 3 and "New" moves to 4.
		// insert just above the "New" entry
		int insertAt = model.getIndexOf("New");
		// Without a New entry the name goes to index 0, above the header.
		if (insertAt < 0) insertAt = 0;
		model.insertElementAt(watchlistName, insertAt);
	}

	@Override
	public void watchlistRemoved(String watchlistName) {
		DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>)watchListCombo.getModel();
		// Read before the reselect below, so the later check still knows whether the removed list
		// was the one shown.
		Object selectedItem = model.getSelectedItem();
		// A pane showing the deleted list goes back to the filters, as the deleting pane does.
		if (watchlistName.equals(selectedItem)) watchListCombo.setSelectedItem("WatchList");
		model.removeElement(watchlistName);
		//Directly invokes the contract combo's first item listener to refresh the view.
		//This relies on the position of the respective listeners.
		if (WatchlistMgr.getWatchlists().size() == 0 || selectedItem.equals(watchlistName))
			getContractCombo().getItemListeners()[0].itemStateChanged(new ItemEvent(getContractCombo(), getContractCombo().getItemCount(), getContractCombo().getSelectedItem(), ItemEvent.SELECTED));
	}

	/**
	 * This only enables or disables the three buttons; they stay shown either way.
	 */
	public void setWatchListButtonsVisible(boolean visible) {
		btnAddWlItems.setEnabled(visible);
		btnRemWlItems.setEnabled(visible);
		btnShowWlItems.setEnabled(visible);		
	}
} //class CategoryPane
