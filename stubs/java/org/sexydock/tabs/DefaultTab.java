// Small stand-in for the sexydock tabs library (org.sexydock.tabs), written from the callers.
package org.sexydock.tabs;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A tab: this component is its header in the pane's strip (title label and close button); the
 * content is shown below the strip while the tab is selected.
 */
public class DefaultTab extends JPanel implements ITab {

	private final JLabel label;
	private final JButton closeButton;
	final Component content;

	public DefaultTab(String title, Component content) {
		super(new FlowLayout(FlowLayout.LEFT, 4, 2));
		label = new JLabel(title);
		closeButton = new JButton("x");
		closeButton.setMargin(new Insets(0, 3, 0, 3));
		closeButton.setFocusable(false);
		add(label);
		add(closeButton);
		this.content = content;
	}

	public JLabel getLabel() {
		return label;
	}

	public JButton getCloseButton() {
		return closeButton;
	}
}
