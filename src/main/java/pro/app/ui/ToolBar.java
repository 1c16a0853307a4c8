/*
 * Lays tool components out in one row from the left, each at its preferred size and top-aligned;
 * the preferred size is the summed widths and the tallest height, e.g. two 30x30 buttons and a
 * 6x24 separator give 66x30.
 */
package pro.app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

public class ToolBar extends Control {

	private static final long serialVersionUID = 1L;

	public ToolBar() {
		setLayout(new BorderLayout());
	}

	public void addToolButtom(ToolButton toolButton) {
		add(toolButton);
	}

	public void doLayout() {
		int x = 0;
		int n = getComponentCount();
		for (int i = 0; i < n; i++) {
			Component c = getComponent(i);
			Dimension d = c.getPreferredSize();
			c.setBounds(x, 0, d.width, d.height);
			x += d.width;
		}
	}

	public Dimension getPreferredSize() {
		int w = 0;
		int h = 0;
		int n = getComponentCount();
		for (int i = 0; i < n; i++) {
			Dimension d = getComponent(i).getPreferredSize();
			w += d.width;
			if (d.height > h) {
				h = d.height;
			}
		}
		return new Dimension(w, h);
	}

}
