// Small stand-in for the sexydock tabs library (org.sexydock.tabs), written from the callers.
package org.sexydock.tabs;

/** Says whether a tab may be dragged out of a pane or into one. */
public interface ITabbedPaneDnDPolicy {

	boolean isTearAwayAllowed(TabbedPane tabbedPane, ITab tab);

	boolean isSnapInAllowed(TabbedPane tabbedPane, ITab tab);
}
