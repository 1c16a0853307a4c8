package app.excel;

import java.util.Arrays;

import pro.charts.ChartPeriods;

/**
 * Which chart periods may be exported to Excel: the end-of-day ones (the history periods: daily,
 * weekly, monthly); intraday bars may not.
 */
public class ExcelDataExportPeriodLevels
{
	/** true when the data of the period (its name, e.g. "5 Min") may not be exported */
	public static boolean isPeriodRestricted(String period)
	{
		return !Arrays.asList(ChartPeriods.getHistory()).contains(period);
	}

	/** The periods that may be exported instead of period, as the refusal names them. */
	public static String getChartPeriodDescription(String period)
	{
		return String.join(", ", ChartPeriods.getHistory()) + " data";
	}
}
