/*
 * Loads the symbol master from the server that TestServer points AppParams at, then checks the
 * lookups between commodities, futures and options. GUARSEED is the first commodity and has three
 * futures, nearest first. The option checks follow two steps: list a commodity's option expiries,
 * then list the CE tokens of one expiry. Each option maps back to the nearest future. The second
 * test shows that an unreachable symbols URL makes mkLists throw IOException.
 */
package pro.symbols;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import app.AppParams;
import standin.TestServer;
import symbols.CSymbols;
import symbols.ContractsInventory;
import symbols.SymbolsInventory;

/** The symbol master as StartUp loads it, and the lookups the lists, charts and DDE assistant make. */
class SymbolsTest {

	@Test
	void masterGivesCommoditiesFuturesAndOptions() throws Exception {
		// Sets AppParams.symbolsurl and the other URLs to the loopback server before mkLists reads
		// the master.
		TestServer.get();
		Symbols.mkLists();

		Commodity c = Symbols.getCommodityByName("GUARSEED");
		assertEquals(c, Symbols.getCommodity(0));
		assertEquals(3, c.getFuturesCount());
		int fut = c.getFutureToken(0);
		String exp = c.getExpList()[0];
		// Expiries are digit strings that compare as dates, so the first one sorts lowest.
		assertTrue(exp.compareTo(c.getExpList()[1]) < 0, "nearest first");
		assertEquals(0, c.matchExpiry(exp));
		assertEquals("GUARSEED", Symbols.getName(fut));
		assertEquals(c.getToken(), Symbols.getAsset(fut));
		assertEquals(c, Symbols.getCommodityByFutToken(fut));
		// The expiry string parses to the same number that getExpiryDate returns for the token.
		assertEquals(Integer.parseInt(exp), Symbols.getExpiryDate(fut));
		assertTrue(Symbols.getExpiryString(fut).matches("20-[A-Z][a-z]{2}-20\\d\\d"));
		assertTrue(SymbolsInventory.checkIfFuture(fut));
		assertFalse(Symbols.hasTokenExpired(fut));
		// A token built from the commodity's own token is not a future in the master, and is
		// therefore reported as expired.
		assertTrue(Symbols.hasTokenExpired(c.getToken() * 1000 + 1), "a future not in today's master");
		assertNull(Symbols.getCommodityByName("NOSUCH"));

		// The DDE assistant's option path: expiries of a commodity, then its CE strikes of one expiry.
		String[] optExps = CSymbols.getFormattedOptExpList(c.getToken());
		// The first option expiry uses the same formatted string as the nearest future's expiry.
		assertEquals(2, optExps.length);
		assertEquals(Symbols.getExpiryString(fut), optExps[0]);
		int[] ce = SymbolsInventory.getTokensExpOptTypeList(optExps[0], 0, "CE", 0);
		// Eleven CE strikes for that expiry; each one must be an option whose future is the
		// nearest one.
		assertEquals(11, ce.length);
		String[] strikes = new String[ce.length];
		for (int i = 0; i < ce.length; i++) {
			assertTrue(SymbolsInventory.checkIfOption(ce[i]));
			assertEquals(fut, SymbolsInventory.getFutTokenforOptionToken(ce[i]));
			strikes[i] = Integer.toString(ContractsInventory.getOptContractByToken(ce[i]).getStrikePrice());
		}
		// getStrikePrice gives the strikes of the CE tokens just listed, in the same order.
		assertArrayEquals(strikes, SymbolsInventory.getStrikePrice());
		// Option names follow this pattern: commodity, expiry month, "CE", strike.
		assertEquals("GUARSEED " + Symbols.getExpiryMonth(fut) + " CE " + strikes[0], Symbols.getOptionName(ce[0]));
	}

	@Test
	void noServerMeansIOException() {
		String url = AppParams.symbolsurl;
		// Nothing is expected to answer on loopback port 1, so fetching the master must fail.
		AppParams.symbolsurl = "http://127.0.0.1:1/symbols";
		try {
			assertThrows(IOException.class, Symbols::mkLists);
		} finally {
			// Restores the URL even if the assertion fails, so later tests in the same run can
			// still reach the server.
			AppParams.symbolsurl = url;
		}
	}
}
