package app;

import pro.app.ui.ToolButton;
import pro.symbols.Commodity;
import pro.symbols.Symbols;

import symbols.SymbolsInventory;

/**
 * Tool button of the watchlist table: the derivative chain of the symbol selected last
 * (App.SymbolSelected): a future's commodity chain, an option's chain of its future.
 */
public class ButtonDChain extends ToolButton {

	private static final long serialVersionUID = 1L;

	public ButtonDChain() {
		super("dchain.png", "Derivative Chain of the selected row");
	}

	@Override
	protected void execute() {
		int token = App.getSelectedToken();
		if (SymbolsInventory.checkIfFuture(token)) {
			Commodity c = Symbols.getCommodityByFutToken(token);
			if (c != null)
				App.ShowDerivativeChainForToken(c.getToken());
		} else if (SymbolsInventory.checkIfOption(token)) {
			App.ShowOptionChainContractForToken(SymbolsInventory.getFutTokenforOptionToken(token));
		}
	}
}
