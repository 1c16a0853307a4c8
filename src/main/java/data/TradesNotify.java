package data;

/**
 * Told when new trades of a token have been added to TradesData.
 */
public interface TradesNotify
{
	public void tradesDataChanged(int token);
}
