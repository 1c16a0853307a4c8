package app.Trades;

/**
 * Text of the prices and changes the feed gives in hundredths.
 */
public class Format
{
	/** Hundredths as rupees with two decimals: 123456 gives "1234.56", -5 gives "-0.05". */
	public static String formatValue(long value)
	{
		long v = Math.abs(value);
		return (value < 0 ? "-" : "") + v / 100 + "." + (v % 100 < 10 ? "0" : "") + v % 100;
	}
}
