/*
 * Contract for a whole selection panel: load a symbol into its controls, read one back, and supply
 * the component to embed.
 */
package pro.app.charts.symbols;

import java.awt.Component;

import pro.app.charts.Symbol;

public interface ISymbolSelectionPanel {
	void setSymbol(Symbol sym);
	Symbol getSymbol();
	Component getBaseComponent();
}
