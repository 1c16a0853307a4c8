// Small stand-in for the sexydock tabs library (org.sexydock.tabs), written from the callers.
package org.sexydock.tabs.event;

import org.sexydock.tabs.ITab;

public class TabRemovedEvent extends TabbedPaneEvent {

	private final ITab removedTab;

	public TabRemovedEvent(ITab removedTab) {
		this.removedTab = removedTab;
	}

	public ITab getRemovedTab() {
		return removedTab;
	}
}
