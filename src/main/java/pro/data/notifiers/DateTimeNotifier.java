package pro.data.notifiers;

import java.util.ArrayList;

/**
 * Static registry of market-time listeners, fired by data.PostData after each post. Listeners are
 * never removed, and fire() calls them in registration order while holding the class lock.
 */
public class DateTimeNotifier
{
	private static ArrayList<DateTimeNotify> list;

	static
	{
		list = new ArrayList<DateTimeNotify>();
	}

	public synchronized static void add(DateTimeNotify listener)
	{
		list.add(listener);
	}

	public synchronized static void fire()
	{
		for (DateTimeNotify l : list) {
			l.dateTimeChanged();
		}
	}
}
