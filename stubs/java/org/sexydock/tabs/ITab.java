// Small stand-in for the sexydock tabs library (org.sexydock.tabs), written from the callers.
package org.sexydock.tabs;

/** A tab of a {@link TabbedPane}; {@link DefaultTab} is the one kind there is. */
public interface ITab {
}
