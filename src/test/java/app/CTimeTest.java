/*
 * Checks that CTime counts days as seconds from 1 January 1980, and that it formats them back with
 * no time-zone shift.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CTimeTest {

	@Test
	void daysAreSecondsSince1980() {
		assertEquals(0, CTime.getSecondsFromYYYYMMDD(19800101));
		// The date 2024-01-31 is 16101 days after 1980-01-01, and 16101 × 86400 = 1391126400.
		assertEquals(1391126400, CTime.getSecondsFromYYYYMMDD(20240131));
		assertEquals("31-01-2024 09:30:05", CTime.dateString(1391126400 + 9 * 3600 + 30 * 60 + 5));
	}
}
