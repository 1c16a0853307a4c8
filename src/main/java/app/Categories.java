package app;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pro.symbols.Commodity;
import pro.symbols.Symbols;

/**
 * Commodity groups of the symbol master and the signed-in user's entitlement to them.
 * No category is entitled until sign-in sets the user's categories.
 */
public class Categories {

	/** In display order, from the symbol master. */
	private static volatile String[] categories = new String[0];
	private static volatile Set<String> userCategories = new HashSet<>();

	/** Called by Symbols.mkLists. */
	public static void setCategories(String[] cats) {
		categories = cats;
	}

	/** Called by sign-in. */
	public static void setUserCategories(Collection<String> cats) {
		userCategories = new HashSet<>(cats);
	}

	/** A copy: callers may sort it. */
	public static String[] getAllCategories() {
		return categories.clone();
	}

	/** The names of all commodities, in display order. */
	public static String[] getAllCommodities() {
		Commodity[] cs = Symbols.getCommodities();
		String[] names = new String[cs.length];
		for (int i = 0; i < cs.length; i++)
			names[i] = cs[i].toString();
		return names;
	}

	/** Empty for an unknown category. */
	public static String[] getAllCommoditiesForCategory(String category) {
		List<String> l = new ArrayList<>();
		for (Commodity c : Symbols.getCommodities()) {
			if (c.getCategory().equals(category))
				l.add(c.toString());
		}
		return l.toArray(new String[0]);
	}

	public static boolean isLoggedOnUserEntitiledToCategory(String category) {
		return userCategories.contains(category);
	}

	/** A contract is entitled when its commodity's category is. */
	public static boolean isLoggedOnUserEntitledToToken(int token) {
		Commodity c = Symbols.getCommodityByToken(Symbols.getAsset(token));
		return c != null && userCategories.contains(c.getCategory());
	}
}
