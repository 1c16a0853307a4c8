/*
 * Hosts a ListPanel for one workspace and feeds it that workspace's active tokens, re-reading them
 * from WorkspaceManager whenever ActiveTokensNotifier fires for the workspace. It also passes
 * symbol data updates on to the items. The constructor loads the current tokens at once, and
 * dispose unregisters both subscriptions.
 */
package pro.selrirel;

import org.apache.commons.lang3.StringUtils;

import pro.app.ui.ListPanel;
import pro.app.ui.ViewHost;
import pro.app.views.ListViewItems;
import pro.data.notifiers.ActiveTokensNotifier;
import pro.data.notifiers.ActiveTokensNotify;
import pro.data.notifiers.SymbolDataNotifier;
import pro.data.notifiers.SymbolDataNotify;
import pro.selrirel.model.WorkspaceManager;

public class ListPanelPane extends ViewHost implements SymbolDataNotify, ActiveTokensNotify {

	private static final long serialVersionUID = -6368983812200684054L;
	
	private ListPanel listPanel;
	private ListViewItems items;
	
	private String workspaceName;
	
	public ListPanelPane(String workspaceName) {				
		this.workspaceName = workspaceName;
		listPanel = new ListPanel(this.workspaceName);
		items = new ListViewItems(listPanel); 
		add(listPanel);
		ActiveTokensNotifier.addListenerForWorkspace(workspaceName, this);
		SymbolDataNotifier.add(this);
		activeTokensChanged();
	}
	
	@Override
	public void activeTokensChanged() {
		setActiveTokens(WorkspaceManager.getActiveTokensForWorkspace(workspaceName));
	}
	
	@Override
	public void setActiveTokens(int[] tokens) {
		items.setTokens(tokens);
	}

	@Override
	public void symbolDataChanged() {		
		// items is null after dispose, so a late symbol data notification is ignored.
		if (items != null)
			items.dataChanged();
	}	
	
	public ListPanel getListPanel() {
		return listPanel;
	}
	
	@Override
	public void dispose() {
		ActiveTokensNotifier.removeListenerForWorkspace(workspaceName, this);
		SymbolDataNotifier.remove(this);
		listPanel = null;
		items = null;		
	}
	
	@Override
	public void workspaceNameChanged(String oldName, String newName) { 
		// Blank names are ignored, and only a rename of this pane's own workspace changes the
		// stored name.
		if (StringUtils.isBlank(oldName) || StringUtils.isBlank(newName)) return;
		if (oldName.equals(workspaceName)) workspaceName = newName;	
	}
}
