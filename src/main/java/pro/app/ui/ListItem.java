/*
 * Base for list entries that paint themselves into a given rectangle. Subclasses implement draw
 * and supply the transfer items. drawBackground paints a rounded card with a caption band and a
 * border whose colour depends on selection. makeImage renders the full entry onto a transparent
 * image. fakeImage renders only the empty card.
 */
package pro.app.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import pro.app.theme.ThemeColors;

public abstract class ListItem {
	/**
	 * Row heights are taken from the UI fonts with 4 pixels of padding, and are fixed at class
	 * load.
	 */
	protected static final int capHeight = UIFonts.getHeight(UIFonts.getCaptionFont()) + 4;
	protected static final int cellHeight = UIFonts.getHeight(UIFonts.getCellFont()) + 4;

	public int getHeight() {
		return 4 + capHeight + cellHeight + 24;
	}

	public abstract void draw(Graphics2D g, Rectangle r, boolean isSelected);

	public abstract ListTransferItem getTransferItem();
	
	public abstract ListTransferItem getFakeTransferItem();

	protected void drawBackground(Graphics2D g, Rectangle r, boolean isSelected) {
		ThemeColors colors = ThemeColors.getThemeColors();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Shape clip = g.getClip();
		// Subtracting 5 from the height leaves a gap below each card. Subtracting 1 from the width
		// keeps the stroke inside the rectangle.
		RoundRectangle2D rr = new RoundRectangle2D.Double(r.x, r.y, r.width - 1, r.height - 5, 6.0, 6.0);
		// Clipping to the rounded shape makes the caption band's top corners follow the rounding.
		// The old clip is restored before the border is drawn.
		g.setClip(rr);
		g.setColor(colors.getCaptionBackground());
		g.fillRect(r.x, r.y, r.width, capHeight);
		g.setClip(clip);
		g.setColor(isSelected ? colors.getSelectedBorderColor() : colors.getPlainBorderColor());
		g.draw(rr);
		// Antialiasing is left off, so anything the subclass paints afterward on this graphics is
		// drawn without it.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	}
	
	public BufferedImage makeImage(int w, int h) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		Rectangle r = new Rectangle(0, 0, w, h);
		this.draw(g, r, false);
		g.dispose();
		return image;
	}
	
	public BufferedImage fakeImage(int w, int h) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		Rectangle r = new Rectangle(0, 0, w, h);
		this.drawBackground(g, r, false);
		g.dispose();
		return image;
	}
}
