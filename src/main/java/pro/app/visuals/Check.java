/*
 * Draws the tick once on first request and hands the same cached image to every later caller.
 */
package pro.app.visuals;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * The tick mark drawn in a check box: 8x8 pixels, transparent around the mark.
 */
public class Check {

	private static Image check;

	/**
	 * synchronized so two first callers cannot both draw and store an image.
	 */
	public static synchronized Image getCheck() {
		if (check == null) {
			BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(Color.black);
			g.setStroke(new BasicStroke(1.6f));
			// The points (1,4), (3,6), (7,1) make a short stroke down, then a long stroke up.
			g.drawPolyline(new int[] { 1, 3, 7 }, new int[] { 4, 6, 1 }, 3);
			g.dispose();
			check = img;
		}
		return check;
	}
}
