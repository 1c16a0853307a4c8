/*
 * Draws the top banner: a vertical gradient between two theme colours, an image near the left edge
 * and one near the right edge, with a toolbar placed in doLayout. Tool buttons added through
 * addToolButton go onto that toolbar.
 */
package pro.selrirel.factory;

import images.Images;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

import pro.app.ui.Draw;
import pro.app.ui.ToolBar;
import pro.app.ui.ToolButton;
import pro.config.ConfigurationManager;

import ui.Colors;

class TopPanel extends JComponent {

	private static final long serialVersionUID = 1L;
	private final Image leftImage;
	private final Image rightImage;
	private final ToolBar toolBar;	
	/**
	 * Read once when the class loads, with 300 as the default; it sets the toolbar's left offset.
	 */
	private static final int iwidth = ConfigurationManager.getIntValue("mainframe.toppanel.toolbar.width", 300);		
	public TopPanel() {
		leftImage = Images.LoadImage("logo.png");
		rightImage = Images.LoadImage("ncdex.png");
		toolBar = new ToolBar();
		setBackground(Colors.getThemeBackGroundColor());
		add(toolBar);
	}
	public void addToolButton(ToolButton toolButton) {
		toolBar.addToolButtom(toolButton);
	}
	public void doLayout() {
		Dimension d = toolBar.getPreferredSize();
		int h = getHeight();
		// The toolbar keeps its preferred size and sits 3 px above the bottom edge. Example: with
		// iwidth 300, height 60 and a 200x30 toolbar, the bounds are x 303, y 27, 200x30.
		toolBar.setBounds(iwidth + 3, h - d.height - 3, d.width, d.height);
	}
	protected void paintComponent(Graphics g) {
		Draw d = new Draw(g);
		int c1 = Colors.getThemeDark2();
		int c2 = Colors.getThemeColor();
		int w = getWidth();
		int h = getHeight();
		d.fillVerticalGradient(0, 0, w, h, c1, c2);
		g.drawImage(leftImage, 5, 5, this);
		// The right image is drawn 170 px in from the right edge, whatever its width.
		g.drawImage(rightImage,w - 170,5,this);

	}
}
