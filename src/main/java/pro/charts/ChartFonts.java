/*
 * Measures 11pt Tahoma through a Swing label's metrics to give fixed text cell sizes and string
 * widths, and applies the desktop's text rendering hints to a graphics context.
 */
package pro.charts;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.util.Map;

import javax.swing.JLabel;

public class ChartFonts {
	
	private static final JLabel label = new JLabel();

	public static final Font fontt=new Font("Tahoma", Font.PLAIN, 11);
	
	//The standard width and height of the boxes
	private static final FontMetrics fm = label.getFontMetrics(fontt);
	/**
	 * One digit's width and one line's height; ChartConstants sizes the axes from these.
	 */
	public static final int boxWidth = fm.stringWidth("0");
	public static final int boxHeight = fm.getHeight();
	
	
	private static final FontMetrics fmt = label.getFontMetrics(fontt);
	
	//Desktop text rendering hints, applied when drawing strings
    private static final Map<?, ?> desktopHints =
        (Map<?, ?>) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
    /**
     * The desktop property may be null, in which case the graphics keep their existing hints.
     */
    public static void setDesktopHints(Graphics2D g) {
        if (desktopHints != null) {
            g.addRenderingHints(desktopHints);
        }
    }
	
    public static int stringWidth_t(String s) {
	    return fmt.stringWidth(s);
	}
	
	public static int fonttHeight() {
	    return fmt.getHeight();
	}
    
}
