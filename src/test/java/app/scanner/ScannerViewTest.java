/*
 * Checks the messages ScannerView.problem gives for blank or non-numeric input, and checks a price
 * scan against a filter computed directly from the quote table.
 */
package app.scanner;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.MarketFixture;

import data.Symbol;
import data.TSymbol;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import org.junit.jupiter.api.Test;

import pro.symbols.Symbols;

/** The scanner's check of the value typed, and the contracts a scan lists. */
class ScannerViewTest
{
	@Test
	void emptyOrNonNumericValueIsRefusedAndAScanListsTheContractsThatMeetIt() throws Exception
	{
		// Input that is only spaces counts as empty.
		assertEquals("Enter a value to compare with.", ScannerView.problem("  "));
		assertEquals("\"abc\" is not a number.", ScannerView.problem("abc"));
		// A null result means the value is accepted; surrounding spaces are allowed.
		assertNull(ScannerView.problem(" 12.5 "));

		MarketFixture.start();
		TSymbol t = Symbol.getTable();
		int fut = Symbols.getCommodity(0).getFutureToken(0), fn = t.FieldNumber("SYMBOL_TPRICE");
		// Table prices are in hundredths, so the scan is given rupees.
		double ltp = t.get(fut, fn) / 100.0;
		IntArrayList above = new IntArrayList();
		for (int token : t.getTokens()) {
			// The comparison is strict, so the future itself is left out of the ">" result.
			if (t.get(token, fn) > t.get(fut, fn))
				above.add(token);
		}
		int[] got = ScannerView.scan(t, "SYMBOL_TPRICE", ">", ltp);
		int[] want = above.toIntArray();
		// The expected tokens are put in the order Symbol.sortByDescription gives with false.
		Symbol.sortByDescription(want, false);
		// The scan must pick at least two tokens but not all of them, so the filter really
		// selects.
		assertTrue(want.length >= 2 && want.length < t.getTokens().length);
		assertArrayEquals(want, got);
		// With ">=", the future's own price qualifies.
		assertTrue(IntArrayList.wrap(ScannerView.scan(t, "SYMBOL_TPRICE", ">=", ltp)).contains(fut));
	}
}
