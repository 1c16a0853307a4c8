/*
 * Keeps a static list of selection listeners and calls each, in the order added, with whether any
 * field is checked; add and fire are synchronized, and no listener is ever removed.
 */
package pro.dde;

import java.util.ArrayList;

public class DDESelectionNotifier
{
	private static ArrayList<DDESelectionNotify> list;

	static
	{
		list = new ArrayList<DDESelectionNotify>();
	}

	public synchronized static void add(DDESelectionNotify listener)
	{
		list.add(listener);
	}

	public synchronized static void fire(boolean v)
	{
		for (DDESelectionNotify l : list) {
			l.selected(v);
		}
	}
}
