package app;

import pro.app.ui.ToolButton;

/**
 * Tool button of the watchlist table: the commodity (continuous) chart of the symbol selected
 * last (App.SymbolSelected).
 */
public class ButtonCommodityChart2 extends ToolButton {

	private static final long serialVersionUID = 1L;

	public ButtonCommodityChart2() {
		super("continuouschart.png", "Commodity Chart of the selected row");
	}

	@Override
	protected void execute() {
		int token = App.getSelectedToken();
		if (token > 0)
			WinPopup.showAdvancedChart(token);
	}
}
