/*
 * An abstract ToolButton variant whose preferred size reads the same configured width and height
 * as ToolButton, 30x30 by default; minimum and maximum still come from ToolButton.
 */
package pro.app.ui;

import java.awt.Dimension;

import pro.config.ConfigurationManager;

public abstract class ToolButtonDropDown extends ToolButton {

	private static final long serialVersionUID = 1L;

	public ToolButtonDropDown(String name, String tooltip) {
		super(name, tooltip);
	}

	public Dimension getPreferredSize() {
		int w = ConfigurationManager.getIntValue("mainframe.toppanel.toolbutton.width", 30);
		int h = ConfigurationManager.getIntValue("mainframe.toppanel.toolbutton.height", 30);
		return new Dimension(w, h);
	}
}
