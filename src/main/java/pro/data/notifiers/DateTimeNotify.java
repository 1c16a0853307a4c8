package pro.data.notifiers;

/**
 * Told when the market time (pro.data.TradeDateTime) has been updated.
 */
public interface DateTimeNotify
{
	public void dateTimeChanged();
}
