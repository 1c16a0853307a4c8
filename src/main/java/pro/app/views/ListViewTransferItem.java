/*
 * Carries a single instrument token through drag and drop; DnDView2 reads it back with getToken.
 */
package pro.app.views;

import pro.app.ui.ListTransferItem;

public class ListViewTransferItem extends ListTransferItem
{
	private int token;

	public ListViewTransferItem(int token)
	{
		this.token = token;
	}

	public int getToken() 
	{
		return token;
	}
}
