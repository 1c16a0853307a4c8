// Small stand-in for the sexydock tabs library (org.sexydock.tabs), written from the callers.
package org.sexydock.tabs.event;

import org.sexydock.tabs.ITab;

public class TabAddedEvent extends TabbedPaneEvent {

	private final ITab addedTab;

	public TabAddedEvent(ITab addedTab) {
		this.addedTab = addedTab;
	}

	public ITab getAddedTab() {
		return addedTab;
	}
}
