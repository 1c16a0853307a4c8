/*
 * Supplies the quote tables and panels with colours read from the current theme. The int getters
 * mask each Color's ARGB value with 0xFFFFFF, which drops the alpha byte. Rows alternate between
 * fixed white and the theme's background end.
 */
package ui;

import java.awt.Color;

import pro.app.theme.ThemeColors;

/**
 * Colours of the quote tables and panels. Int getters give 0xRRGGBB, as pro.app.ui.Draw takes them.
 */
public class Colors {

	public static Color getThemeBackGroundColor() {
		return ThemeColors.getThemeColors().getBackgroundEnd();
	}

	public static int getThemeColor() {
		// Masking leaves 0xRRGGBB, so an opaque theme colour of 0xFF336699 comes back as 0x336699.
		return ThemeColors.getThemeColors().getCaptionBackground().getRGB() & 0xFFFFFF;
	}

	public static int getThemeDark2() {
		return ThemeColors.getThemeColors().getPlainBorderColor().getRGB() & 0xFFFFFF;
	}

	public static int getRow0Color() {
		return 0xFFFFFF;
	}

	public static int getRow1Color() {
		return ThemeColors.getThemeColors().getBackgroundEnd().getRGB() & 0xFFFFFF;
	}

	/**
	 * This is the same caption background that getThemeColor returns.
	 */
	public static int getHeaderColor() {
		return ThemeColors.getThemeColors().getCaptionBackground().getRGB() & 0xFFFFFF;
	}

	public static int getSelectionColor() {
		return ThemeColors.getThemeColors().getBackgroundBegin().getRGB() & 0xFFFFFF;
	}

	public static int getTextColor() {
		return 0x000000;
	}
}
