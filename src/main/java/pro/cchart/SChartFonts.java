/*
 * Holds the chart fonts and measures them once in a static block through a JLabel, so widths and
 * heights can be read without a Graphics. boxHeight is the line height of font, which the value
 * axis uses to decide how many labels fit. Desktop font hints are read from the AWT toolkit and
 * applied to text only when the platform supplies them.
 */
package pro.cchart;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.util.Map;

import javax.swing.JLabel;

public class SChartFonts
{
	public final static Font font = new Font("Tahoma", Font.PLAIN, 11);
	public final static Font fontt = new Font("Tahoma", Font.PLAIN, 11);
	public final static Font fontl = new Font("Tahoma", Font.BOLD, 11);
	private static FontMetrics fm;
	private static FontMetrics fmt;
	public static int boxHeight;
	private final static Map<?, ?> desktopHints;

	static
	{
		JLabel label = new JLabel();
		fm = label.getFontMetrics(font);
		fmt = label.getFontMetrics(fontt);
		boxHeight = fm.getHeight();
		Toolkit tk = Toolkit.getDefaultToolkit();
		desktopHints = (Map<?, ?>)tk.getDesktopProperty("awt.font.desktophints");
	}
	
	public static void setDesktopHints(Graphics2D g)
	{
		if (desktopHints != null)
			g.addRenderingHints(desktopHints);
	}
	
	public static int stringWidth_t(String s)
	{
		return fmt.stringWidth(s);
	}
	
	public static int fonttHeight()
	{
		return fmt.getHeight();
	}
}
