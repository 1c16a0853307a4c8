/*
 * Turns chart time codes and float values into display strings for tooltips and exports. Dates and
 * times come from ChartTime and numbers are rounded by hand. One method re-renders a date through
 * a configurable SimpleDateFormat pattern.
 */
package pro.charts.plots;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.charts.ChartTime;
import pro.config.ConfigurationManager;

// Formats various internal values to the Strings (used for tooltips etc.)
public class Format {

	private static final Logger logger = LoggerFactory.getLogger(Format.class);

	/**
	 * Read once when the class loads; the default uses a 12-hour clock with an AM/PM marker.
	 */
	private static final String sDtFormat = ConfigurationManager.getStringValue("gchartviewer.excelexport.datetimeformat", "dd-MM-yyyy hh:mm a");
	private static final String sInternalDateFormat = "dd-MM-yyyy HH:mm";

	public static String Date(int t) {
		return ChartTime.Date(t);
	}

	public static String Time(int t) {
		return ChartTime.HHMMSS(t);
	}

	public static String Integer(float v) {
		// Adding 0.5 before truncation rounds non-negative values half up, so 2.5 gives 3.
		v += 0.5f;
		int i = (int) v;
		return Integer.toString(i);
	}

	public static String Value(float v) {
		String sign = "";
		if (v < 0) {
			sign = "-";
			v = -v;
		}
		v *= 100;
		v += 0.5f;
		long l = (long) v;
		// Example -3.456: the sign is split off, 345.6 + 0.5 truncates to 346, f = 146 and w = 3,
		// giving "-3.46". Adding 100 and then dropping the first digit keeps two cent digits, so
		// 0.05 gives "0.05".
		long f = l % 100 + 100;
		long w = l / 100;
		return sign + w + "." + ("" + f).substring(1);
	}

	public static String DateAsExcelDisplayFormat(int t) {
		try {
			// Formatters are created on each call because SimpleDateFormat holds mutable state; a
			// parse failure returns the unconverted internal text.
			SimpleDateFormat outputDateFormat = new SimpleDateFormat(sDtFormat);
			SimpleDateFormat internalDateFormat = new SimpleDateFormat(sInternalDateFormat);
			Date dt = internalDateFormat.parse(ChartTime.DDmmyyyy(t) + " " + ChartTime.HHMM(t));
			return outputDateFormat.format(dt);
		} catch (ParseException e) {
			logger.error("Unable to format date", e);
		}
		return ChartTime.DDmmyyyy(t) + " " + ChartTime.HHMM(t);
	}

}
