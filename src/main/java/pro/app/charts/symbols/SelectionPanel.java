/*
 * Radio-button front end over four selection forms held as cards: continuous, contract, spread and
 * Dhaanya. Each button's text is also its card name, so actionPerformed shows the card named after
 * the clicked button. setSymbol picks the button by the symbol's runtime type, and doClick
 * switches the card; contract and spread symbols are then loaded into their forms. getSymbol asks
 * the form behind the selected button.
 */
package pro.app.charts.symbols;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import pro.app.charts.Contract;
import pro.app.charts.Dhaanya;
import pro.app.charts.IntraSpread;
import pro.app.charts.Symbol;

public class SelectionPanel extends JPanel
		implements ActionListener, ISymbolSelectionPanel {
	private static final long serialVersionUID = -4863647196786233960L;
	private JPanel cards;
	private Continuous ccont = new Continuous();
	/**
	 * Button texts double as card keys; addPanels and actionPerformed both read getText, so the
	 * two stay matched.
	 */
	private JRadioButton cont = new JRadioButton("Continuous");
	private Futures cfuture = new Futures();
	private JRadioButton future = new JRadioButton("Contract");
	private JRadioButton spread = new JRadioButton("Spread");
	private Spreads cspread = new Spreads();
	private JRadioButton index = new JRadioButton("Dhaanya");
	private IndexDhaanya cindex  = new IndexDhaanya();
	
	public SelectionPanel() {
		super(new BorderLayout());
		addGroup();
		addPanels();
	}
	
	private void addGroup() {
		JPanel panel = new JPanel(new GridLayout(0, 2));
		panel.setBorder(BorderFactory.createTitledBorder("Chart Type"));
		// Continuous starts selected, matching the first card added, which CardLayout shows first.
		cont.setSelected(true);
		cont.addActionListener(this);
		panel.add(cont);
		future.addActionListener(this);
		panel.add(future);
		spread.addActionListener(this);
		panel.add(spread);
		index.addActionListener(this);
		panel.add(index);
		// The group makes the four buttons mutually exclusive, so getSymbol finds at most one
		// selected.
		ButtonGroup group = new ButtonGroup();
		group.add(cont);
		group.add(future);
		group.add(spread);
		group.add(index);
		add(panel, BorderLayout.NORTH);
	}

	private void addPanels() {
		// Gaps of 3 pixels horizontally and vertically around each card.
		cards = new JPanel(new CardLayout(3, 3));
		add(cards, BorderLayout.CENTER);
		cards.add(ccont, cont.getText());
		cards.add(cfuture, future.getText());
		cards.add(cspread, spread.getText());
		cards.add(cindex, index.getText());
	}

	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj instanceof JRadioButton) {
			JRadioButton b = (JRadioButton)obj;
			CardLayout cl = (CardLayout)cards.getLayout();
			cl.show(cards, b.getText());
		}
	}

	/**
	 * doClick selects the button and fires actionPerformed, which flips the card. A symbol of none
	 * of the three named types, null included, goes to the continuous form, whose controls are
	 * left as they are.
	 */
	public void setSymbol(Symbol sym) {
		if (sym instanceof Dhaanya) {
			 index.doClick();
		} else if (sym instanceof IntraSpread) {
			spread.doClick();
			cspread.setSymbol(sym);
		} else if (sym instanceof Contract) {
			future.doClick();
			cfuture.setSymbol(sym);
		} else {
			cont.doClick();
		}
	}

	public Symbol getSymbol() {
		if (index.isSelected()) return cindex.getSymbol();
		if (future.isSelected()) return cfuture.getSymbol();
		if (spread.isSelected()) return cspread.getSymbol();
		if (cont.isSelected()) return ccont.getSymbol();
		// Reached only if none of the four buttons is selected.
		return null;
	}

	@Override
	public Component getBaseComponent() {
		return this;
	}
}
