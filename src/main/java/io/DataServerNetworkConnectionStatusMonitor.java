package io;

import java.util.ArrayList;

/**
 * Whether the data server answers: 1 connected (its last answer came through), 0 not (its last
 * request failed, or none was made yet). data.PostData reports each request; listeners are told
 * of each change, on the reporting thread.
 */
public class DataServerNetworkConnectionStatusMonitor
{
	private static final DataServerNetworkConnectionStatusMonitor instance = new DataServerNetworkConnectionStatusMonitor();

	private final ArrayList<INetworkStatusListener> list = new ArrayList<INetworkStatusListener>();
	private int status = 0;

	public static DataServerNetworkConnectionStatusMonitor getInstance()
	{
		return instance;
	}

	public synchronized int getCurrentStatus()
	{
		return status;
	}

	public synchronized void addNetworkStatusListener(INetworkStatusListener listener)
	{
		list.add(listener);
	}

	/** Records the outcome of the last request (1 answered, 0 failed); listeners hear of a change. */
	public synchronized void setCurrentStatus(int s)
	{
		if (s == status)
			return;
		status = s;
		for (INetworkStatusListener l : list) {
			l.onNetworkConnectionStatusChange(s);
		}
	}
}
