/*
 * Font helpers. The desktop's text rendering hints are read once at class load and applied only
 * when present. Bold fonts are scaled from point size to pixels using the screen resolution.
 */
package pro.app.ui;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.util.Map;

public class DFonts {
	private final static Toolkit tk = Toolkit.getDefaultToolkit();
	private static Map<?, ?> desktopHints = (Map<?, ?>) tk.getDesktopProperty("awt.font.desktophints");
	
	public static void setDesktopHints(Graphics2D g) {
		if (desktopHints != null)
			g.addRenderingHints(desktopHints);
	}

	public static Font getFontBold(String name, int size) {
		return new Font(name, Font.BOLD, getCorrectedSize(size));
	}

	private static int getCorrectedSize(int size) {
		int screenRes = Toolkit.getDefaultToolkit().getScreenResolution();
		// At 96 dpi, size 12 becomes round(12 × 96 / 72) = 16.
		return (int) Math.round((size * screenRes) / 72.0);
	}
}
