/*
 * A JButton that paints its colour as a framed swatch and listens to its own clicks: a click opens
 * a Swing colour chooser seeded with the current colour and, unless the dialog is cancelled,
 * stores the pick and repaints.
 */
package pro.charts.colors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * A button that shows its colour as a swatch; a click opens a colour chooser to change it.
 */
public class ColorButton extends JButton implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays black until setColor or a pick in the chooser changes it.
	 */
	private Color color = Color.black;

	public ColorButton() {
		setPreferredSize(new Dimension(60, 20));
		addActionListener(this);
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
		repaint();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Color c = JColorChooser.showDialog(this, "Color", color);
		if (c != null)
			setColor(c);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(color);
		// On the 60x20 preferred size the swatch fills 50x10 from (5,5); the outline is one pixel
		// narrower because drawRect covers width+1 pixels.
		g.fillRect(5, 5, getWidth() - 10, getHeight() - 10);
		g.setColor(Color.darkGray);
		g.drawRect(5, 5, getWidth() - 11, getHeight() - 11);
	}
}
