/*
 * A panel with a white body, a theme-coloured border and a 24-pixel caption strip showing the text
 * set by setText. doLayout places only the first child, filling the space below the caption and
 * inside the border.
 */
package pro.app.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;

import pro.app.theme.ThemeColors;

public class AppPane extends Control {
	private static final long serialVersionUID = 1L;
	private String text = "";

	public AppPane() {
		setCursor(Cursor.getDefaultCursor());
	}

	@Override
	protected void paintComponent(Graphics g) {
		Draw d = new Draw(g);
		int w = getWidth();
		int h = getHeight();
		ThemeColors colors = ThemeColors.getThemeColors();
		d.fillRectangle(0, 0, w, h, 0xFFFFFF);
		d.drawRectangle(0, 0, w, h, colors.getPlainBorderColor().getRGB());
		int c1 = colors.getCaptionBackground().getRGB();
		int c2 = colors.getCaptionColor().getRGB();
		d.fillRectangle(1, 1, w - 2, 24, c1);
		d.setFontBold("Dialog", 12);
		// A baseline at y = 18 sets the bold text inside the 24-pixel caption strip.
		d.drawString(4, 18, text, c2);
	}

	@Override
	public void doLayout() {
		int n = getComponentCount();
		int w = getWidth();
		int h = getHeight();
		if (n < 1)
			return;
		Component comp = getComponent(0);
		// For a 200×100 pane, the child gets (1, 25, 198, 74), which skips the caption and the
		// one-pixel border.
		comp.setBounds(1, 25, w - 2, h - 26);
	}

	public void setText(String s) {
		text = s;
		repaint();
	}
}
