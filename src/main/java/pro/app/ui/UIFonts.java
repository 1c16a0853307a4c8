/*
 * Shared font helpers that turn point sizes into pixel sizes for the screen and apply the
 * desktop's text rendering hints when the platform supplies them.
 */
package pro.app.ui;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.util.Map;

import javax.swing.JLabel;

public class UIFonts {
	private static Font captionFont;
	private static Font cellFont;
	private static final Toolkit tk;
	private static Map<?, ?> desktopHints;

	static {
		// These run before tk is assigned, which works because getCorrectedSize asks Toolkit
		// directly.
		captionFont = UIFonts.getFontBold("Tahoma", 8);
		cellFont = UIFonts.getFont("Arial", 9);
		tk = Toolkit.getDefaultToolkit();
		desktopHints = (Map<?, ?>) tk.getDesktopProperty("awt.font.desktophints");
	}

	public static void setDesktopHints(Graphics2D g) {
		if (UIFonts.desktopHints != null) {
			g.addRenderingHints(UIFonts.desktopHints);
		}
	}

	public static Font getFont(String name, int size) {
		return new Font(name, Font.PLAIN, getCorrectedSize(size));
	}

	public static Font getFontBold(String name, int size) {
		return new Font(name, Font.BOLD, getCorrectedSize(size));
	}

	private static int getCorrectedSize(int size) {
		int screenRes = java.awt.Toolkit.getDefaultToolkit().getScreenResolution();
		// Converts points to pixels at the screen's dpi, rounded, e.g. 8 at 96 dpi gives 10.67, so
		// 11.
		return (int) Math.round((size * screenRes) / 72.0);
	}

	public static int getHeight(Font font) {
		FontRenderContext frc = new FontRenderContext(null, true, false);
		// Line height of a sample with ascenders and descenders, antialiased without fractional
		// metrics, rounded to the nearest pixel by adding 0.5 before the cast.
		return (int) (font.getLineMetrics("lqyT", frc).getHeight() + 0.5);
	}

	public static Font getCaptionFont() {
		return captionFont;
	}

	public static Font getCellFont() {
		return cellFont;
	}

	/** The width of one digit in the font, the unit box widths are counted in. */
	public static int getBoxWidth(Font font) {
		return new JLabel().getFontMetrics(font).stringWidth("0");
	}
}
