package data;

import java.util.ArrayList;

/**
 * Static registry of trade listeners, fired by PostData once per token whose trades grew. fire()
 * calls them in registration order while holding the class lock.
 */
public class TradesNotifier
{
	private static ArrayList<TradesNotify> list;

	static
	{
		list = new ArrayList<TradesNotify>();
	}

	public synchronized static void add(TradesNotify listener)
	{
		list.add(listener);
	}

	public synchronized static void remove(TradesNotify listener)
	{
		list.removeIf(l -> l == listener);
	}

	public synchronized static void fire(int token)
	{
		for (TradesNotify l : list) {
			l.tradesDataChanged(token);
		}
	}
}
