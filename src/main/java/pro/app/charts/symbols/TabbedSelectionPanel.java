/*
 * Tabbed alternative to the radio-button panel, holding the same four forms as tabs. setSymbol
 * selects a tab by the symbol's runtime type and loads contract or spread symbols into their
 * forms. getSymbol asks whichever tab is selected, if it implements ISelectableSymbolComponent.
 */
package pro.app.charts.symbols;

import java.awt.Component;

import javax.swing.JTabbedPane;

import pro.app.charts.Contract;
import pro.app.charts.Dhaanya;
import pro.app.charts.IntraSpread;
import pro.app.charts.Symbol;

public class TabbedSelectionPanel extends JTabbedPane implements ISymbolSelectionPanel {
	private static final long serialVersionUID = 3814726438939565296L;
	private Continuous ccont = new Continuous();
	private Futures cfuture = new Futures();
	private Spreads cspread = new Spreads();
	private IndexDhaanya cindex  = new IndexDhaanya();
	
	public TabbedSelectionPanel() {
		// Scrolling layout keeps the tabs on one row instead of wrapping.
		super(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
		addTabComponents();
	}
	
	private void addTabComponents(){
		addTab("Continuous", null, ccont,
                "Continuous");

		addTab("Contract", null, cfuture,
                "Contract");

		addTab("Spread", null, cspread,
                "Spreads");

		addTab("Dhaanya", null, cindex,
                "Dhaanya");
	}

	@Override
	public void setSymbol(Symbol sym) {
		if (sym instanceof Dhaanya) {
			setSelectedComponent( cindex );
		} else if (sym instanceof IntraSpread) {
			setSelectedComponent( cspread );
			cspread.setSymbol(sym);
		} else if (sym instanceof Contract) {
			setSelectedComponent( cfuture );
			cfuture.setSymbol(sym);
		} else {
			// Anything else, null included, shows the continuous tab with its controls untouched.
			setSelectedComponent( ccont );
		}
	}

	@Override
	public Symbol getSymbol() {
		final Component selectedComponent = getSelectedComponent();
		if (selectedComponent != null && selectedComponent instanceof ISelectableSymbolComponent) {
			final ISelectableSymbolComponent comp = (ISelectableSymbolComponent)selectedComponent;
			return comp.getSymbol();
		}
		
		// Reached when no tab is selected or the selected one cannot build a symbol.
		return null;
	}

	@Override
	public Component getBaseComponent() {
		return this;
	}

}
