package pro.data.notifiers;

import java.util.ArrayList;

/**
 * Static registry of watchlist listeners. Listeners are never removed, and each fire method calls
 * them in registration order while holding the class lock.
 */
public class WatchlistNotifier
{
	private static ArrayList<WatchlistNotify> list;

	static
	{
		list = new ArrayList<WatchlistNotify>();
	}

	public synchronized static void addListener(WatchlistNotify listener)
	{
		list.add(listener);
	}

	public synchronized static void fireWatchlistItemsChanged(String listName)
	{
		for (WatchlistNotify l : list) {
			l.watchlistItemsChanged(listName);
		}
	}

	public synchronized static void fireWatchlistAdded(String listName)
	{
		for (WatchlistNotify l : list) {
			l.watchlistAdded(listName);
		}
	}

	public synchronized static void fireWatchlistRemoved(String listName)
	{
		for (WatchlistNotify l : list) {
			l.watchlistRemoved(listName);
		}
	}
}
