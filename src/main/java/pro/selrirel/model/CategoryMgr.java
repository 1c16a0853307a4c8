/*
 * A thin static front for category, commodity and expiry lookups that mostly passes through to
 * Categories and Symbols and sorts the results.
 */
package pro.selrirel.model;

import app.Categories;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import pro.symbols.Symbols;

public class CategoryMgr {
        
    /**
     * Arrays.asList returns a fixed-size list over the array, so sorting reorders that array, and
     * callers cannot add or remove elements.
     */
    public static final List<String> getAllCategories() {
        List<String> l = Arrays.asList(Categories.getAllCategories());
        Collections.sort(l);
        return l;
    }

    public static final List<String> getAllCommodities() {
        List<String> l = Arrays.asList(Categories.getAllCommodities());
        Collections.sort(l);
        return l;
    }

    public static final List<String> getAllExpirys() {
        // The set drops duplicate expiries before the list is sorted in natural String order; e.g.
        // "B","A","B" becomes "A","B".
        HashSet<String> expirys = new HashSet<>();
        expirys.addAll(Symbols.getAllExpirys());
        
        List<String> l = new ArrayList<>(expirys);
        Collections.sort(l);
        return l;
    }

    /**
     * Unlike the other getters, this list comes back in the order Categories gives, unsorted.
     */
    public static final List<String> getCommoditiesForCategory(String category) {
        return Arrays.asList(Categories.getAllCommoditiesForCategory(category));
    }

    public static boolean isLoggedOnUserEntitledToCategory(String categoryName) {
        return Categories.isLoggedOnUserEntitiledToCategory(categoryName);
    }
    
    public static boolean isLoggedOnUserEntitledToToken(int token) {
        return Categories.isLoggedOnUserEntitledToToken(token);
    }
    
}
