// Small stand-in for the sexydock tabs library (org.sexydock.tabs), written from the callers.
package org.sexydock.tabs.event;

/** Base of the events a TabbedPane sends to its listeners. */
public abstract class TabbedPaneEvent {
}
