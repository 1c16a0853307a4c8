/*
 * Paints a legend strip on a light grey background, showing one small colour square and the name
 * of each visible series, laid out left to right. setSerii supplies the series array, and until it
 * is non-null only the background is drawn.
 */
package pro.cchart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class SLegends extends JComponent {

	private static final long serialVersionUID = 1L;
	private Series[] ss;

	public SLegends() {
	}

	public void setSerii(Series[] s) {
		ss = s;
	}

	protected void paintComponent(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(new Color(247,247,247));
		g.fillRect(0, 0, w, h);

		if (ss == null) {
			return;
		}
		g.setFont(SChartFonts.fontl);
		int y = g.getFontMetrics().getAscent();
		int x = 2;
		Graphics2D g2 = (Graphics2D) g;
		SChartFonts.setDesktopHints(g2);
		
		for (int i = 0; i < ss.length; i++) {
			if (ss[i].isVisible() == false) {
				continue;
			}
			g2.setColor(i2c(ss[i].getColor()));
			// The square sits at a fixed y of 6 whatever the font. The text baseline is the font
			// ascent, so the top of the text lines up with the top edge of the component.
			g2.fillRect(x, 6, 4, 4);
			x += 6;
			String s = ss[i].getName();
			g2.drawString(s, x, y);
			// x advances by the square, the name width and a gap, so hidden series leave no space.
			x += g2.getFontMetrics().stringWidth(s);
			x += 4;
		}
	}

	/**
	 * The packed 0xRRGGBB int is unpacked, and any higher bits are dropped, so the colour is
	 * opaque. For example, 0x3366CC gives r=0x33, g=0x66 and b=0xCC.
	 */
	private Color i2c(int c) {
		int r = (c >> 16) & 0xff;
		int g = (c >> 8) & 0xff;
		int b = c & 0xff;
		return new Color(r, g, b);
	}
}
