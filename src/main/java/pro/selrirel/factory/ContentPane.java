/*
 * Builds one workspace's content: a category selector on top and a view panel below, arranged with
 * a GridBagLayout. The category pane fills row 0 horizontally and gets no vertical weight. The
 * view panel fills row 1 in both directions with a vertical weight, so it takes all extra height.
 * A rename updates both this pane and its category pane, and dispose is passed on to the view
 * panel.
 */
package pro.selrirel.factory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import pro.selrirel.CategoryPane;
import pro.selrirel.ViewPanel;

import ui.Colors;

public class ContentPane extends JPanel{
	private static final long serialVersionUID = 8460832197514777711L;
	private final ViewPanel viewPanel;
	private final CategoryPane cp;
	private String workspaceName;
	/**
	 * The constructor is package-private; in the shown code ContentPaneFactory creates these
	 * panes, both on demand and when restoring saved lines.
	 */
	ContentPane(String workspaceName){
		this.workspaceName = workspaceName;
		viewPanel = new ViewPanel(workspaceName);
		cp = new CategoryPane(workspaceName);
		setBorder( BorderFactory.createEmptyBorder() );
		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints gbConstraints = new GridBagConstraints();
        setLayout(gbLayout);
        
        gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.weightx =1 ;

        cp.setBackground(Colors.getThemeBackGroundColor());
        add(cp, gbConstraints);
        // One constraints object is reused for both children; GridBagLayout copies the constraints
        // when each child is added, so changing fill and gridy here leaves the category pane's
        // placement alone.
        gbConstraints.fill = GridBagConstraints.BOTH;
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 1;
        gbConstraints.weightx =1 ;
        gbConstraints.weighty =0.9 ;
        add(viewPanel, gbConstraints);
	}
	public ViewPanel getViewPanel(){
		return viewPanel;
	}
	public CategoryPane getCategoryPane(){
		return cp;
	}
	public String getWorkspaceName(){
		return workspaceName;
    }
    /**
     * Only the category pane is told the new name; the view panel keeps the name it was built
     * with.
     */
    public void setWorkspaceName(String workspaceName) {
        this.workspaceName = workspaceName;
        cp.setWorkspaceName(workspaceName);
    }
    public void dispose() {
        viewPanel.dispose();
    }
}
