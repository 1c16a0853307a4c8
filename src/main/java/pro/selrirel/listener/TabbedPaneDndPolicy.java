/*
 * Drag-and-drop policy for tabbed panes that refuses both tearing a tab away and snapping a tab
 * in, whatever the pane or tab.
 */
package pro.selrirel.listener;

import org.sexydock.tabs.ITab;
import org.sexydock.tabs.ITabbedPaneDnDPolicy;
import org.sexydock.tabs.TabbedPane;

public class TabbedPaneDndPolicy implements ITabbedPaneDnDPolicy {

	@Override
	public boolean isTearAwayAllowed(TabbedPane tabbedPane, ITab tab) {
		return false;
	}

	@Override
	public boolean isSnapInAllowed(TabbedPane tabbedPane, ITab tab) {
		return false;
	}
}
