/*
 * Holds the six filter combos that a CategoryPane reads and listens to, but lays out only
 * commodity group, commodity and contract. Symbol type, strike price and option type reach callers
 * only through their getters and listener methods. The constructor builds the layout, and
 * populateDefaults later fills the commodity group combo from CategoryMgr; the other combos stay
 * empty here.
 */
package pro.selrirel;

import java.awt.FlowLayout;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import pro.selrirel.model.CategoryMgr;

import ui.Colors;

public class FiltersPanel extends JPanel {
	
	private static final long serialVersionUID = -5702770002856046395L;
	
	private final JComboBox<String> commodityGroupCombo = new JComboBox<>();
	private final JComboBox<String> commodityCombo = new JComboBox<>();
	private final JComboBox<String> contractCombo = new JComboBox<>();
	
	/**
	 * Header texts for the first entry of each combo; populateDefaults uses the commodity group
	 * one.
	 */
	public static final String COMMODITY_GROUP_TOP_ITEM = "Commodity Group";
	public static final String COMMODITY_TOP_ITEM = "Commodity";
	public static final String CONTRACT_TOP_ITEM = "Contract";
	
	private final JComboBox<String> symbolTypeCombo = new JComboBox<>();
	private final JComboBox<String> strikePriceCombo = new JComboBox<>();
	private final JComboBox<String> optionTypeCombo = new JComboBox<>();
	
	public static final String SYMBOL_TYPE_TOP_ITEM = "Type";
	public static final String STRIKE_PRICE_TOP_ITEM = "Strike Price";
	public static final String OPTION_TYPE_TOP_ITEM = "Option Type";
	
	public FiltersPanel() {		
		setBackground(Colors.getThemeBackGroundColor());
		setLayout(new FlowLayout(FlowLayout.LEADING,3,1));
		add(commodityGroupCombo);
		add(commodityCombo);
		add(contractCombo);				
	} 
	
	public JComboBox<String> getCommodityGroupCombo() {
		return commodityGroupCombo;
	}
	
	public JComboBox<String> getCommodityCombo() {
		return commodityCombo;
	}
	
	public JComboBox<String> getContractCombo() {
		return contractCombo;
	}
	
	public JComboBox<String> getSymbolTypeCombo() {
		return symbolTypeCombo;
	}
	
	public JComboBox<String> getStrikePriceCombo() {
		return strikePriceCombo;
	}
	
	public JComboBox<String> getOptionTypeCombo() {
		return optionTypeCombo;
	}
	
	public void addCommodityGroupComboListener(ItemListener listener) {
		commodityGroupCombo.addItemListener(listener);
	}
	
	public void addCommodityComboListener(ItemListener listener) {
		commodityCombo.addItemListener(listener);
	}
	
	public void addContractComboListener(ItemListener listener) {
		contractCombo.addItemListener(listener);
	}
	
	public void addSymbolTypeListener(ItemListener listener) {
		symbolTypeCombo.addItemListener(listener);
	}
	
	public void addStrikePriceListener(ItemListener listener) {
		strikePriceCombo.addItemListener(listener);		
	}
	
	public void addOptionTypeListener(ItemListener listener) {
		optionTypeCombo.addItemListener(listener);		
	}
	
	/**
	 * Appends without clearing, so a second call would list every entry twice. With categories A
	 * and B the combo reads Commodity Group, A, B. Adding the first item to an empty combo already
	 * selects it, and setSelectedIndex(0) keeps the header selected after the categories are
	 * appended. With no categories, only the header appears.
	 */
	public void populateDefaults() {
		commodityGroupCombo.addItem(COMMODITY_GROUP_TOP_ITEM);
		
		Collection<String> categories = CategoryMgr.getAllCategories();
		for (String category : categories)
			commodityGroupCombo.addItem(category);
		
		commodityGroupCombo.setSelectedIndex(0);
	} //populateDefaults()
} //class FiltersPanel
