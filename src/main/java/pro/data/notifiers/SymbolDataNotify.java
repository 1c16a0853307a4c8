package pro.data.notifiers;

/**
 * Told after each post of market data, when the quote table has been updated.
 */
public interface SymbolDataNotify
{
	public void symbolDataChanged();
}
