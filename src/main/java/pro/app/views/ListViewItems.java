/*
 * Holds a token array for a ListPanel and rebuilds the panel's rows from it. setTokens and
 * dataChanged both sort the tokens by description and then create one ListViewItem per token.
 */
package pro.app.views;

import data.Symbol;

import java.util.ArrayList;
import java.util.List;

import pro.app.ui.ListPanel;

public class ListViewItems 
{
	private ListPanel panel;
	private int[] tokens = new int[0];

	public ListViewItems(ListPanel panel) 
	{
		this.panel = panel;
	}

	public void setTokens(int[] tokens) 
	{
		this.tokens = tokens;
		dataChanged();
	}

	public void dataChanged() 
	{
		sort();
		setItems();
	}

	private void setItems() 
	{
		int n = tokens.length;
		List<ListViewItem> items = new ArrayList<ListViewItem>(n);
		for (int i = 0; i < n; i++) 
		{
			ListViewItem lvi = new ListViewItem(tokens[i]);
			if (lvi != null) 
				items.add(lvi);
		}
		// The new array replaces the panel's items as a whole.
		panel.setItems(items.toArray(new ListViewItem[0]));
	}

	private void sort() 
	{
		Symbol.sortByDescription(tokens, false);
	}
}
