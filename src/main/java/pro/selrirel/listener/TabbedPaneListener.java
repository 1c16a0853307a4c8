/*
 * Ties the workspace tabs to WorkspaceManager and ContentPaneFactory, using each tab's label text
 * as the workspace name. A left double-click on the selected tab, other than the one labelled
 * Default, asks for a new name and renames both workspace and label. Tab events keep the
 * workspaces in step: a new tab's close button asks for confirmation first, a removed or cleared
 * tab disposes its content pane and removes its workspace, and a newly selected tab becomes the
 * active workspace.
 */
package pro.selrirel.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.sexydock.tabs.DefaultTab;
import org.sexydock.tabs.ITab;
import org.sexydock.tabs.TabbedPane;
import org.sexydock.tabs.event.ITabbedPaneListener;
import org.sexydock.tabs.event.TabAddedEvent;
import org.sexydock.tabs.event.TabRemovedEvent;
import org.sexydock.tabs.event.TabSelectedEvent;
import org.sexydock.tabs.event.TabbedPaneEvent;
import org.sexydock.tabs.event.TabsClearedEvent;

import pro.selrirel.factory.ContentPaneFactory;
import pro.selrirel.model.WorkspaceManager;

/**
 * <p/>
 * listens to various tab actions like the event when a single tab is closed or cleared
 * Also handles the workspace change of the active tabbed pane.
 *
 */
public class TabbedPaneListener extends MouseAdapter implements
		ITabbedPaneListener {

	@Override
	public void mouseClicked(final MouseEvent mouseevent) {
		Object src = mouseevent.getSource();
		if (src instanceof TabbedPane) {
			if (SwingUtilities.isLeftMouseButton(mouseevent)
					&& mouseevent.getClickCount() == 2) {
				TabbedPane pane = (TabbedPane) src;
				DefaultTab selectedTab = (DefaultTab) pane.getSelectedTab();
				// The check ignores case, so a tab labelled "default" is protected as well.
				if (selectedTab.getLabel().getText().equalsIgnoreCase("Default")) {
					return;
				}
				ITab selectableTab = pane.getSelectableTabAt(mouseevent.getPoint());
				if (selectableTab != null) {
					// Renaming only happens when the double-click lands on the tab that is already
					// selected; clicks on empty space do nothing.
					if (selectableTab.equals(selectedTab)) {
						// Trimmed, as a new workspace's name is.
						String newWkspName = StringUtils.trim((String) JOptionPane.showInputDialog(
								null, null, "New Workspace Name",
								JOptionPane.QUESTION_MESSAGE, null, null, null));
						String currentName = selectedTab.getLabel().getText();
						// A cancelled dialog returns null, which trims to null and counts as
						// blank; a name equal to the current one ignoring case is skipped too.
						if (StringUtils.isNotBlank(newWkspName)
								&& !newWkspName.equalsIgnoreCase(currentName)) {
							// rename workspace
							if (WorkspaceManager.renameWorkspace(currentName,
									newWkspName)) {
								// The label changes only after the manager accepts the rename,
								// since the remove and select handlers look workspaces up by this
								// text.
								selectedTab.getLabel().setText(newWkspName);
							} else {
								JOptionPane
										.showMessageDialog(
												null,
												"Unable to rename workspace.Please ensure"
														+ " that a name was specified and is not an existing workspace");
							}
						}
					}
				}
			}
		}
	}

	@Override public void onEvent(final TabbedPaneEvent event) {

		if (event instanceof TabAddedEvent) {
			TabAddedEvent addedEvent = (TabAddedEvent) event;
			ITab addedTab = addedEvent.getAddedTab();

			//DefaultTab is the actual type of added Tab when any tab is added
			if (addedTab instanceof DefaultTab) {
				DefaultTab dt = (DefaultTab) addedTab;
				JButton closeBtn = dt.getCloseButton();
				// The first close listener is detached and called only when the user answers Yes,
				// so answering No leaves the tab open.
				final ActionListener listener = closeBtn.getActionListeners()[0];
				closeBtn.removeActionListener(listener);
				closeBtn.addActionListener(new ActionListener() {
					@Override public void actionPerformed(ActionEvent e) {
						int reply = JOptionPane.showConfirmDialog(null,
								"Are you sure you want to delete workspace " +
										dt.getLabel().getText(), "Delete workspace",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE, null);
						if (reply == JOptionPane.YES_OPTION) {
							listener.actionPerformed(e);
						}
					}
				});
			}
		}

		if (event instanceof TabRemovedEvent) {
			TabRemovedEvent removedEvent = (TabRemovedEvent) event;
			ITab removedTab = removedEvent.getRemovedTab();
			if (removedTab instanceof DefaultTab) {
				DefaultTab dt = (DefaultTab) removedTab;
				String name = dt.getLabel().getText();
				// Both lookups use the label text, so it must match the workspace name when the
				// tab is removed.
				ContentPaneFactory.getContentPane(name).dispose();
				WorkspaceManager.removeWorkspace(name);
			}
		}

		if (event instanceof TabsClearedEvent) {
			TabsClearedEvent clearEvent = (TabsClearedEvent) event;
			List<ITab> clearedTabs = clearEvent.getRemovedTabs();
			// Each cleared tab is handled the same way as a single removed tab.
			for (ITab clearedTab : clearedTabs) {
				if (clearedTab instanceof DefaultTab) {
					DefaultTab dt = (DefaultTab) clearedTab;
					String name = dt.getLabel().getText();
					ContentPaneFactory.getContentPane(name).dispose();
					WorkspaceManager.removeWorkspace(name);
				}
			}
		}

		if (event instanceof TabSelectedEvent) {
			TabSelectedEvent selEvent = (TabSelectedEvent) event;
			ITab selectedTab = selEvent.getNewSelected();
			if ( selectedTab instanceof DefaultTab) {
				DefaultTab dt = (DefaultTab) selectedTab;
				String name = dt.getLabel().getText();
				// Selecting a tab switches the active workspace by its label text.
				WorkspaceManager.setActiveWorkspace(name);
			}
		}
	}
}
