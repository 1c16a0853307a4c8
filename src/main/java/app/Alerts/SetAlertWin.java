/*
 * Sets a price alert with a single leg of quantity 1, so Alert treats it as a plain price alert
 * and not a combo. The contract and its last price are shown once, when the dialog opens, and are
 * not updated. Set checks the typed price, posts it through AlertManagerControl.add, and closes
 * only when the server takes the alert.
 */
package app.Alerts;

import app.Trades.Format;

import images.Images;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pro.data.ConsolidatedSymbolsData;
import pro.symbols.Symbols;

/**
 * Sets a price alert on a contract: the alert fires when the last price reaches a price above or
 * below.
 */
public class SetAlertWin extends JDialog
{
	private static final long serialVersionUID = 1L;

	private final JComboBox<String> cond = new JComboBox<>(new String[] { "Price above", "Price below" });
	private final JTextField price = new JTextField(10);

	public static void open(int token)
	{
		new SetAlertWin(token).setVisible(true);
	}

	SetAlertWin(final int token)
	{
		setTitle("Set Alert");
		setIconImage(Images.LoadImage("icon.png"));
		JPanel form = new JPanel(new GridLayout(3, 2, 6, 6));
		form.add(new JLabel("Contract"));
		form.add(new JLabel(Symbols.getContractName(token)));
		form.add(new JLabel("Last price"));
		form.add(new JLabel(Format.formatValue(ConsolidatedSymbolsData.getPrice(token))));
		form.add(cond);
		form.add(price);
		JButton set = new JButton("Set");
		set.addActionListener(e -> {
			// positive is true: a price alert below or at 0 is refused, with a message shown to
			// the user.
			Integer p = AlertManagerControl.price(this, price.getText(), true);
			if (p == null)
				return;
			// Index 0 of cond is "Price above"; the single quantity of 1 makes the watched value
			// the last price itself.
			if (AlertManagerControl.add(AlertManagerControl.userid(), cond.getSelectedIndex() == 0, p, new int[] { token },
					new int[] { 1 }) == null) {
				JOptionPane.showMessageDialog(this, "The alert server did not take the alert", "Alert", JOptionPane.ERROR_MESSAGE);
				return;
			}
			dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(set);
		buttons.add(cancel);
		JPanel p = new JPanel(new BorderLayout(6, 6));
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 6, 10));
		p.add(form);
		p.add(buttons, BorderLayout.SOUTH);
		setContentPane(p);
		// Enter in the price field presses Set.
		getRootPane().setDefaultButton(set);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}
}
