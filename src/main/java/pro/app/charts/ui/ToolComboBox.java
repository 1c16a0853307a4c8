/*
 * Base class for toolbar combo boxes that runs the subclass's execute when an item is selected and
 * keeps the box at its preferred size.
 */
package pro.app.charts.ui;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public abstract class ToolComboBox extends JComboBox implements ItemListener {
	private static final long serialVersionUID = 1L;
	public ToolComboBox(Object[] objs) {
		super(objs);
		addItemListener(this);
	}
	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
	      // A selection change also fires a DESELECTED event for the old item; skipping it means
	      // execute runs once per change.
	      if(e.getStateChange() != ItemEvent.SELECTED) return;
		  execute();
	}
	protected abstract void execute();
}
