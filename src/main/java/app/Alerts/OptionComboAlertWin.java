/*
 * Builds a set of option legs and posts an alert on their net premium. Picking a commodity fills
 * its option expiries, and an expiry or option type fills the strikes together with their tokens.
 * Each added leg appends to the parallel lists tokens and qty and to a table row, in step.
 * Removing a leg removes the same index from all three. The net premium label is worked out again
 * after each change. Set alert checks the price and hands the legs to AlertManagerControl.add.
 */
package app.Alerts;

import app.Trades.Format;

import images.Images;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

import pro.data.ConsolidatedSymbolsData;
import pro.symbols.Commodity;
import pro.symbols.Symbols;

import symbols.CSymbols;
import symbols.SymbolsInventory;

/**
 * Sets an alert on the net premium of option legs: each leg an option bought (+lots) or sold
 * (-lots); the net premium is the sum of lots x last price.
 */
public class OptionComboAlertWin extends JDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Only commodities that have at least one option expiry are listed.
	 */
	private final JComboBox<Commodity> commodity = new JComboBox<>();
	private final JComboBox<String> expiry = new JComboBox<>();
	private final JComboBox<String> type = new JComboBox<>(SymbolsInventory.getOptionTypeList());
	private final JComboBox<String> strike = new JComboBox<>();
	private final JComboBox<String> side = new JComboBox<>(new String[] { "Buy", "Sell" });
	/**
	 * Lots run from 1 to 9999; the Buy or Sell side gives the sign, not the spinner.
	 */
	private final JSpinner lots = new JSpinner(new SpinnerNumberModel(1, 1, 9999, 1));
	/**
	 * Cells cannot be edited, since the legs' data lives in tokens and qty; an edit to the table
	 * would not reach them.
	 */
	private final DefaultTableModel legs = new DefaultTableModel(new String[] { "Option", "Lots", "Last price" }, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};
	private final JLabel net = new JLabel();
	private final JComboBox<String> cond = new JComboBox<>(new String[] { "Net premium above", "Net premium below" });
	private final JTextField price = new JTextField(8);
	/** the option tokens of the strike list, and of the legs */
	private int[] strikeTokens = new int[0];
	/**
	 * Index i of tokens and qty is row i of the legs table; Remove leg relies on this to drop the
	 * same leg from all three.
	 */
	private final List<Integer> tokens = new ArrayList<>();
	private final List<Integer> qty = new ArrayList<>();

	public static void open()
	{
		new OptionComboAlertWin().setVisible(true);
	}

	OptionComboAlertWin()
	{
		setTitle("Option Combo Alert");
		setIconImage(Images.LoadImage("icon.png"));
		for (Commodity c : Symbols.getCommodities()) {
			if (CSymbols.getFormattedOptExpList(c.getToken()).length > 0)
				commodity.addItem(c);
		}
		commodity.addActionListener(e -> setExpiries());
		expiry.addActionListener(e -> setStrikes());
		type.addActionListener(e -> setStrikes());
		setExpiries();

		JPanel pick = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pick.add(commodity);
		pick.add(expiry);
		pick.add(type);
		pick.add(strike);
		pick.add(side);
		pick.add(new JLabel("Lots"));
		pick.add(lots);
		JButton add = new JButton("Add leg");
		add.addActionListener(e -> addLeg());
		pick.add(add);

		JTable table = new JTable(legs);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(560, 120));

		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton remove = new JButton("Remove leg");
		remove.addActionListener(e -> {
			int row = table.getSelectedRow();
			if (row >= 0) {
				tokens.remove(row);
				qty.remove(row);
				legs.removeRow(row);
				showNet();
			}
		});
		JButton set = new JButton("Set alert");
		set.addActionListener(e -> setAlert());
		JButton close = new JButton("Close");
		close.addActionListener(e -> dispose());
		bottom.add(remove);
		bottom.add(net);
		JPanel alert = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		alert.add(cond);
		alert.add(price);
		alert.add(set);
		alert.add(close);
		// With no legs, Alert.value sums nothing and answers 0, so the label starts at a net
		// premium of zero.
		showNet();

		JPanel p = new JPanel(new BorderLayout(4, 4));
		p.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		p.add(pick, BorderLayout.NORTH);
		p.add(scroll, BorderLayout.CENTER);
		JPanel south = new JPanel(new GridLayout(2, 1));
		south.add(bottom);
		south.add(alert);
		p.add(south, BorderLayout.SOUTH);
		setContentPane(p);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
	}

	private void setExpiries()
	{
		expiry.removeAllItems();
		Commodity c = (Commodity) commodity.getSelectedItem();
		if (c != null) {
			for (String s : CSymbols.getFormattedOptExpList(c.getToken()))
				expiry.addItem(s);
		}
		setStrikes();
	}

	private void setStrikes()
	{
		strike.removeAllItems();
		if (expiry.getSelectedItem() == null || commodity.getSelectedItem() == null)
			return;
		CSymbols.getFormattedOptExpList(((Commodity) commodity.getSelectedItem()).getToken());
		// addLeg uses the selected strike's index into strikeTokens, so this array and the strike
		// list must come in the same order.
		strikeTokens = SymbolsInventory.getTokensExpOptTypeList((String) expiry.getSelectedItem(),
				expiry.getSelectedIndex(), (String) type.getSelectedItem(), type.getSelectedIndex());
		for (String s : SymbolsInventory.getStrikePrice())
			strike.addItem(s);
	}

	private void addLeg()
	{
		int i = strike.getSelectedIndex();
		if (i < 0)
			return;
		// For example Sell with 3 lots gives q = 3 x -1 = -3.
		int token = strikeTokens[i], q = (Integer) lots.getValue() * (side.getSelectedIndex() == 0 ? 1 : -1);
		tokens.add(token);
		qty.add(q);
		// The last price column is read once when the leg is added and is not updated afterwards.
		legs.addRow(new Object[] { Symbols.getContractName(token), q, Format.formatValue(ConsolidatedSymbolsData.getPrice(token)) });
		showNet();
	}

	private int[] array(List<Integer> l)
	{
		return l.stream().mapToInt(Integer::intValue).toArray();
	}

	private void showNet()
	{
		// Example: +1 at 12000 and -1 at 8000 hundredths gives 12000 - 8000 = 4000; "-" is shown
		// while any leg has no last price.
		Long v = Alert.value(array(tokens), array(qty));
		net.setText("Net premium now: " + (v == null ? "-" : Format.formatValue(v)));
	}

	private void setAlert()
	{
		if (tokens.isEmpty()) {
			JOptionPane.showMessageDialog(this, "Add at least one leg", "Alert", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// positive is false because a net credit makes the premium zero or negative, and that must
		// stay a valid alert price.
		Integer p = AlertManagerControl.price(this, price.getText(), false);
		if (p == null)
			return;
		// Index 0 of cond is "Net premium above".
		if (AlertManagerControl.add(AlertManagerControl.userid(), cond.getSelectedIndex() == 0, p, array(tokens),
				array(qty)) == null) {
			JOptionPane.showMessageDialog(this, "The alert server did not take the alert", "Alert", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The dialog closes only on success; on a refusal it stays open with the legs, so the user
		// can try again.
		dispose();
	}
}
