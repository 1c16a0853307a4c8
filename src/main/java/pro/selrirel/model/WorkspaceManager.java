/*
 * Tracks named workspaces, each holding a set of future and option tokens, plus the name of the
 * active workspace, all in static state. A "Default" workspace exists from class load. Renaming
 * moves the token set, updates the active name and then tells ContentPaneFactory and
 * ActiveTokensNotifier, so their keys follow the new name. Saving writes the map and then the
 * active name, and loading reads them back in that order, merges the map and drops tokens that are
 * expired or not entitled.
 */
package pro.selrirel.model;

import com.google.common.collect.ImmutableSet;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

import pro.data.notifiers.ActiveTokensNotifier;
import pro.symbols.Symbols;
import pro.selrirel.factory.ContentPaneFactory;

import symbols.SymbolsInventory;

public class WorkspaceManager {
    
    /**
     * Guards only the check and assignment in setActiveWorkspace.
     */
    private final static Object lock = new Object();

    /**
     * The ConcurrentHashMap pattern ends in * to admit its nested classes, and the locks package
     * is allowed for the lock objects its serialized form carries; every other class is rejected.
     */
    private static final ObjectInputFilter WORKSPACE_FILTER = ObjectInputFilter.Config.createFilter(
            "java.lang.String;java.util.concurrent.ConcurrentHashMap*;java.util.concurrent.locks.*;"
            + "it.unimi.dsi.fastutil.ints.IntOpenHashSet;!*");

    public final static String DEFAULT_WORKSPACE_NAME = "Default"; // Startup default workspace
    private static String activeWorkspace = DEFAULT_WORKSPACE_NAME;

    private static final ConcurrentHashMap<String, IntOpenHashSet> workspaceTokensMap;
    static {
        workspaceTokensMap = new ConcurrentHashMap<>();
        workspaceTokensMap.put(DEFAULT_WORKSPACE_NAME, new IntOpenHashSet());
    }

    public static final boolean addWorkspace(String workspaceName) {

        // An existing workspace of the same name is overwritten with an empty set, and the method
        // always returns true.
        workspaceTokensMap.put(workspaceName, new IntOpenHashSet());
        return true;
    }

    public static final boolean removeWorkspace(String workspaceName) {

        // Content panes are deregistered before the workspace's tokens are dropped.
        ContentPaneFactory.deRegisterContentPaneWithInventory(workspaceName);
        workspaceTokensMap.remove(workspaceName);
        return true;
    }

    public static final boolean renameWorkspace(String existingWorkspaceName, String newWorkspaceName) {

        // Rejects blank names, a missing source, a taken target and a change of case only; e.g.
        // "Alpha" to "ALPHA" returns false, and so does any rename to "default", through
        // isExistingWorkspace.
        if ((StringUtils.isBlank(existingWorkspaceName)) 
                || (StringUtils.isBlank(newWorkspaceName))
                || (!isExistingWorkspace(existingWorkspaceName)) 
                || (isExistingWorkspace(newWorkspaceName))
                || (existingWorkspaceName.equalsIgnoreCase(newWorkspaceName))) {
            return false;
        }
        
        IntOpenHashSet tokens = workspaceTokensMap.remove(existingWorkspaceName);
        workspaceTokensMap.put(newWorkspaceName, tokens);
        // Keeps the active name pointing at the moved workspace.
        if (existingWorkspaceName.equals(getActiveWorkspace())) {
            setActiveWorkspace(newWorkspaceName);
        }
        ContentPaneFactory.renameWorkspace(existingWorkspaceName, newWorkspaceName);
        ActiveTokensNotifier.renameWorkspace(existingWorkspaceName, newWorkspaceName);
        
        return true;
    }

    /**
     * "Default" is taken in any case, as the tabs treat it so.
     */
    public static final boolean isExistingWorkspace(String workspaceName) {
        return workspaceTokensMap.containsKey(workspaceName) || DEFAULT_WORKSPACE_NAME.equalsIgnoreCase(workspaceName);
    }

    public static Collection<String> getAllWorkspaces() {

        return ImmutableSet.copyOf(workspaceTokensMap.keySet());
    }

    public static void setActiveTokensForWorkspace(String workspaceName, int[] tokens) {
        
        // Tokens for an unknown workspace are ignored, and no workspace is created for them.
        if (!workspaceTokensMap.containsKey(workspaceName)) {
            return;
        }
        
        // Only futures and options are kept
        workspaceTokensMap.putIfAbsent(workspaceName, new IntOpenHashSet());
        IntOpenHashSet wkspTokens = workspaceTokensMap.get(workspaceName);
        // The set is cleared so that the call replaces its contents instead of adding to them;
        // e.g. three tokens, one of which is neither a future nor an option, leave two entries.
        wkspTokens.clear();

        for (int token: tokens) {
            if (SymbolsInventory.checkIfFuture(token)) {
                wkspTokens.add(token);
            } else if (SymbolsInventory.checkIfOption(token)) {
                wkspTokens.add(token);
            }
        }
    }

    public static int[] getActiveTokensForWorkspace(String workspaceName) {
        // Blank, unknown and empty workspaces all give an empty array, never null.
        if (StringUtils.isBlank(workspaceName)) {
            return new int[0];
        }
        IntOpenHashSet wkspTokens = workspaceTokensMap.get(workspaceName);
        if ((wkspTokens == null) || (wkspTokens.size() == 0)) {
            return new int[0];
        }
        
        return wkspTokens.toIntArray();
    }

    public static void saveWorkspaces(OutputStream stream) throws IOException {

        ObjectOutputStream oos = new ObjectOutputStream(stream);

        oos.writeObject(workspaceTokensMap);
        // The active name is written after the map, and loadWorkspaces reads them in the same
        // order.
        oos.writeObject(activeWorkspace);
        
        oos.flush();
        oos.close();
    }

    @SuppressWarnings("unchecked")
    public static void loadWorkspaces(InputStream stream) throws ClassNotFoundException, IOException {

        ObjectInputStream ois = new ObjectInputStream(stream);
        ois.setObjectInputFilter(WORKSPACE_FILTER);
        
        ConcurrentHashMap<String, IntOpenHashSet> wksps = (ConcurrentHashMap<String, IntOpenHashSet>) ois.readObject();
        // Saved workspaces overwrite current ones of the same name, while Default and any others
        // not in the stream stay.
        workspaceTokensMap.putAll(wksps);
        activeWorkspace = (String) ois.readObject();
        ois.close();
        IntArrayList tokensToRemove = new IntArrayList();
        for (String name: wksps.keySet()) {
            
            IntOpenHashSet wkspTokens = workspaceTokensMap.get(name);
            
            for (int token: wkspTokens) {
                // A saved token survives only when the user is entitled to it and hasTokenExpired
                // reports it unexpired; every other token is marked for removal.
                if (CategoryMgr.isLoggedOnUserEntitledToToken(token)) {
                    if ( ! Symbols.hasTokenExpired(token)) {
                        continue;
                    }
                }
                
                tokensToRemove.add(token);
                
            }
            
            // Removal happens after the walk, so the set is not changed during iteration.
            wkspTokens.removeAll(tokensToRemove);            

        }
    }

    public static void setActiveWorkspace(String workspaceName) {
        synchronized (lock) {
            // A blank name or the already active name leaves the state unchanged.
            if (activeWorkspace.equals(workspaceName) || StringUtils.isBlank(workspaceName)) {
                return;
            }
            activeWorkspace = workspaceName;            
        }
    }

    public static String getActiveWorkspace() {
        return activeWorkspace;
    }
    
}
