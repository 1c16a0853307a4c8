package app.Trades;

import pro.app.ui.UIFonts;

/**
 * The fonts and font hints of pro.app.ui.UIFonts, under the name the classic app's callers use.
 */
public class Fonts extends UIFonts
{
}
