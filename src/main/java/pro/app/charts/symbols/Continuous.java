/*
 * Builds a three-row form for a commodity, a function type and a day count, and turns the current
 * choices into a chart symbol. The commodity combo lists the array from Symbols.getCommodities().
 * getSymbol reads that same array again by the selected index to get the token, so both must list
 * commodities in the same order.
 */
package pro.app.charts.symbols;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pro.app.charts.Average;
import pro.app.charts.Rolling;
import pro.app.charts.Standard;
import pro.app.charts.Symbol;
import pro.symbols.Symbols;

public class Continuous extends JPanel implements ISelectableSymbolComponent {
	private static final long serialVersionUID = 1L;
	private static final String[] FUNCTIONS = { "Rolling", "Standard" };
	/**
	 * The entries rise by one from 3, so getSymbol derives the day count as 3 plus the selected
	 * index rather than parsing the text.
	 */
	private static final String[] DAYS  = { "3", "4", "5" , "6", "7", "8" };
	private final JComboBox coms;
	private final JComboBox func;
	private final JComboBox days;
	
	public Continuous() {
		super(new GridBagLayout());
		coms = new JComboBox(Symbols.getCommodities());
		func = new JComboBox(FUNCTIONS);
		days = new JComboBox(DAYS);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(new JLabel("Commodity"), gbc);
		gbc.gridx = 1; gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(coms, gbc);
		gbc.gridx = 0; gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(new JLabel("Type"), gbc);
		gbc.gridx = 1; gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(func, gbc);
		gbc.gridx = 0; gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(new JLabel("Days"), gbc);
		gbc.gridx = 1; gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(days, gbc);
	}

	@Override
	public Symbol getSymbol() {
		// A commodity must be selected, with an index that falls within the array returned by
		// getCommodities.
		int n = coms.getSelectedIndex();
		int token = Symbols.getCommodities()[n].getToken();
		int t = func.getSelectedIndex();
		// Example: choosing "5" gives index 2, so d is 3 + 2 = 5.
		int d = 3 + days.getSelectedIndex();
		// The cases follow FUNCTIONS order, 0 for "Rolling" and 1 for "Standard", so reordering
		// that array changes which symbol is built; any other index, such as -1 with nothing
		// selected, falls through to Average.
		switch (t) {
			case 0: return new Rolling(token, d);
			case 1: return new Standard(token, d);
		}
		return new Average(token);
	}
}
