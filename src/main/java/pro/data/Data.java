package pro.data;

import data.PostData;

/**
 * Starts the live data machinery: the feed thread (data.PostData), which takes over once the
 * snapshot (app.App.PerformSnapshot) is in place.
 */
public class Data
{
	private static PostData feed;

	public synchronized static void init()
	{
		if (feed == null) {
			feed = new PostData();
			feed.start();
		}
	}
}
