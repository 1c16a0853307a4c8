/*
 * Posts quote lines built by q into a TSymbol and reads back per-field tick marks, the trend text,
 * formatted values and sort order. FieldNumber turns each field name into the index that Tick,
 * Value and sort take.
 */
package data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The quote table's rules: ticks, trend, shown values and sorting. */
class TSymbolTest {

	/** token, ltp, ltt, prevclose, bid, ask, oi, prevoi (the other fields 0) */
	private static String[] q(int token, long ltp, long ltt, long close, long bid, long ask, long oi, long prevoi) {
		// Fields sit at fixed comma positions: "Q" at 0, token 1, ltp 2, ltt 4, prevclose 8, bid
		// 9, ask 11, oi 15 and prevoi 16, eighteen fields in all.
		return ("Q," + token + "," + ltp + ",0," + ltt + ",0,0,0," + close + "," + bid + ",0," + ask + ",0,0,0," + oi + ","
				+ prevoi + ",0").split(",");
	}

	@Test
	void ticksShowTheLatestMoveAndTheTrendTheLastPriceMove() {
		TSymbol t = new TSymbol();
		int bid = t.FieldNumber("SYMBOL_BID"), ask = t.FieldNumber("SYMBOL_ASK"), last = t.FieldNumber("SYMBOL_TPRICE"),
				trend = t.FieldNumber("SYMBOL_TICK"), close = t.FieldNumber("SYMBOL_CLOSE");
		// A token's first quote has nothing to compare with, so each tick is a space and the trend
		// is empty.
		t.post(q(5001, 10000, 0, 10000, 9990, 10010, 0, 0));
		assertEquals(' ', t.Tick(5001, bid));
		assertEquals("", t.Value(5001, trend));

		// Compared with the previous quote: bid 9990 to 10040 gives '+', ask 10010 to 10000 gives
		// '-', ltp 10000 to 10050 gives '+', and the unchanged close gives ' '.
		t.post(q(5001, 10050, 0, 10000, 10040, 10000, 0, 0));
		assertEquals('+', t.Tick(5001, bid));
		assertEquals('-', t.Tick(5001, ask));
		assertEquals('+', t.Tick(5001, last));
		assertEquals(' ', t.Tick(5001, close));
		assertEquals("+", t.Value(5001, trend));

		// No move: the ticks clear, the trend stays.
		t.post(q(5001, 10050, 0, 10000, 10040, 10000, 0, 0));
		assertEquals(' ', t.Tick(5001, last));
		assertEquals("+", t.Value(5001, trend));
		t.post(q(5001, 9995, 0, 10000, 10040, 10000, 0, 0));
		assertEquals('-', t.Tick(5001, last));
		assertEquals("-", t.Value(5001, trend));
		assertEquals(' ', t.Tick(7001, last));
	}

	@Test
	void valuesAreShownInUnitsAndSortedByField() {
		TSymbol t = new TSymbol();
		// 10:00:05 on 1 Jan 2025, in seconds since 1980
		long ltt = 16437L * 86400 + 36005;
		t.post(q(5001, 9895, ltt, 10000, 0, 0, 1200, 1000));
		t.post(q(6001, 10300, ltt, 10000, 0, 0, 900, 1000));
		t.post(q(7001, 5000, ltt, 0, 0, 0, 500, 0));
		// Values are held in hundredths: ltp 9895 minus close 10000 is -105, shown as -1.05. As a
		// percentage, -105/10000 is also -1.05.
		assertEquals("-1.05", t.Value(5001, t.FieldNumber("SYMBOL_CHANGE")));
		assertEquals("-1.05", t.Value(5001, t.FieldNumber("SYMBOL_CHANGEPC")));
		assertEquals("3.00", t.Value(6001, t.FieldNumber("SYMBOL_CHANGEPC")));
		// OI of 1200 against 1000 is +20.00 percent, while an OI change such as 900 minus 1000 is
		// shown unscaled as -100.
		assertEquals("20.00", t.Value(5001, t.FieldNumber("SYMBOL_CHANGEOIPC")));
		assertEquals("-100", t.Value(6001, t.FieldNumber("SYMBOL_CHANGE_OI")));
		assertEquals("10:00:05", t.Value(5001, t.FieldNumber("SYMBOL_TIME")));
		// no previous close or OI: no percentage
		assertEquals("0.00", t.Value(7001, t.FieldNumber("SYMBOL_CHANGEPC")));
		assertEquals("0.00", t.Value(7001, t.FieldNumber("SYMBOL_CHANGEOIPC")));
		// An unknown token or an unknown field name gives an empty string.
		assertEquals("", t.Value(8001, t.FieldNumber("SYMBOL_CHANGE")));
		assertEquals("", t.Value(5001, t.FieldNumber("SYMBOL_NONE")));

		int[] toks = { 5001, 7001, 6001 };
		// With true the order is highest first: 3.00, 0.00, -1.05. With false OI is ascending:
		// 500, 900, 1200.
		t.sort(t.FieldNumber("SYMBOL_CHANGEPC"), toks, true);
		assertArrayEquals(new int[] { 6001, 7001, 5001 }, toks);
		t.sort(t.FieldNumber("SYMBOL_OI"), toks, false);
		assertArrayEquals(new int[] { 7001, 6001, 5001 }, toks);
	}
}
