/*
 * Shows only a centred label and offers no choices, so getSymbol returns whatever
 * Dhaanya.getSymbol supplies, whatever the user does on this card.
 */
package pro.app.charts.symbols;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import pro.app.charts.Dhaanya;
import pro.app.charts.Symbol;

public class IndexDhaanya extends JPanel implements ISelectableSymbolComponent {
	private static final long serialVersionUID = 1L;

	public IndexDhaanya() {
		super();
		setLayout(new GridLayout(1, 1));
		JLabel lbl = new JLabel("Select NKrishi");
		lbl.setHorizontalAlignment(JLabel.CENTER);
		add(lbl);
	}

	public Symbol getSymbol() {
		return Dhaanya.getSymbol();
	}
}
