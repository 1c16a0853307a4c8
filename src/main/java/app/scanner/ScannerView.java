package app.scanner;

import app.MarketWindow;

import data.Symbol;
import data.TSymbol;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The scanner: the user picks a quote field, a comparison and a value; the table lists the
 * contracts whose field, as the quote table shows it, meets the comparison, after each data post.
 */
public class ScannerView extends MarketWindow
{
	private static final long serialVersionUID = 1L;
	static final String[] LABELS = { "LTP", "Change", "Change %", "Open", "High", "Low", "Prev Close", "Avg Price",
			"Bid", "Ask", "Bid Qty", "Ask Qty", "Last Qty", "Volume", "Value (Rs)", "OI", "OI Change", "OI Change %" };
	static final String[] FIELDS = { "SYMBOL_TPRICE", "SYMBOL_CHANGE", "SYMBOL_CHANGEPC", "SYMBOL_OPEN", "SYMBOL_HIGH",
			"SYMBOL_LOW", "SYMBOL_CLOSE", "SYMBOL_AVG", "SYMBOL_BID", "SYMBOL_ASK", "SYMBOL_BIDQTY", "SYMBOL_ASKQTY",
			"SYMBOL_VOLUME", "SYMBOL_TOTVOL", "SYMBOL_TOTVAL", "SYMBOL_OI", "SYMBOL_CHANGE_OI", "SYMBOL_CHANGEOIPC" };
	static final String[] COMPARISONS = { ">", ">=", "<", "<=", "=" };

	private final JComboBox<String> field = new JComboBox<String>(LABELS);
	private final JComboBox<String> comparison = new JComboBox<String>(COMPARISONS);
	private final JTextField text = new JTextField(8);
	/** The scan shown: field index, comparison and value; fieldIdx -1 before the first scan. */
	private int fieldIdx = -1;
	private String op;
	private double value;

	private ScannerView()
	{
		super("scanner", "Scanner", new String[] { "Contract", "LTP", "Change %", "Value" });
		JPanel form = new JPanel(new FlowLayout(FlowLayout.LEFT));
		form.add(new JLabel("Field"));
		form.add(field);
		form.add(comparison);
		form.add(text);
		JButton scan = new JButton("Scan");
		scan.addActionListener(e -> scan());
		text.addActionListener(e -> scan());
		form.add(scan);
		getContentPane().add(form, BorderLayout.NORTH);
	}

	public static MarketWindow open()
	{
		return MarketWindow.show("scanner", ScannerView::new);
	}

	private void scan()
	{
		String p = problem(text.getText());
		if (p != null) {
			JOptionPane.showMessageDialog(this, p, "Scanner", JOptionPane.WARNING_MESSAGE);
			return;
		}
		fieldIdx = field.getSelectedIndex();
		op = (String) comparison.getSelectedItem();
		value = Double.parseDouble(text.getText().trim());
		refresh();
	}

	/** What is wrong with the value typed, or null when it is a number. */
	static String problem(String text)
	{
		if (text.trim().isEmpty())
			return "Enter a value to compare with.";
		try {
			Double.parseDouble(text.trim());
			return null;
		} catch (NumberFormatException e) {
			return "\"" + text.trim() + "\" is not a number.";
		}
	}

	protected String[][] rows()
	{
		if (fieldIdx < 0)
			return new String[0][];
		int[] toks = scan(Symbol.getTable(), FIELDS[fieldIdx], op, value);
		String[][] r = new String[toks.length][];
		for (int i = 0; i < toks.length; i++)
			r[i] = new String[] { value(toks[i], "SYMBOL_SDESC"), value(toks[i], "SYMBOL_TPRICE"),
					value(toks[i], "SYMBOL_CHANGEPC"), value(toks[i], FIELDS[fieldIdx]) };
		return r;
	}

	/** The contracts whose field, as shown, compares with v as op says, by description (none before the snapshot). */
	static int[] scan(TSymbol t, String field, String op, double v)
	{
		if (t == null)
			return new int[0];
		int fn = t.FieldNumber(field);
		IntArrayList l = new IntArrayList();
		for (int token : t.getTokens()) {
			int c = Double.compare(Double.parseDouble(t.Value(token, fn)), v);
			if (op.equals(">") ? c > 0 : op.equals(">=") ? c >= 0 : op.equals("<") ? c < 0 : op.equals("<=") ? c <= 0 : c == 0)
				l.add(token);
		}
		int[] toks = l.toIntArray();
		Symbol.sortByDescription(toks, false);
		return toks;
	}
}
