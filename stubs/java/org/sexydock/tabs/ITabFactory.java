// Small stand-in for the sexydock tabs library (org.sexydock.tabs), written from the callers.
package org.sexydock.tabs;

/** Makes the tab that the pane's "new tab" button adds; null adds nothing. */
public interface ITabFactory {

	ITab createTab();

	ITab createTab(String title);
}
