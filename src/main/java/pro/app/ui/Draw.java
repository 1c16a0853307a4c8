/*
 * Wraps a Graphics2D so callers can paint with packed 0xRRGGBB colours. It changes the caller's
 * graphics directly. The constructor turns antialiasing on, and drawString turns it off and leaves
 * it off, so any later fills through the same object are not antialiased. The text helpers
 * position a string within a cell width and centre it vertically in the clip height. The arrow
 * helpers fill small triangles.
 */
package pro.app.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class Draw {
	private Graphics2D g;
	
	public Draw(Graphics graphics) {
		g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}

	private Color rgb(int c) {
		// Only the low 24 bits are used. The alpha byte that Color.getRGB adds is dropped, so
		// every colour is opaque.
		int r = (c >> 16) & 0xFF;
		int green = (c >> 8) & 0xFF;
		int b = (c) & 0xFF;
		return new Color(r, green, b);
	}

	public void fillRectangle(int x, int y, int w, int h, int c) {
		g.setColor(rgb(c));
		g.fillRect(x, y, w, h);
	}

	public void fillVerticalGradient(int x, int y, int w, int h, int c1, int c2) {
		Color cc1 = rgb(c1);
		Color cc2 = rgb(c2);
		GradientPaint gp = new GradientPaint(x, y, cc1, x, y + h, cc2, false);
		g.setPaint(gp);
		g.fillRect(x, y, w, h);
	}

	public void drawRectangle(int x, int y, int w, int h, int c) {
		g.setColor(rgb(c));
		// Shrinking by one pixel keeps the outline inside a w×h area, because drawRect covers
		// width + 1 pixels.
		g.drawRect(x, y, w - 1, h - 1);
	}

	public void drawString(int x, int y, String s, int c) {
		g.setColor(rgb(c));
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		DFonts.setDesktopHints(g);
		g.drawString(s, x, y);
	}

	public void setFontBold(String name, int size) {
		g.setFont(DFonts.getFontBold(name, size));
	}

	/**
	 * Draws s inside the cell of width w, centred, left- or right-aligned with 2 px padding, and
	 * centred vertically in the clip height (the cell the table paints).
	 */
	public void drawStringC(int x, int y, int w, String s, int c) {
		drawString(x + (w - g.getFontMetrics().stringWidth(s)) / 2, baseline(y), s, c);
	}

	public void drawStringL(int x, int y, int w, String s, int c) {
		drawString(x + 2, baseline(y), s, c);
	}

	public void drawStringR(int x, int y, int w, String s, int c) {
		drawString(x + w - 2 - g.getFontMetrics().stringWidth(s), baseline(y), s, c);
	}

	private int baseline(int y) {
		int h = g.getClipBounds() == null ? 0 : g.getClipBounds().height;
		// With no clip, the height counts as 0. Otherwise, for a clip height of 20, ascent 12 and
		// descent 3, the baseline is y + (20 + 12 − 3) / 2 = y + 14.
		return y + (h + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2;
	}

	/** A 7 x 4 px black triangle with its top-left corner at x, y; the C forms are coloured. */
	public void drawSmallUpArrow(int x, int y) {
		arrow(x, y, true, 0x000000);
	}

	public void drawSmallDownArrow(int x, int y) {
		arrow(x, y, false, 0x000000);
	}

	public void drawSmallUpArrowC(int x, int y) {
		arrow(x, y, true, 0x00A000);
	}

	public void drawSmallDownArrowC(int x, int y) {
		arrow(x, y, false, 0xD20000);
	}

	private void arrow(int x, int y, boolean up, int c) {
		g.setColor(rgb(c));
		// An up arrow has its base at y + 4 and its apex at (x + 3, y). A down arrow is the same
		// triangle flipped.
		if (up)
			g.fillPolygon(new int[] { x, x + 7, x + 3 }, new int[] { y + 4, y + 4, y }, 3);
		else
			g.fillPolygon(new int[] { x, x + 7, x + 3 }, new int[] { y, y, y + 4 }, 3);
	}

}
