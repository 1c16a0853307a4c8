package pro.data.notifiers;

import java.util.ArrayList;

/**
 * Static registry of quote-table listeners, fired by data.PostData after each post. fire() calls
 * them in registration order while holding the class lock.
 */
public class SymbolDataNotifier
{
	private static ArrayList<SymbolDataNotify> list;

	static
	{
		list = new ArrayList<SymbolDataNotify>();
	}

	public synchronized static void add(SymbolDataNotify listener)
	{
		list.add(listener);
	}

	public synchronized static void remove(SymbolDataNotify listener)
	{
		list.remove(listener);
	}

	public synchronized static void fire()
	{
		for (SymbolDataNotify l : list) {
			l.symbolDataChanged();
		}
	}
}
