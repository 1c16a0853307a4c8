package pro.data;

/**
 * The market's date and time as of the latest data from the server, in seconds since 1980; 0 before
 * any.
 */
public class TradeDateTime
{
	private static volatile int dateTime;

	public static int getDateTime()
	{
		return dateTime;
	}

	public static void setDateTime(int t)
	{
		dateTime = t;
	}
}
