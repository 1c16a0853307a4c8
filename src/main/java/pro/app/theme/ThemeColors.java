/*
 * Holds one fixed colour palette and hands it out through a shared instance. The instance keeps no
 * state of its own: each getter returns one of the static colours, so every caller gets the same
 * Color objects.
 */
package pro.app.theme;

import java.awt.Color;

public class ThemeColors {
	/**
	 * Created once at class load and returned by getThemeColors.
	 */
	private static ThemeColors colors = new ThemeColors();
	private static final Color baseColor = new Color(0xDE9D26);
	private static final Color baseSelectedColor = new Color(0x000000);
	private static final Color backgoundBegin = new Color(0xF5E3C0);
	private static final Color backgroundEnd = new Color(0xFCF7ED);
	private static final Color captionBackground = new Color(0xEBC278);
	private static final Color caption = new Color(0x000000);

	public static ThemeColors getThemeColors() {
		return colors;
	}

	public Color getBackgroundBegin() {
		return backgoundBegin;
	}

	public Color getBackgroundEnd() {
		return backgroundEnd;
	}

	public Color getCaptionBackground() {
		return captionBackground;
	}

	public Color getPlainBorderColor() {
		return baseColor;
	}
	
	public Color getSelectedBorderColor() {
		return baseSelectedColor;
	}

	public Color getCaptionColor() {
		return caption;
	}
}
