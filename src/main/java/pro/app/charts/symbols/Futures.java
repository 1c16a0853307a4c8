/*
 * Lets the user pick a commodity and one of its expiries, and maps the pair to a Contract symbol.
 * A change in the commodity combo fires actionPerformed, which rebuilds the expiry combo from that
 * commodity's expiry list. setSymbol works the other way: it selects the commodity whose token
 * matches the contract's asset, then the matching expiry. While setSymbol searches, the skip flag
 * mutes the listener, so the expiry list is rebuilt once, after the loop.
 */
package pro.app.charts.symbols;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pro.app.charts.Contract;
import pro.app.charts.Symbol;
import pro.symbols.Commodity;
import pro.symbols.Symbols;

public class Futures extends JPanel implements ActionListener, ISelectableSymbolComponent {
	private static final long serialVersionUID = 1L;
	private JComboBox coms;
	private JComboBox exp;
	/**
	 * True only while setSymbol is changing the commodity selection.
	 */
	private boolean skip = false;

	public Futures() {
		super(new GridBagLayout());
		coms = new JComboBox(Symbols.getCommodities());
		exp  = new JComboBox();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(new JLabel("Commodity"), gbc);
		gbc.gridx = 1; gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		coms.addActionListener(this);
		add(coms, gbc);
		gbc.gridx = 0; gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(new JLabel("Expiry"), gbc);
		gbc.gridx = 1; gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(exp, gbc);
		// The combo already selected its first commodity before the listener was attached, so the
		// expiry list for it is filled here explicitly.
		setExpiry();
	}

	
	public void actionPerformed(ActionEvent e) {
		if (skip) return;
		setExpiry();
	}

	private void setExpiry() {
		int n = coms.getSelectedIndex();
		// With no commodity selected, the expiry combo keeps whatever model it had.
		if (n < 0) return;
		String[] list = Symbols.getCommodity(n).getExpList();
		// A fresh model replaces the old list outright, so expiries of the previous commodity
		// never linger.
		DefaultComboBoxModel model = new DefaultComboBoxModel(list);
		exp.setModel(model);
	}

	public void setSymbol(Symbol sym) {
		Contract contract = (Contract) sym;
		int token  = contract.getToken();
		// The combo entries carry commodity tokens, so the contract token is first mapped to its
		// asset token before comparing.
		int atoken = Symbols.getAsset(token);
		Commodity[] cmd = Symbols.getCommodities();
		skip = true;
		for (int i = 0; i < cmd.length; i++) {
			if (cmd[i].getToken() == atoken) {
				coms.setSelectedIndex(i);	
				break;
			}
		}
		// If no commodity matched, the previous selection stays and setExpiry uses that one.
		skip = false;
		int n = coms.getSelectedIndex();
		setExpiry();
		int e = Symbols.getExpiryDate(token);
		// The expiry is passed as decimal text; a negative result leaves the expiry selection as
		// the new model set it.
		int m = cmd[n].matchExpiry(Integer.toString(e));
		if (m >= 0) exp.setSelectedIndex(m);
	}

	
	public Symbol getSymbol() {
		int n = coms.getSelectedIndex();
		int t = exp.getSelectedIndex();
		// The position chosen in the list from getExpList is handed to getFutureToken as is.
		int token = Symbols.getCommodity(n).getFutureToken(t);
		return new Contract(token);
	}
}
