/*
 * Builds the "Add Plots" button, whose popup lists the overlay plots in idPlotMap. Choosing one
 * calls ChartControl.addOverlayPlot with that entry's id.
 */
package pro.app.charts;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntIterator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import pro.app.charts.ui.ChartControl;

public class ChartPlots extends JButton implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Keys use the same id codes as the indicator tables in ChartIndicators, e.g. 48 for Bollinger
	 * Bands. The value is the menu caption.
	 */
	private static final Int2ObjectMap<String> idPlotMap = new Int2ObjectOpenHashMap<String>();
	
	static {
		idPlotMap.put(48,  "Bollinger Bands");
		idPlotMap.put(12,  "DEMA");
		idPlotMap.put(49,  "Envelope");		
		idPlotMap.put(3 ,  "Median Price");
		idPlotMap.put(46,  "Moving Average");		
		idPlotMap.put(47,  "Parabolic SAR");
		idPlotMap.put(50,  "Price Channel");		
		idPlotMap.put(13,  "TEMA");		
		idPlotMap.put(10,  "Time Series Forecast");		
		idPlotMap.put(1 ,  "Typical Price");
		idPlotMap.put(2,   "Weighted Close");
		idPlotMap.put(9,   "Wilder's Smoothing");		
	}

	private JPopupMenu menu = new JPopupMenu();
	
	public ChartPlots(ChartControl cc) {
		super("Add Plots");
		addActionListener(this);
		mkMenu(cc);
	}
	
	private void mkMenu(ChartControl cc) {
		// Entries follow the open hash map's key iteration order, not the order of the puts above,
		// so the menu order is not controlled by this list.
		IntIterator iterator = idPlotMap.keySet().iterator();
		while (iterator.hasNext()) {
			int id = iterator.next();
			JMenuItem mi = new ChartPlotMenuItem(cc, id, idPlotMap.get(id));
			menu.add(mi);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		menu.show(this, 0, getHeight());		
	}
	
}
