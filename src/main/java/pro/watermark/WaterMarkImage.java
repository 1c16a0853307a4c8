/*
 * Draws the logo at 15% opacity, centred in a w by h area.
 */
package pro.watermark;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;

import images.Images;

/** The program's logo, drawn faintly in the middle of the area. */
public class WaterMarkImage implements WaterMark {

	private Image image = Images.LoadImage("logo.png");

	@Override
	public void draw(Graphics2D g, int w, int h, Color bg) {
		int iw = image.getWidth(null);
		int ih = image.getHeight(null);
		// getWidth(null) gives -1 until the image's size is known, so nothing is drawn yet.
		if (iw <= 0 || ih <= 0)
			return;
		Composite c = g.getComposite();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.15f));
		g.drawImage(image, (w - iw) / 2, (h - ih) / 2, null);
		// Restores the caller's composite so that later drawing is not faint.
		g.setComposite(c);
	}
}
