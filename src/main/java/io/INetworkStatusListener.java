package io;

/**
 * Told when the connection to the data server changes: 1 connected, 0 not.
 */
public interface INetworkStatusListener
{
	public void onNetworkConnectionStatusChange(int networkStatus);
}
