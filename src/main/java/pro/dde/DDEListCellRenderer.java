/*
 * Draws each list row as a check box, a check mark when the field is checked, and the field's
 * text, with a fixed blue fill for the selected row. One component instance is reused for every
 * row: getListCellRendererComponent only records the row index and selection state, and paint
 * reads the item from the model by that index.
 */
package pro.dde;

import app.Trades.Fonts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import pro.app.visuals.Check;

public class DDEListCellRenderer
	extends JComponent
	implements ListCellRenderer
{
	private static final long serialVersionUID = 1L;

	private DDEFieldsListModel model;
	private int index;
	private boolean selected = false;

	private Color selection = new Color(49,106,197);

	public DDEListCellRenderer(DDEFieldsListModel model)
	{
		this.model = model;
	}

	// ListCellRenderer

	@Override
	public Component getListCellRendererComponent(
		JList list, Object value,
		int index, boolean sel, boolean focus)
	{
		this.index = index;
		selected = sel;

		return this;
	}

	// JComponent

	@Override
	public void paint(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();

		// Placing the baseline at the font ascent puts the text at the top of the 16-pixel cell.
		int y = g.getFontMetrics().getAscent();

		g.setColor((selected) ? selection:Color.white);
		g.fillRect(0, 0, w, h);

		g.setColor(Color.LIGHT_GRAY);
		// The 9x9 box spanning x 1 to 10 lines up with the 10-pixel click zone in DDEList.
		g.drawRect(1, 3, 9, 9);
		if (model.isSelected(index)) {
			g.drawImage(Check.getCheck(), 2, 4, null);
		}

		g.setColor(Color.black);
		Fonts.setDesktopHints((Graphics2D)g);
		String s = model.getItemString(index);
		g.drawString(s, 16, y);
	}

}
