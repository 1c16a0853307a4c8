/*
 * Contract for a form that builds a chart symbol from its current on-screen selection.
 */
package pro.app.charts.symbols;

import pro.app.charts.Symbol;

public interface ISelectableSymbolComponent {
	public Symbol getSymbol();
}
