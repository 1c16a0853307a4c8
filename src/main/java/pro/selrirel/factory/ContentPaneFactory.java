/*
 * Keeps a static registry that maps workspace names to content panes, creating a pane the first
 * time a name is asked for and moving it to a new key on rename. saveContentPanes writes one text
 * line per workspace: its name, its four category combo selections and each view slot's state
 * string, joined by two delimiters. The whole text is written as a single serialized String.
 * loadContentPanes reads that String back and rebuilds each line into a new pane, which replaces
 * any pane registered under the same name.
 */
package pro.selrirel.factory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.app.views.DnDView2;
import pro.selrirel.CategoryPane;
import pro.selrirel.ViewPanel;
import pro.selrirel.model.CategoryMgr;

public class ContentPaneFactory {
	private static final Logger logger = LoggerFactory.getLogger(ContentPaneFactory.class);
	/**
	 * Keyed by workspace name; each key matches its pane's getWorkspaceName as long as
	 * registration and renaming go through this class.
	 */
	private static final ConcurrentHashMap<String,ContentPane> WKSP_CP_MAP = new ConcurrentHashMap<>();
	private static final String fldsDelim = "@@@@@"; 
	private static final String partsDelim = ",,,,,";
	/**
	 * Returns the registered pane, or builds one for this name and registers it under that same
	 * name first.
	 */
	public static ContentPane getContentPane(String workspaceName) {
		if(!WKSP_CP_MAP.containsKey(workspaceName)){
			registerContentPaneWithInventory(new ContentPane(workspaceName));
		};
		return WKSP_CP_MAP.get(workspaceName);
	}

	/**
	 * Registers under the pane's current name, replacing any pane already stored under it.
	 */
	public static void registerContentPaneWithInventory(ContentPane contentPane) {
		WKSP_CP_MAP.put(contentPane.getWorkspaceName(), contentPane);
	}

	public static void deRegisterContentPaneWithInventory(String workspaceName) {
		WKSP_CP_MAP.remove(workspaceName);
	}
	/**
	 * Returns false for a blank name, an unchanged name or an unknown current name. Otherwise it
	 * moves the pane to the new key and renames it; a pane already under the new name is replaced.
	 */
	public static boolean renameWorkspace(String currentWorkspaceName,String newWorkspaceName){
		if(StringUtils.isBlank(currentWorkspaceName) || StringUtils.isBlank(newWorkspaceName)){
			return false;
		}
		if(currentWorkspaceName.equals(newWorkspaceName)){
			return false;
		}
		if(!WKSP_CP_MAP.containsKey(currentWorkspaceName)){
			return false;
		}
		ContentPane cp = WKSP_CP_MAP.remove(currentWorkspaceName);
		cp.setWorkspaceName(newWorkspaceName);
		WKSP_CP_MAP.put(newWorkspaceName, cp);		
		return true;
	}
	public static void saveContentPanes(OutputStream stream) throws IOException {
		//format = workspaceName@@@@@group,,,,,commodity,,,,,contract,,,,,watchlist,,,,,@@@@@view1,,,,,view2,,,,,
		StringBuilder sb = new StringBuilder();
		// ConcurrentHashMap gives no set key order, so the saved lines come out in no fixed order.
		for(String wkspName: WKSP_CP_MAP.keySet()){
			sb.append(wkspName).append(fldsDelim);
			ContentPane cp = WKSP_CP_MAP.get(wkspName);
			CategoryPane catPane = cp.getCategoryPane();
			// StringBuilder.append(Object) writes a null selection as the text "null".
			sb.append(catPane.getCommodityGroupCombo().getSelectedItem()).append(partsDelim);
			sb.append(catPane.getCommodityCombo().getSelectedItem()).append(partsDelim);
			sb.append(catPane.getContractCombo().getSelectedItem()).append(partsDelim);
			sb.append(catPane.getWatchlistCombo().getSelectedItem()).append(partsDelim);
			
			sb.append(fldsDelim);

			ViewPanel vp = cp.getViewPanel();
			DnDView2[] views = vp.getDndViews();
			// A null slot is written as -1, so every slot keeps its position and restore can match
			// tokens to slots by index.
			for(DnDView2 dv:  views){
				if(dv!=null){
					sb.append(dv.getStateString()).append(partsDelim);
				} else {
					sb.append(-1).append(partsDelim);
				}
			}
			sb.append("\n");
		}				
        // Closing the ObjectOutputStream also closes the caller's stream.
        ObjectOutputStream oos = new ObjectOutputStream(stream);
        oos.writeObject(sb.toString());
        oos.flush();
        oos.close();

	}	
	
