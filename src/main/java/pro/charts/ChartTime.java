/*
 * Converts chart times by adding them as seconds to a fixed LocalDateTime, so no zone or
 * daylight-saving shift enters. Every formatter and period number goes through toDateTime,
 * including the week and month numbers ChartPeriods.Aggregate uses for bars. Month names are
 * English whatever the default locale is. Negative times give moments before the epoch.
 */
package pro.charts;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * Chart times are ints of seconds since 1980-01-01 00:00, with no time zone applied (as app.CTime).
 */
public class ChartTime {

	private static final LocalDateTime EPOCH = LocalDateTime.of(1980, 1, 1, 0, 0);

	private static final DateTimeFormatter DDMMYYYY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
	private static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HH:mm");
	private static final DateTimeFormatter HHMMSS = DateTimeFormatter.ofPattern("HH:mm:ss");
	private static final DateTimeFormatter DAYMONTH = DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH);
	private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH);

	private static LocalDateTime toDateTime(int t) {
		return EPOCH.plusSeconds(t);
	}

	/** yyyymmdd of the day t falls on. */
	public static int cdate(int t) {
		LocalDateTime d = toDateTime(t);
		// Packs the date as decimal digits: month 3, day 5 add 305 to year times 10000.
		return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
	}

	public static String Date(int t) {
		return DDmmyyyy(t);
	}

	public static String DDmmyyyy(int t) {
		return toDateTime(t).format(DDMMYYYY);
	}

	public static String HHMM(int t) {
		return toDateTime(t).format(HHMM);
	}

	public static String HHMMSS(int t) {
		return toDateTime(t).format(HHMMSS);
	}

	public static String DayMonth(int t) {
		return toDateTime(t).format(DAYMONTH);
	}

	public static String MonthName(int t) {
		return toDateTime(t).format(MONTH);
	}

	public static int Year(int t) {
		return toDateTime(t).getYear();
	}

	/** Weeks since the epoch, each starting on a Monday. */
	public static int wkNumber(int t) {
		// getValue counts Monday as 1, so this steps back to the Monday on or before the epoch;
		// week numbers then change at each Monday midnight.
		LocalDateTime monday = EPOCH.minusDays(EPOCH.getDayOfWeek().getValue() - 1);
		return (int) (ChronoUnit.DAYS.between(monday.toLocalDate(), toDateTime(t).toLocalDate()) / 7);
	}

	public static int monthNumber(int t) {
		LocalDateTime d = toDateTime(t);
		// Year times 12 plus the zero-based month runs on across year ends: December of year Y
		// gives Y*12+11 and the next January gives Y*12+12.
		return d.getYear() * 12 + d.getMonthValue() - 1;
	}

	public static int quarterNumber(int t) {
		LocalDateTime d = toDateTime(t);
		// Months 1 to 3 give 0 and months 4 to 6 give 1, added to year times 4 so quarters run on
		// without gaps.
		return d.getYear() * 4 + (d.getMonthValue() - 1) / 3;
	}

	public static int yearNumber(int t) {
		return Year(t);
	}
}
