/*
 * A menu entry that asks the chart control to add the indicator whose id it was built with; it is
 * its own action listener, so choosing it is enough.
 */
package pro.app.charts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import pro.app.charts.ui.ChartControl;

public class ChartIndicatorMenuItem extends JMenuItem implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	private int id;
	private ChartControl cc;

	public ChartIndicatorMenuItem(ChartControl cc, int id, String name) {
		super(name);
		this.cc = cc;
		this.id = id;
		addActionListener(this);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		cc.addIndicator(id);
	}

}
