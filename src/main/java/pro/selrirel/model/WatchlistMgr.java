/*
 * Keeps named watchlists in one static map from name to a set of int tokens, shared by all
 * callers. Mutators do nothing for an unknown name, and the getters hand out copies: an int array
 * of tokens or an immutable set of names. saveWatchLists and loadWatchLists write and read that
 * map with Java serialization. Loading merges the saved lists into the current map and then prunes
 * expired futures and options that the user is not entitled to.
 */
package pro.selrirel.model;

import com.google.common.collect.ImmutableSet;
import com.google.common.primitives.Ints;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;

import pro.symbols.Symbols;

import symbols.SymbolsInventory;

public class WatchlistMgr {

    public static final String DEFAULT = "WatchList";
    public static final String CREATE_WL = "New";
    public static final String DELETE_WL = "Delete";
    public static final String FILTER_WL = "Enable Filter";

    /**
     * Only String, HashMap (with the Map$Entry array it reads) and IntOpenHashSet may be
     * deserialized; "!*" rejects every other class.
     */
    private static final ObjectInputFilter WATCHLIST_FILTER = ObjectInputFilter.Config.createFilter(
            "java.lang.String;java.util.HashMap;java.util.Map$Entry;it.unimi.dsi.fastutil.ints.IntOpenHashSet;!*");

    private static final HashMap<String, IntOpenHashSet> watchlistTokensMap;
    static {
        watchlistTokensMap = new HashMap<>();
    }
    
    
    public static final boolean addWatchlist(String watchlistName) {
        
        // A duplicate name returns false, so an existing list and its tokens are never replaced.
        if (watchlistTokensMap.containsKey(watchlistName)) return false;
        watchlistTokensMap.put(watchlistName, new IntOpenHashSet());
        return true;
    }
    
    public static final boolean removeWatchlist(String watchlistName) {
        
        // Returns true even when no such watchlist existed.
        watchlistTokensMap.remove(watchlistName);
        return true;
    }
    
    public static final void addTokensToWatchlist(String watchlistName, int... tokens) {
        
        if (!watchlistTokensMap.containsKey(watchlistName)) return;
        // The set keeps each token once, so adding a token that is already present changes
        // nothing.
        watchlistTokensMap.get(watchlistName).addAll(Ints.asList(tokens));
    }
    
    public static final void removeTokensFromWatchlist(String watchlistName, int... tokens) {
        
        if (!watchlistTokensMap.containsKey(watchlistName)) return;
        watchlistTokensMap.get(watchlistName).removeAll(Ints.asList(tokens));
    }
    
    public static final int[] getTokensInWatchlist(String watchlistName) {
        
        // Null rather than an empty array marks an unknown name, and callers must check for it.
        if (!watchlistTokensMap.containsKey(watchlistName)) return null;
        return watchlistTokensMap.get(watchlistName).toIntArray();
    }

    public static Collection<String> getWatchlists() {
        
        // A snapshot: later adds or removes do not change the returned collection, and it cannot
        // be modified.
        return ImmutableSet.copyOf(watchlistTokensMap.keySet());
    }

    public static void saveWatchLists(OutputStream stream) throws IOException {
        ObjectOutputStream oos = new ObjectOutputStream(stream);
        
        oos.writeObject(watchlistTokensMap);
        oos.flush();
        // Closing the ObjectOutputStream also closes the caller's stream.
        oos.close();
    }

    public static void loadWatchLists(InputStream stream) throws IOException, ClassNotFoundException {
        ObjectInputStream ois = new ObjectInputStream(stream);
        // The filter must be set before readObject so that it applies to every class in the saved
        // graph.
        ois.setObjectInputFilter(WATCHLIST_FILTER);
        @SuppressWarnings("unchecked") HashMap<String, IntOpenHashSet> savedObj = (HashMap<String, IntOpenHashSet>) ois.readObject();
        // Saved lists overwrite current lists of the same name, and other lists are kept. The sets
        // put here are the same objects pruned below, so the pruning shows in the map.
        watchlistTokensMap.putAll(savedObj);
        ois.close();
        
        // Drop saved tokens that have expired and the user is not entitled to
        for (String wl : savedObj.keySet()){
            IntArrayList tokensToRemove = new IntArrayList();
            IntOpenHashSet tokens = savedObj.get(wl);
            // Tokens are collected first and removed after the walk, so the set is not changed
            // while it is being iterated.
            for (int token : tokens) {
                if (CategoryMgr.isLoggedOnUserEntitledToToken(token)) {
                    // Entitled tokens are always kept
                    continue;
                }
                if (SymbolsInventory.checkIfFuture(token) && Symbols.hasTokenExpired(token)) {
                    tokensToRemove.add(token);
                    continue;
                }
                // Tokens that are neither futures nor options are kept even without entitlement,
                // and so are unexpired ones.
                if (SymbolsInventory.checkIfOption(token)) {
                    if (Symbols.hasOptionTokenExpired(token)){
                        tokensToRemove.add(token);
                    }
                    continue;
                }
            }
            tokens.removeAll(tokensToRemove);
        }
        
    }

}
