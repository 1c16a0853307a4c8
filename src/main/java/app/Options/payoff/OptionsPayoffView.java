/*
 * Builds a window where the user edits option legs in one table and, on the Pay-off button, fills
 * a second, read-only table with the combined pay-off at expiry. calculate commits any pending
 * cell edit and parses every row into a PayoffLeg. A single bad value rejects the whole set. It
 * then passes the legs to the static payoff, which picks a price grid around the strikes and sums
 * PayoffLeg.at over every leg at each price. The two table models are the only state the button
 * listeners and calculate share.
 */
package app.Options.payoff;

import images.Images;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Options pay-off: the legs entered in the upper table, the pay-off at expiry of all legs together
 * over a range of underlying prices in the lower one.
 */
public class OptionsPayoffView extends JFrame
{
	private static final long serialVersionUID = 1L;

	/**
	 * calculate reads columns 0 to 4 by index, so reordering these headings changes how rows are
	 * parsed.
	 */
	private final DefaultTableModel legs = new DefaultTableModel(
			new String[] { "Call/Put", "Buy/Sell", "Strike", "Premium", "Lots" }, 0);
	private final DefaultTableModel payoff = new DefaultTableModel(new String[] { "Underlying at expiry", "Pay-off" }, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};
	private final JTable legTable = new JTable(legs);

	public OptionsPayoffView(OptionsPayoffStrategyType type)
	{
		setTitle("Options Pay Off - " + type.name().charAt(0) + type.name().substring(1).toLowerCase(Locale.ROOT));
		setIconImage(Images.LoadImage("icon.png"));
		// The combo editors keep the first two columns to the exact strings calculate compares
		// with "Call" and "Buy"; any other value would count as a put or a sale.
		legTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(new JComboBox<>(new String[] { "Call", "Put" })));
		legTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox<>(new String[] { "Buy", "Sell" })));
		// Commits typed text when focus leaves the table, for example when a button is clicked.
		legTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton add = new JButton("Add leg");
		// A new leg starts with an empty strike and premium, which fail parsing until they are
		// filled in.
		add.addActionListener(e -> legs.addRow(new Object[] { "Call", "Buy", "", "", "1" }));
		JButton remove = new JButton("Remove leg");
		remove.addActionListener(e -> {
			if (legTable.getSelectedRow() >= 0)
				legs.removeRow(legTable.getSelectedRow());
		});
		JButton calc = new JButton("Pay-off");
		calc.addActionListener(e -> calculate());
		buttons.add(add);
		buttons.add(remove);
		buttons.add(calc);

		JScrollPane top = new JScrollPane(legTable);
		top.setPreferredSize(new Dimension(520, 140));
		JScrollPane bottom = new JScrollPane(new JTable(payoff));
		bottom.setPreferredSize(new Dimension(520, 300));
		JPanel p = new JPanel(new BorderLayout(4, 4));
		p.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		p.add(buttons, BorderLayout.NORTH);
		p.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, bottom), BorderLayout.CENTER);
		setContentPane(p);
		legs.addRow(new Object[] { "Call", "Buy", "", "", "1" });
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
	}

	private void calculate()
	{
		// Commits a value still held by the editor so the loop below reads it; without this the
		// last cell typed would be missed.
		if (legTable.isEditing())
			legTable.getCellEditor().stopCellEditing();
		PayoffLeg[] l = new PayoffLeg[legs.getRowCount()];
		try {
			for (int i = 0; i < l.length; i++) {
				// Double.parseDouble throws NumberFormatException on empty text. The premium may
				// be any number, zero or negative included.
				l[i] = new PayoffLeg("Call".equals(legs.getValueAt(i, 0)), "Buy".equals(legs.getValueAt(i, 1)),
						Double.parseDouble(legs.getValueAt(i, 2).toString()), Double.parseDouble(legs.getValueAt(i, 3).toString()),
						Integer.parseInt(legs.getValueAt(i, 4).toString().trim()));
				// Non-positive strikes or lots go to the same catch as unparsable text, so one
				// message covers both. A highest strike of 0 would also leave log10 in payoff
				// undefined.
				if (l[i].strike() <= 0 || l[i].lots() <= 0)
					throw new NumberFormatException();
			}
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(this, "Each leg needs a strike above 0, a premium and a whole number of lots", "Options Pay Off",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The old result is cleared before the empty check, so pressing Pay-off after removing
		// every leg leaves the table blank.
		payoff.setRowCount(0);
		if (l.length == 0)
			return;
		double[][] table = payoff(l);
		for (double[] r : table)
			payoff.addRow(new Object[] { String.format(Locale.ROOT, "%.2f", r[0]), String.format(Locale.ROOT, "%.2f", r[1]) });
	}

	/**
	 * {price, pay-off} rows from 10 steps below the lowest strike to 10 steps above the highest, a
	 * step being 1, 2 or 5 x a power of ten, at most 2% of the highest strike.
	 */
	static double[][] payoff(PayoffLeg[] legs)
	{
		double lo = Double.MAX_VALUE, hi = 0;
		for (PayoffLeg g : legs) {
			lo = Math.min(lo, g.strike());
			hi = Math.max(hi, g.strike());
		}
		// Example: strikes 18000 and 18500 give hi 18500 and raw 370. p is 100, and 370 ≥ 200
		// picks a step of 200.
		double raw = hi / 50, p = Math.pow(10, Math.floor(Math.log10(raw)));
		double step = raw >= 5 * p ? 5 * p : raw >= 2 * p ? 2 * p : p;
		// With lo 18000 and hi 18500 this gives ceil(500/200) + 21 = 24 rows, covering 16000 to
		// 20600.
		int n = (int) Math.ceil((hi - lo) / step) + 21;
		double[][] t = new double[n][];
		for (int i = 0; i < n; i++) {
			// When lo - 10 steps would be negative, the grid starts at 0 and its fixed row count
			// reaches further above the highest strike. Example: strikes 10 and 100 with a step of
			// 2 give prices 0 to 130.
			double price = Math.max(0, lo - 10 * step) + i * step, v = 0;
			for (PayoffLeg g : legs)
				v += g.at(price);
			t[i] = new double[] { price, v };
		}
		return t;
	}
}
