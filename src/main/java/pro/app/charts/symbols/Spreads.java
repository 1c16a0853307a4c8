/*
 * Picks a commodity and one of three fixed leg pairs, and builds an IntraSpread from them.
 * setSymbol works in reverse: it matches the spread's token against commodity tokens and its two
 * legs against the pairs. The pair combo and getSymbol both index the same static array.
 */
package pro.app.charts.symbols;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pro.app.charts.IntraSpread;
import pro.app.charts.Symbol;
import pro.symbols.Commodity;
import pro.symbols.Symbols;

public class Spreads extends JPanel implements ISelectableSymbolComponent {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all instances and shown in this order; getSymbol indexes it by the combo's
	 * selected index, so the two stay aligned.
	 */
	private static S1S2[] spreads = { new S1S2(0,1), new S1S2(0, 2), new S1S2(1,2) };
	private JComboBox coms;
	private JComboBox s1s2;

	public Spreads() {
		super();
		coms  = new JComboBox(Symbols.getCommodities());
		s1s2  = new JComboBox(spreads);
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(new JLabel("Commodity"), gbc);
		gbc.gridx = 1; gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(coms, gbc);
		gbc.gridx = 0; gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(new JLabel("Spread"), gbc);
		gbc.gridx = 1; gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(s1s2, gbc);
	}
	
	public void setSymbol(Symbol sym) {
		IntraSpread spread = (IntraSpread) sym;
		int token  = spread.getToken();
		Commodity[] cmd = Symbols.getCommodities();
		for (int i = 0; i < cmd.length; i++) {
			// The spread token is compared with commodity tokens directly; with no match the
			// previous commodity stays selected.
			if (cmd[i].getToken() == token) {
				coms.setSelectedIndex(i);	
				break;
			}
		}
		int s1 = spread.getS1();
		int s2 = spread.getS2();
		// No break, so if several entries matched, the last one wins; with no match the current
		// pair stays.
		for (int i = 0; i < spreads.length; i++) {
			if (spreads[i].match(s1, s2)) {
				s1s2.setSelectedIndex(i);
			}
		}
	}

	
	public Symbol getSymbol() {
		int n = coms.getSelectedIndex();
		int token = Symbols.getCommodities()[n].getToken();
		// Example: choosing the third entry gives s = 2, so the legs come from S1S2(1,2).
		int s = s1s2.getSelectedIndex();
		int s1 = spreads[s].getS1();
		int s2 = spreads[s].getS2();
		return new IntraSpread(token, s1, s2);
	}
}
