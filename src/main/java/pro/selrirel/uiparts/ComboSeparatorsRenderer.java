package pro.selrirel.uiparts;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;

/**
 * Abstract class used for ensuring that {@link JComboBox} and {@link JList} using this {@link ListCellRenderer} have
 * separators drawn either before or after the item for which {@link #addSeparator} return <code>true</code>.
 * 
 */
public abstract class ComboSeparatorsRenderer implements ListCellRenderer, Serializable {
	private enum SeparatorPos {
		BEFORE, AFTER
	}

	private static final long serialVersionUID = -6406395122460229980L;

	private final ListCellRenderer delegate;

	/**
	 * Shared across calls; this works because a renderer paints one cell at a time.
	 */
	private final JPanel separatorPanel = new JPanel(new BorderLayout());

	private final JSeparator separator = new JSeparator();

	private SeparatorPos separatorPos = SeparatorPos.BEFORE;

	public ComboSeparatorsRenderer(ListCellRenderer delegate) {
		this.delegate = delegate;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int,
	 * boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Component comp = delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Index -1 is the combo box's closed display area, so the separator only appears inside
		// the popup list.
		if (index != -1 && addSeparator(list, value, index)) {
			// One panel serves every separated cell, so its previous children are cleared first;
			// adding comp also moves it out of any earlier parent.
			separatorPanel.removeAll();
			if (separatorPos == SeparatorPos.AFTER) {
				separatorPanel.add(comp, BorderLayout.CENTER);
				separatorPanel.add(separator, BorderLayout.SOUTH);
			} else {
				separatorPanel.add(separator, BorderLayout.NORTH);
				separatorPanel.add(comp, BorderLayout.CENTER);
			}
			return separatorPanel;
		} else
			return comp;
	}

	// if true: a separator is drawn next to this item
	protected abstract boolean addSeparator(JList list, Object value, int index);

}
