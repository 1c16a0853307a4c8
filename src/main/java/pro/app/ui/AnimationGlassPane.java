/*
 * Draws a translucent, scaled image centred on a moving point, so it can overlay other components.
 * setImage sets the image and its size. setPoint then moves the centre, and update repaints only
 * the area the image left and entered. startAnimation starts a Swing timer that grows and fades
 * the image for about one second, after which the pane hides itself and resets its zoom and clip.
 * clear blanks the pane by skipping the next paint.
 */
package pro.app.ui;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.Timer;

public class AnimationGlassPane extends JComponent implements ActionListener {
	private static final long serialVersionUID = 1L;
	private BufferedImage image;
	private int width, height;
	private Point oldLocation = new Point(0, 0);
	private Point location = new Point(0, 0);
	private float zoom = 1.0f;
	private float alpha = 0.7f;
	private volatile boolean clearOnce = false;
	private Rectangle visibleRect = null;
	private long start;
	private volatile boolean inAnimationMode = false;

	public void setImage(BufferedImage image) {
		// setImage must come before any painting or update, because width and height are read from
		// the image.
		this.image = image;
		this.width = image.getWidth();
		this.height = image.getHeight();
		oldLocation = new Point(0, 0);
		location = new Point(0, 0);
	}

	public void setPoint(Point pt) {
		// The previous centre is kept so that update can repaint the area the image is leaving.
		oldLocation = location;
		location = pt.getLocation();
	}

	public void update() {
		// The top-left corner is the centre minus half the scaled size. With a width of 100, zoom
		// 1 and x 200, x becomes 150.
		int x = (int) (location.getX() - (this.width * zoom) / 2.);
		int y = (int) (location.getY() - (this.height * zoom) / 2.);
		int x2 = (int) (oldLocation.getX() - (this.width * zoom) / 2.);
		int y2 = (int) (oldLocation.getY() - (this.height * zoom) / 2.);
		int width = (int) (this.width * zoom);
		int height = (int) (this.height * zoom);
		// Repainting the union of the old and new rectangles erases the old copy and draws the new
		// one in a single pass.
		Rectangle rc = new Rectangle(x, y, width, height).union(new Rectangle(x2, y2, width, height));
		repaint(rc);
	}

	public void clear() {
		// The flag makes the next paintComponent return without drawing, so the repaint leaves the
		// pane empty.
		clearOnce = true;
		inAnimationMode = false;
		repaint();
	}

	public void startAnimation(Rectangle visibleRect) {
		this.visibleRect = visibleRect;
		oldLocation = location;
		start = System.currentTimeMillis();
		inAnimationMode = true;
		// Each call creates its own timer, firing about every 33 ms. actionPerformed stops the
		// timer once a second has passed.
		new Timer(33, this).start();
	}

	@Override
	public void paintComponent(Graphics g) {
		if (clearOnce) {
			clearOnce = false;
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		int x = (int) (location.getX() - ((width * zoom) / 2.0f));
		int y = (int) (location.getY() - ((height * zoom) / 2.0f));
		if (visibleRect != null)
			g2.setClip(visibleRect);
		g2.drawImage(image, x, y, (int) (width * zoom), (int) (height * zoom), null);
		g2.dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		long elapsed = System.currentTimeMillis() - start;
		// After one second the timer stops, the pane is hidden and its settings are reset.
		if (elapsed > 1000) {
			((Timer) e.getSource()).stop();
			setVisible(false);
			zoom = 1.0f;
			alpha = 0.6f;
			visibleRect = null;
			inAnimationMode = false;
		} else {
			// At 500 ms elapsed, alpha is 0.6 − 0.3 = 0.3 and zoom is 1 + 1 = 2. Over the full
			// second the image fades from 0.6 toward 0 and grows from 1× toward 3×.
			alpha = 0.6f - 0.6f * elapsed / 1000.f;
			zoom = 1.f + 2f * (elapsed / 1000.0f);
		}
		update();
	}

	public boolean isInAnimationMode() {
		return inAnimationMode;
	}

}
