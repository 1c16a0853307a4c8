// Small stand-in for the sexydock tabs library (org.sexydock.tabs), written from the callers.
package org.sexydock.tabs.event;

import java.util.List;

import org.sexydock.tabs.ITab;

/** Several tabs removed at once; this stand-in never sends it. */
public class TabsClearedEvent extends TabbedPaneEvent {

	private final List<ITab> removedTabs;

	public TabsClearedEvent(List<ITab> removedTabs) {
		this.removedTabs = removedTabs;
	}

	public List<ITab> getRemovedTabs() {
		return removedTabs;
	}
}
