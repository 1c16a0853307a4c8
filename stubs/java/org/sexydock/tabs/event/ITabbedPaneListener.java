// Small stand-in for the sexydock tabs library (org.sexydock.tabs), written from the callers.
package org.sexydock.tabs.event;

public interface ITabbedPaneListener {

	void onEvent(TabbedPaneEvent event);
}
