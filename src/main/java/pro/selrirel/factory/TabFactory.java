/*
 * Creates workspace tabs for the tab library. createTab asks the user for a name, trims it and
 * passes it to createADefaultTab. That method rejects blank or existing names, registers the
 * workspace, creates its content pane, sets the first view's symbol and wraps the pane in a themed
 * tab. A null return means no tab was made.
 */
package pro.selrirel.factory;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.lang3.StringUtils;
import org.sexydock.tabs.DefaultTab;
import org.sexydock.tabs.ITab;
import org.sexydock.tabs.ITabFactory;

import pro.app.charts.Dhaanya;
import pro.selrirel.model.WorkspaceManager;

import ui.Colors;

public class TabFactory implements ITabFactory {

	@Override
	public ITab createTab() {
		return createTab(null);
		
	}

	@Override
	public ITab createTab(String title) {
		// The dialog returns null when cancelled; isBlank treats null and whitespace alike, so
		// both show the error and return no tab.
		String name = (String)JOptionPane.showInputDialog(null,null, "WorkspaceName",JOptionPane.QUESTION_MESSAGE, null, null, null);
		if(StringUtils.isBlank(name)){
			JOptionPane.showMessageDialog(null,
				    "You must enter a workspace name",
				    "No workspace name specified",
				    JOptionPane.ERROR_MESSAGE);
			return null;
		} 
        // Trimmed before the existence check, so " A " and "A" count as the same workspace.
        name = name.trim();

        return createADefaultTab(name);
		
	}
	/**
	 * A blank name returns null silently, while an existing name shows a message first.
	 */
	public static ITab createADefaultTab(String workspaceName){
        if(StringUtils.isBlank(workspaceName)){
            return null;
        }
        if(WorkspaceManager.isExistingWorkspace(workspaceName)){
            JOptionPane.showMessageDialog(null,
                    "There is already a workspace by the name " + workspaceName,
                    "Workspace exists",
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        WorkspaceManager.addWorkspace(workspaceName);
        // The workspace is added to WorkspaceManager before its pane is created; getDndViews()[0]
        // on the next line assumes the first slot holds a view.
        ContentPane contentPane = ContentPaneFactory.getContentPane(workspaceName);
        // The first view of a new workspace starts with the index (Dhaanya).
        contentPane.getViewPanel().getDndViews()[0].setSymbol(Dhaanya.getSymbol());
        return createTabWithContent(workspaceName, contentPane);
    }
    public static ITab createTabWithContent(String workspaceName,
                                            JPanel contentPane) {
        DefaultTab tab = new DefaultTab(workspaceName, contentPane);
        tab.setBackground(Colors.getThemeBackGroundColor());
        tab.setForeground(Colors.getThemeBackGroundColor());
        tab.getLabel().setBackground(Colors.getThemeBackGroundColor());
        return tab;
    }
}
