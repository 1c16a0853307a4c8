/*
 * Lets the user pick an instrument and builds the DDE formula text for the checked fields. Each of
 * three radio modes (commodity futures, spreads, options) reloads the name combo from a different
 * source and then refills the expiry combo. Options mode also shows an extra row with option type
 * and strike, and changing the expiry or the type rebuilds the strike list. getDDEStrings turns
 * the current combo choices into a mode-specific contract code and hands it to the field list,
 * which produces the final tab-joined text. The Move Up and Move Down buttons reorder fields and
 * are enabled from the list's row selection.
 */
package pro.dde;

import app.spreadwatch.SpreadSymbolsData;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang3.StringUtils;

import pro.symbols.Commodity;
import pro.symbols.Symbols;

import symbols.CSymbols;
import symbols.ContractsInventory;
import symbols.Options;
import symbols.SymbolsInventory;

@SuppressWarnings("unused")
public class DDEPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private JButton up;
	private JButton down;
	private JComboBox commodities, expiry;
	private DDEList fieldsList;

	private JRadioButton commodityButton, spreadButton, optionButton;
	private JComboBox cmbopType, cmbstkPrice;
	private JLabel lblName;
	private JPanel bp3;
	private static boolean raiseoptevent = true;
	private static boolean raiseStpevent = true;
	private static boolean raiseExpevent = true;

	/**
	 * Expiry entries last loaded by setExpiry; replaced by a single blank entry when a lookup
	 * returns null.
	 */
	private String[] list;

	public DDEPanel()
	{
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		// mkControls builds bp3; the null check afterwards hides the option row because the panel
		// starts in commodity mode.
		bp3 = null;
		lblName = new JLabel();

		mkControls();
		add(mkUpDownButtons(), BorderLayout.SOUTH);
		if (bp3 != null)
			bp3.setVisible(false);
	}

	private JPanel mkUpDownButtons()
	{
		FlowLayout layout = new FlowLayout(FlowLayout.TRAILING);
		JPanel panel = new JPanel(layout);

		up = new JButton("Move Up");
		down = new JButton("Move Down");

		panel.add(up);
		panel.add(down);

		// Disabled until a row is selected; enableUpDown keeps them in step with the selection.
		up.setEnabled(false);
		down.setEnabled(false);

		up.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				int n = fieldsList.getSelectedIndex();
				// Swaps the selected row with the one above and moves the selection with it; Up is
				// enabled only when n > 0, so n - 1 is a valid row.
				fieldsList.interChange(n, n-1, n-1);
			}
		});

		down.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				int n = fieldsList.getSelectedIndex();
				// Mirrors Move Up in the other direction, selecting n + 1.
				fieldsList.interChange(n, n+1, n+1);
			}
		});

		return panel;
	}

	private void mkControls()
	{

		JPanel bPanel = new JPanel();
		bPanel.setLayout(new BoxLayout(bPanel, BoxLayout.Y_AXIS));

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new FlowLayout(FlowLayout.LEADING));

		commodityButton = new JRadioButton("Commodities");
		commodityButton.setSelected(true);
		spreadButton = new JRadioButton("Spread");
		commodityButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				commodityButtonActionPerformed(evt);
			}
		});

		spreadButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				spreadButtonActionPerformed(e);
			}
		});
		optionButton = new JRadioButton("Options");
		optionButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				optionButtonActionPerformed(e);
			}
		});

		ButtonGroup bg = new ButtonGroup();
		bg.add(commodityButton);
		bg.add(spreadButton);
		bg.add(optionButton);
		topPanel.add(commodityButton);
		topPanel.add(spreadButton);
		topPanel.add(optionButton);

		bPanel.add(topPanel);

		JPanel bottomPanel = new JPanel();

		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));

		JPanel bp1 = new JPanel(new FlowLayout(FlowLayout.LEADING));

		lblName.setText("Commodities");
		bp1.add(lblName);
		// Picking a name refills the expiry list for the current mode.
		commodities = new JComboBox<Object>(Symbols.getCommodities());
		commodities.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				setExpiry();
			}
		});
		bp1.add(commodities);

		JPanel bp2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		bp2.add(new JLabel("Expiry"));
		expiry = new JComboBox<Object>();
		expiry.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// A new expiry reloads the option types in options mode and always rebuilds the
				// strikes, which depend on both expiry and option type.
				if (optionButton.isSelected()) {
					buildOptCombos();
				}
				buildStrikePrice();
			}
		});

		bp2.add(expiry);
		// Fills the expiry combo for the initially selected commodity.
		setExpiry();

		// add row3
		bp3 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		bp3.add(new JLabel("OP Type"));
		String[] opList = SymbolsInventory.getOptionTypeList();
		cmbopType = new JComboBox<Object>(opList);
		cmbopType.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				buildStrikePrice();
			}
		});

		bp3.add(cmbopType);
		bp3.add(new JLabel("Strike"));
		cmbstkPrice = new JComboBox<Object>();
		String[] stkList = SymbolsInventory.getStrikePrice();
		// The strike combo stays empty when the inventory returns no list.
		if (stkList != null)
			cmbstkPrice.setModel(new DefaultComboBoxModel<Object>(stkList));

		bp3.add(cmbstkPrice);

		bottomPanel.add(bp1);
		bottomPanel.add(bp2);
		bottomPanel.add(bp3);

		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEADING));
		p.add(new JLabel("Fields"));
		fieldsList = new DDEList();
		fieldsList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e)
			{
				// Skips intermediate events while the selection is still changing, so the buttons
				// update once per change.
				if (e.getValueIsAdjusting()) return;
				enableUpDown();
			}
		});

		JScrollPane sp = new JScrollPane(fieldsList);
		p.add(sp);

		bPanel.add(bottomPanel);
		bPanel.add(p);
		add(bPanel);
	}

	private void setExpiry()
	{
		// Spread and options modes look up the expiry list by the selected name, while commodity
		// mode uses the combo index as an index into Symbols, so the combo must hold Symbols'
		// commodity list in its order.
		if (spreadButton.isSelected()) {

			String name = commodities.getSelectedItem().toString();

			if (StringUtils.isBlank(name))
				return;

			list = SpreadSymbolsData.getSpreadExpListByName(name);

		} else if (commodityButton.isSelected()) {

			int n = commodities.getSelectedIndex();
			if (n < 0)
				return;

			list = Symbols.getCommodity(n).getExpList();

		} else {

			String name = commodities.getSelectedItem().toString();

			if (StringUtils.isBlank(name))
				return;
			int cTkn = SymbolsInventory
					.getCommodityTokenFromCommodityName(name);
			list = CSymbols.getFormattedOptExpList(cTkn);
		}

		// A single blank entry keeps the expiry combo non-empty when no list is found.
		if (list == null)
			list = new String[] { "" };

		expiry.setModel(new DefaultComboBoxModel<Object>(list));

		if (list.length > 0) {
			expiry.setSelectedIndex(0);
		}
	}

	private void enableUpDown()
	{

		int n = fieldsList.getSelectedIndex();
		int len = fieldsList.getModel().getSize();

		// Up needs a row above and Down a row below; with 8 fields, row 0 enables only Down and
		// row 7 only Up.
		up.setEnabled(n > 0);
		down.setEnabled(n < len - 1);
	}

	public String getDDEStrings(String service)
	{
		String[] months = { "", "Jan", "Feb", "Mar", "Apr", "May", "Jun",
				"Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		String expd = "";
		String sig = "";
		String symbol = "";


		// Spread codes are the symbol plus the cleaned, uppercased expiry text.
		if (spreadButton.isSelected()) {
			symbol = commodities.getSelectedItem().toString();
			expd = expiry.getSelectedItem().toString();
			// Removes apostrophes, ampersands and whitespace, so "ab & c d" becomes abcd and then
			// ABCD after the symbol.
			expd = expd.replaceAll("['&\\s]", "");
			sig = symbol + expd.toUpperCase();
		} else if (commodityButton.isSelected()) {
			int ns = commodities.getSelectedIndex();
			int ne = expiry.getSelectedIndex();
			Commodity comm = Symbols.getCommodity(ns);
			symbol = comm.toString();
			// Commodity mode takes the DDE form of the expiry from the commodity, using the expiry
			// index rather than the displayed text.
			expd = comm.getDDEExpiry(ne);

			sig = symbol + expd.toUpperCase();
		} else {
			String optype = "";
			String stkp = "";
			symbol = commodities.getSelectedItem().toString();
			expd = expiry.getSelectedItem().toString();
			// Keeps only characters 3 to 5 and 9 to 10 of the expiry text, so the text needs at
			// least 11 characters; "xxxABCxxxDE" yields ABCDE, which is followed by the option
			// type and the strike.
			String s= expd.substring(3, 6) +expd.substring(9, 11);
			optype = cmbopType.getSelectedItem().toString();
			stkp = cmbstkPrice.getSelectedItem().toString();
			sig = symbol + s.toUpperCase() + optype + stkp;

		}

		return fieldsList.getDDEStrings(service, sig);
	}

	private void commodityButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		bp3.setVisible(false);
		lblName.setText("Commodities");
		// Restores the full commodity list in Symbols' order, so setExpiry's index lookup matches.
		commodities.setModel(new DefaultComboBoxModel<Object>(Symbols.getCommodities()));
		setExpiry();
	}

	private void spreadButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		bp3.setVisible(false);
		lblName.setText("Spread");

		String[] comlist = SpreadSymbolsData.getSpreadsymbolList();
		// Drops repeated spread names, keeping each at its first position.
		comlist = Arrays.stream(comlist).distinct()
				.toArray(String[]::new);
		commodities.setModel(new DefaultComboBoxModel<Object>(comlist));
		setExpiry();
	}

	private void optionButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		bp3.setVisible(true);
		lblName.setText("Options");

		// Any exception in this block is swallowed, leaving the previous name and expiry lists in
		// the combos while the option row is already shown.
		try {
			// Names come from every future that has options; several futures can share a commodity
			// name, hence the distinct step below.
			int[] futTkns = SymbolsInventory.getAllFuturewithOptions();
			String[] commodityNames = null;
			if (futTkns != null) {
				commodityNames = new String[futTkns.length];
				for (int i = 0; i < futTkns.length; i++) {
					commodityNames[i] = SymbolsInventory
							.getCommodityNameFromContractToken(futTkns[i]);
				}
			}
			
			if(commodityNames != null && commodityNames.length >0 ){
				
				String[] distinctNames = Arrays.stream(commodityNames).distinct()
						.toArray(String[]::new);
				commodities.setModel(new DefaultComboBoxModel<Object>(distinctNames));
				// Selects the first name and loads its option expiries directly.
				commodities.setSelectedIndex(0);
				fetchOptExpiry();
			}
			
		} catch (Exception e1) {
		}

	}

	private void fetchOptExpiry()
	{
		String name = commodities.getSelectedItem().toString();

		if (StringUtils.isBlank(name))
			return;
		int cTkn = SymbolsInventory.getCommodityTokenFromCommodityName(name);
		String[] expList = CSymbols.getFormattedOptExpList(cTkn);
		expiry.setModel(new DefaultComboBoxModel<Object>(expList));
	}

	private void fetchOptionsTypeStkP()
	{
		String name = commodities.getSelectedItem().toString();

		if (StringUtils.isBlank(name))
			return;

		int cTkn = SymbolsInventory.getCommodityTokenFromCommodityName(name);
		String[] expList = CSymbols.getFormattedOptExpList(cTkn);

		if (expList == null)
			expList = new String[] { "" };

		expiry.setModel(new DefaultComboBoxModel<Object>(expList));

	}

	private void buildOptCombos()
	{
		String[] opt = null;
		try {
			opt = SymbolsInventory.getOptionTypeList();

			// Reloads option types and selects the first; a null list is caught below and an empty
			// one leaves the current types.
			if (opt.length > 0) {
				cmbopType.setModel(new DefaultComboBoxModel<Object>(opt));
				raiseoptevent = false;
				cmbopType.setSelectedIndex(0);
				raiseoptevent = true;
			}
		} catch (Exception e) {

		}

	}

	private void buildStrikePrice()
	{
		String[] strikes = null;
		// Any exception while looking up contracts or parsing strikes is caught, leaving the
		// strike combo's previous list.
		try {

			String dtexp = expiry.getSelectedItem().toString();

			// Contract tokens for the selected expiry and option type; each is then looked up for
			// its strike price.
			int[] tkns = SymbolsInventory.getTokensExpOptTypeList(dtexp,
					expiry.getSelectedIndex(),
					cmbopType.getSelectedItem().toString(),
					cmbopType.getSelectedIndex());
			if (tkns != null && tkns.length > 0) {
				strikes = new String[tkns.length];
				for (int i = 0; i < tkns.length; i++) {
					Options opT = ContractsInventory.getOptContractByToken(tkns[i]);
					strikes[i] = Integer.toString(opT.getStrikePrice());
				}
			}

			// Duplicate strikes collapse before sorting, so 1000, 950, 1000 becomes 1000, 950.
			String[] distinctStrikes = Arrays.stream(strikes).distinct()
					.toArray(String[]::new);
			// Sorts by value, so "950" comes before "1000".
			Arrays.sort(distinctStrikes, Comparator.comparingInt(Integer::parseInt));

			cmbstkPrice.setModel(new DefaultComboBoxModel<Object>(distinctStrikes));
			raiseStpevent = false;
			// Index 0 is the lowest strike after the ascending sort.
			cmbstkPrice.setSelectedIndex(0);
			raiseStpevent = true;

		} catch (Exception exc) {
			strikes = null;
		}

	}

}
