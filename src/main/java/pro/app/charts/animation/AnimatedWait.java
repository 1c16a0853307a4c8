/*
 * Paints an animated GIF centred in its transparent bounds; registering itself as the icon's image
 * observer makes each new GIF frame repaint the component.
 */
package pro.app.charts.animation;

import images.Images;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class AnimatedWait extends JComponent {
	private static final long serialVersionUID = 1L;
	private ImageIcon icon;

	public AnimatedWait() {
		setOpaque(false);
		icon = Images.LoadImageIcon("animwait.gif");
		icon.setImageObserver(this);
	}

	@Override
	protected void paintComponent(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		// The offsets centre a 50-pixel square, for example width 250 gives x = 100.
		int x = (w - 50) / 2;
		int y = (h - 50) / 2;
		icon.paintIcon(this, g, x, y);
	}

}
