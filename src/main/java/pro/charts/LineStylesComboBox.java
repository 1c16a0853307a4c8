package pro.charts;

import javax.swing.JComboBox;

/**
 * Picks one of the 16 line styles of LineStyles; each item is the style number, drawn as a line.
 */
public class LineStylesComboBox extends JComboBox<String> {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	public LineStylesComboBox(int selectedStyle) {
		for (int i = 0; i < 16; i++)
			addItem(Integer.toString(i));
		setRenderer(new LineRenderer());
		setSelectedIndex(selectedStyle);
	}
}
