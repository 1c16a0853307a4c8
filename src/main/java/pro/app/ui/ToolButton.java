/*
 * A fixed-size icon button that draws a rounded highlight while hovered or checked and a gray copy
 * of its icon when disabled. It calls the subclass's execute when a press that started while
 * enabled is released. The mouse hooks overridden from Control update hover and pressed.
 */
package pro.app.ui;

import images.Images;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

import pro.config.ConfigurationManager;

public abstract class ToolButton extends Control {

	private static final long serialVersionUID = 1L;
	private ImageIcon icon;
	protected Image img;
	protected Image gimg;
	private boolean checked = false;
	private boolean hover = false;
	private boolean pressed = false;

	protected Color bg = new Color(255, 250, 240);

	public ToolButton(String name, String tooltip) {
		icon = Images.LoadImageIcon(name);
		img = icon.getImage();
		// The gray copy is made once here; the no-argument constructor leaves both images null.
		gimg = GrayFilter.createDisabledImage(icon.getImage());
		setToolTipText(tooltip);
		enableMouseInput();
	}

	public ToolButton() {

	}

	public boolean isHover() {
		return hover;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		repaint();
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		repaint();
	}

	/**
	 * Size comes from configuration, 30x30 by default, and minimum and maximum return the same, so
	 * layouts cannot stretch the button.
	 */
	public Dimension getPreferredSize() {
		int w = ConfigurationManager.getIntValue("mainframe.toppanel.toolbutton.width", 30);
		int h = ConfigurationManager.getIntValue("mainframe.toppanel.toolbutton.height", 30);
		return new Dimension(w, h);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	protected void paintComponent(Graphics g) {
		int w = getWidth();
		int h = getHeight();

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		if (isEnabled()) {
			if (hover || isChecked()) {
				g2.setColor(bg);
				// Inset 1 px and w - 3 wide so the outline stays inside the component.
				g2.fillRoundRect(1, 1, w - 3, h - 3, 4, 4);
				g2.setColor(Color.gray);
				g2.drawRoundRect(1, 1, w - 3, h - 3, 4, 4);
			}
			g2.drawImage(img, 4, 4, this);
		} else if (gimg != null) {
			g2.drawImage(gimg, 4, 4, this);
		}
	}

	protected void mouseEntered() {
		hover = true;

		// A checked button already shows the highlight, so hovering it needs no repaint.
		if (isEnabled() && !checked) {
			repaint();
		}
	}

	protected void mouseExited() {
		hover = false;
		repaint();
	}

	protected void mouseButtonDown(int x, int y) {
		if (!isEnabled()) {
			return;
		}

		pressed = true;
	}

	protected void mouseButtonUp(int x, int y) {
		// A release counts only after a press accepted by mouseButtonDown, so a press made while
		// disabled never runs execute.
		if (!pressed) {
			return;
		}

		pressed = false;
		execute();
	}

	protected void mouseMoved(int x, int y) {
		hover = true;

		if (isEnabled() && !checked) {
			repaint();
		}
	}

	protected abstract void execute();
}
