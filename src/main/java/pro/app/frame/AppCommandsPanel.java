/*
 * Opaque panel that fills its area with a theme gradient running from the top-left corner toward a
 * point four times its width and height away, so only the start of the blend shows.
 */
package pro.app.frame;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import pro.app.theme.ThemeColors;

public class AppCommandsPanel extends JComponent {
	private static final long serialVersionUID = 1L;

	public AppCommandsPanel() {
		super();
		setOpaque(true);
	}
	
	@Override
	public void paintComponent(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		Graphics2D g2 = (Graphics2D)g;
		ThemeColors colors = ThemeColors.getThemeColors();
		GradientPaint paint = new GradientPaint(0,0,colors.getBackgroundBegin(), 4*w, 4*h, colors.getBackgroundEnd());
		g2.setPaint(paint);
		g2.fillRect(0, 0, w, h);
	}	
}
