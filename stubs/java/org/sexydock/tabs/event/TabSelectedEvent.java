// Small stand-in for the sexydock tabs library (org.sexydock.tabs), written from the callers.
package org.sexydock.tabs.event;

import org.sexydock.tabs.ITab;

public class TabSelectedEvent extends TabbedPaneEvent {

	private final ITab newSelected;

	public TabSelectedEvent(ITab newSelected) {
		this.newSelected = newSelected;
	}

	public ITab getNewSelected() {
		return newSelected;
	}
}
