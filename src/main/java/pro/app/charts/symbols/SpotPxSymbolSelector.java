/*
 * One-row form of label, fixed spacer and commodity combo, whose getSymbol wraps the selected
 * commodity's token in a SpotPxSymbol. The combo and getSymbol both use Symbols.getCommodities, so
 * the selected index refers to the same array order.
 */
package pro.app.charts.symbols;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pro.app.charts.Symbol;
import pro.app.charts.spotpx.SpotPxSymbol;
import pro.symbols.Symbols;

public class SpotPxSymbolSelector extends JPanel implements ISelectableSymbolComponent {
	private static final long serialVersionUID = -8619331515044604068L;
	private final JComboBox coms;	
	
	public SpotPxSymbolSelector() {
		super();
		coms = new JComboBox(Symbols.getCommodities());
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(new JLabel("Commodity"), gbc);
		gbc.gridx = 1; gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Keeps a fixed 8 by 5 pixel gap between the label and the combo.
		add(Box.createRigidArea(new Dimension(8,5)), gbc);
		gbc.gridx = 2; gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(coms, gbc);
	}

	@Override
	public Symbol getSymbol() {
		int n = coms.getSelectedIndex();
		// Requires a selected commodity whose index falls within the array.
		int token = Symbols.getCommodities()[n].getToken();
		return new SpotPxSymbol(token);
	}
	
	public String getSelectionName() {
		return "Spot Px";
	}
	
	/**
	 * The combo is not editable, so a non-null item that is not in its list leaves the current
	 * selection as it is.
	 */
	public void setSelectedCommodity(String name) {
		// The combo holds Commodity items, so the commodity of that name is selected.
		coms.setSelectedItem(Symbols.getCommodityByName(name));
	}
}