	/**
	 * Rebuilds one saved line into a new pane and registers it, replacing any pane with the same
	 * name.
	 */
	private final static class ContentPaneFromLineRestorer {
		private final String line;
		public String getLine() { return line;};
		public ContentPaneFromLineRestorer(String line) {
			this.line = line;
		}
		public void restorePane() {
			// A line with too few fields or parts throws an index exception here; loadContentPanes
			// catches it, logs the line and moves on.
			String[] flds = line.split(fldsDelim);
			String wkspName = flds[0];           
			ContentPane thecp = new ContentPane(wkspName);
            String[] catItems = flds[1].split(partsDelim);
            String category =catItems[0];
            // If the saved group is not the placeholder "Commodity Group" and the logged-on user
            // is not entitled to it, all four combos reset to their first entry. Otherwise the
            // saved items are selected.
            if(!"Commodity Group".equals(category) && !CategoryMgr.isLoggedOnUserEntitledToCategory(category)){
            	 thecp.getCategoryPane().getCommodityGroupCombo().setSelectedIndex(0);
                 thecp.getCategoryPane().getCommodityCombo().setSelectedIndex(0);
                 thecp.getCategoryPane().getContractCombo().setSelectedIndex(0);
                 thecp.getCategoryPane().getWatchlistCombo().setSelectedIndex(0);
            } else {
                 thecp.getCategoryPane().getCommodityGroupCombo().setSelectedItem(catItems[0]);
                 thecp.getCategoryPane().getCommodityCombo().setSelectedItem(catItems[1]);
                 thecp.getCategoryPane().getContractCombo().setSelectedItem(catItems[2]);
                 thecp.getCategoryPane().getWatchlistCombo().setSelectedItem(catItems[3]);
            }
            String[] tokens = flds[2].split(partsDelim);
            DnDView2[] views = thecp.getViewPanel().getDndViews();
            // Saved tokens are matched to view slots by position, so the view panel needs at least
            // as many slots as there are saved tokens.
            for(int i =0; i < tokens.length; i++){
                if(views[i]!=null){
                    views[i].unlock();
                    views[i].initializeFromStateString(tokens[i]);
                }
            }
			WKSP_CP_MAP.put(wkspName, thecp);
		}

	}

	/**
	 * Reads the single serialized String and restores each non-blank line. A line that fails is
	 * logged and skipped, and the remaining lines still load.
	 */
	public static void loadContentPanes(InputStream stream) throws IOException, ClassNotFoundException, InterruptedException, ExecutionException, TimeoutException, InvocationTargetException {
		ObjectInputStream ois = new ObjectInputStream(stream);
		String workspaceLines = (String)ois.readObject();
		BufferedReader br = new BufferedReader(new StringReader(workspaceLines));
		String line = br.readLine();
		while (line != null) {
			if(!StringUtils.isBlank(line)) {
			    ContentPaneFromLineRestorer restorer = new ContentPaneFromLineRestorer(line);

			    try {
			        restorer.restorePane();
                } catch (Exception ex) {
                    logger.error("Unable to restore content pane from line {}.", restorer.getLine(), ex);
                }
            }
			line = br.readLine();
		}
		if(br!=null){
			br.close();
		}
	}	
}
