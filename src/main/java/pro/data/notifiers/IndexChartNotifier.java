package pro.data.notifiers;

import java.util.ArrayList;

/**
 * Static registry of index-bar listeners, fired by data.PostData when index bars arrive. fire()
 * calls them in registration order while holding the class lock.
 */
public class IndexChartNotifier
{
	private static ArrayList<IndexChartNotify> list;

	static
	{
		list = new ArrayList<IndexChartNotify>();
	}

	public synchronized static void add(IndexChartNotify listener)
	{
		list.add(listener);
	}

	public synchronized static void remove(IndexChartNotify listener)
	{
		list.removeIf(l -> l == listener);
	}

	public synchronized static void fire()
	{
		for (IndexChartNotify l : list) {
			l.indexChartDataChanged();
		}
	}
}
