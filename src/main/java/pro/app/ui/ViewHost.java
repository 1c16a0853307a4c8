/*
 * An opaque container with a BorderLayout that fills its whole area with a vertical gradient, from
 * the theme's begin color at the top to its end color at the bottom, looking the colors up on each
 * paint.
 */
package pro.app.ui;

import java.awt.BorderLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import pro.app.theme.ThemeColors;

public class ViewHost extends JComponent {

	private static final long serialVersionUID = 1L;

	public ViewHost() {
		setLayout(new BorderLayout());
		setOpaque(true);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int w = getWidth();
		int h = getHeight();
		Graphics2D g2 = (Graphics2D) g;
		ThemeColors colors = ThemeColors.getThemeColors();
		GradientPaint p = new GradientPaint(0, 0, colors.getBackgroundBegin(), 0, h, colors.getBackgroundEnd());
		g2.setPaint(p);
		g2.fillRect(0, 0, w, h);
	}
}
