package app;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Exchange time: an int of seconds since 1980-01-01 00:00, with no time zone applied.
 */
public class CTime {

	private static final LocalDateTime EPOCH = LocalDateTime.of(1980, 1, 1, 0, 0);
	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

	/** The start of the day yyyymmdd, in seconds (not days) since 1980-01-01. */
	public static int getSecondsFromYYYYMMDD(int yyyymmdd) {
		LocalDate d = LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100);
		return (int) (d.toEpochDay() - EPOCH.toLocalDate().toEpochDay()) * 86400;
	}

	public static String dateString(int seconds) {
		return EPOCH.plusSeconds(seconds).format(FORMAT);
	}
}
