/*
 * Checks the lookups behind the filter combos: expiry to token for a commodity, all commodities'
 * tokens for one expiry, the sorted category list, a group's commodities, and user entitlement.
 */
package pro.selrirel.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.Categories;
import pro.symbols.Commodity;
import pro.symbols.Symbols;
import standin.TestServer;

/** The filter combos' lookups: groups, commodities, expiries to tokens, and the user's entitlement. */
class ContractMgrTest {

	@Test
	void filtersFindContractsAndEntitlementFollowsSignIn() throws Exception {
		TestServer.get();
		Symbols.mkLists();
		Commodity guar = Symbols.getCommodityByName("GUARSEED");
		String exp = guar.getExpList()[1];

		assertEquals(guar.getFutureToken(1), ContractMgr.getTokenForCommodityWithExpiry("GUARSEED", exp));
		// Unknown commodity names and unknown expiries both give -1, not an exception.
		assertEquals(-1, ContractMgr.getTokenForCommodityWithExpiry("NOSUCH", exp));
		assertEquals(-1, ContractMgr.getTokenForCommodityWithExpiry(guar, "19990101"));
		int[] all = ContractMgr.getCommodityTokensWithExpiry(exp);
		// One token per commodity, so every commodity has a future with this expiry.
		assertEquals(Symbols.getCommodities().length, all.length, "every commodity has a future of that expiry");
		assertTrue(CategoryMgr.getAllExpirys().contains(exp));
		// CategoryMgr's list is alphabetical, while the next assertion shows Categories keeps its
		// own display order.
		assertEquals(List.of("Cereals", "Fibre", "Guar", "Oilseeds", "Pulses", "Spices"), CategoryMgr.getAllCategories());
		assertEquals(List.of("GUARSEED", "GUARGUM"), CategoryMgr.getCommoditiesForCategory("Guar"));
		assertArrayEquals(new String[] { "Guar", "Pulses", "Oilseeds", "Spices", "Cereals", "Fibre" },
				Categories.getAllCategories(), "sorting CategoryMgr's list leaves the display order");

		int chanaFut = Symbols.getCommodityByName("CHANA").getFutureToken(0);
		try {
			Categories.setUserCategories(List.of("Guar"));
			assertTrue(CategoryMgr.isLoggedOnUserEntitledToCategory("Guar"));
			assertTrue(CategoryMgr.isLoggedOnUserEntitledToToken(guar.getFutureToken(0)));
			assertFalse(CategoryMgr.isLoggedOnUserEntitledToToken(chanaFut));
		} finally {
			// Resets the user's categories to an empty list, even if an assertion fails, so the
			// "Guar"-only entitlement does not carry over to whatever runs next.
			Categories.setUserCategories(List.of());
		}
	}
}
