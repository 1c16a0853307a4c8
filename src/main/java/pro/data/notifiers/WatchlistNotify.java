package pro.data.notifiers;

/**
 * Told when a watchlist is added, removed, or its tokens change.
 */
public interface WatchlistNotify
{
	public void watchlistItemsChanged(String listName);

	public void watchlistAdded(String listName);

	public void watchlistRemoved(String listName);
}
