/*
 * A 6 px wide vertical divider for toolbars, painted as a white line at x 2 beside a light gray
 * line at x 3, running from 4 px below the top to 4 px above the bottom.
 */
package pro.app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class ToolSeparator extends JComponent {

	private static final long serialVersionUID = 1L;

	public ToolSeparator() {

	}

	public Dimension getPreferredSize() {
		return new Dimension(6, 24);
	}

	public Dimension getMinimumSize() {
		return new Dimension(6, 22);
	}

	public Dimension getMaximumSize() {
		return new Dimension(6, 22);
	}

	protected void paintComponent(Graphics g) {
		int h = getHeight();
		g.setColor(Color.white);
		g.drawLine(2, 4, 2, h - 4);
		g.setColor(Color.LIGHT_GRAY);
		g.drawLine(3, 4, 3, h - 4);
	}
}
