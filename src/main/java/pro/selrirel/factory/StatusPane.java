/*
 * A small label styled as a sunken status cell: bold 9-point Arial, centred text and a lowered
 * bevel border. The shorter constructors pass null for what they lack to the three-argument one.
 */
package pro.selrirel.factory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import org.apache.commons.lang3.StringUtils;

class StatusPane extends JLabel {

	private static final long serialVersionUID = 1L;
	public StatusPane() {
		this(null,null, null);
	}
	public StatusPane(String text,Icon icon) {
		this(text,null, icon);
	}
	public StatusPane(String text, String toolTipText) {
		this(text, toolTipText,null);
	}
	/**
	 * Blank text or tooltip and a null icon are skipped, so the label keeps its defaults for them.
	 */
	public StatusPane(String text, String toolTipText, Icon icon) {
		
		setBackground(Color.LIGHT_GRAY);
		setForeground(Color.black);
		// paneFont is an instance field initializer, and Java runs it before this constructor
		// body, so the font set here is not null.
		setFont(paneFont);
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		setPreferredSize(new Dimension(100, 20));
		if(StringUtils.isNotBlank(text)){
			setText(text);
		}
		if(StringUtils.isNotBlank(toolTipText)){
			setToolTipText(toolTipText);
		}
		if(icon != null){
			setIcon(icon);
		}
	}
	private Font paneFont = new Font("Arial", Font.BOLD, 9);
}
