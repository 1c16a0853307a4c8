package pro.data.notifiers;

/**
 * Told when today's index minute bars (pro.data.IndexChartData) have been updated.
 */
public interface IndexChartNotify
{
	public void indexChartDataChanged();
}
