/*
 * Builds the right-click popup menu for the list panel. It holds five action entries, a separator,
 * then four chart entries. Every entry gets the same caller-supplied listener and stores its enum
 * constant as a client property, so one listener can tell which entry fired.
 */
package pro.selrirel.factory;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ListPanelClickMenuFactory {
	/**
	 * Client-property key under which each JMenuItem stores its ListPanelClickMenuItem; a listener
	 * reads it back with getClientProperty(ITEM_TYPE_KEY).
	 */
	public static final String ITEM_TYPE_KEY = "ItemType";
	public enum ListPanelClickMenuItem{
		VIEW_QUOTE("View Quote"),
		SET_ALERT("Set Alert"),
		DERIV_CHAIN("Derivative Chain"),
		VIEW_TRADES("View Trades"),
		RS_LEVELS("R&S Levels"),
		COMM_CHART("Advanced Daily Chart"),
		ADV_DAILY_CHART("Advanced Daily Chart"),
		SEASONAL_CHART("Seasonal Chart"),
		SPREAD_CHART("Spread Chart"),
		CONTRACT_CHART("Contract Chart");
		private String displayName;
		ListPanelClickMenuItem(String displayName){
			this.displayName = displayName;
		}
		public String getDisplayName(){
			return displayName;
		}
	}
	/**
	 * Builds a new menu on every call. The order of the two arrays, not the enum's declaration
	 * order, sets the menu order.
	 */
	public static JPopupMenu getClickMenuWithActionListener(ActionListener listener){

		ListPanelClickMenuItem[] beforeSepItems = {ListPanelClickMenuItem.VIEW_QUOTE,ListPanelClickMenuItem.SET_ALERT,
				ListPanelClickMenuItem.DERIV_CHAIN,ListPanelClickMenuItem.VIEW_TRADES,ListPanelClickMenuItem.RS_LEVELS};
		ListPanelClickMenuItem[] afterSepItems = {ListPanelClickMenuItem.CONTRACT_CHART,ListPanelClickMenuItem.COMM_CHART,
				ListPanelClickMenuItem.SEASONAL_CHART,ListPanelClickMenuItem.SPREAD_CHART};

		JPopupMenu menu = new JPopupMenu();
		
		for( ListPanelClickMenuItem item : beforeSepItems ){
			JMenuItem menuItem = new JMenuItem(item.getDisplayName());
			menuItem.putClientProperty(ITEM_TYPE_KEY, item);
			menuItem.addActionListener(listener);
			menu.add(menuItem);
		}
		menu.addSeparator();
		for( ListPanelClickMenuItem item : afterSepItems ){
			JMenuItem menuItem = new JMenuItem(item.getDisplayName());
			menuItem.putClientProperty(ITEM_TYPE_KEY, item);
			menuItem.addActionListener(listener);
			menu.add(menuItem);
		}
		return menu;
	}


}
