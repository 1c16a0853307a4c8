/*
 * Thin selection panel around a single SpotPxSymbolSelector. setSymbol maps the symbol's token to
 * a name through Symbols.getName and selects the commodity of that name; getSymbol delegates
 * directly to the selector.
 */
package pro.app.charts.symbols;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.app.charts.Symbol;
import pro.symbols.Symbols;

public class SpotPxSymbolSelectionPanel extends JPanel implements ISymbolSelectionPanel {
	private static final Logger logger = LoggerFactory.getLogger(SpotPxSymbolSelectionPanel.class);
	private static final long serialVersionUID = 4851639035695428977L;
	private final SpotPxSymbolSelector cSpotPxs;

	public SpotPxSymbolSelectionPanel() {
		super(new BorderLayout());
		cSpotPxs = new SpotPxSymbolSelector();
		add(cSpotPxs);
	}
	
	@Override
	public void setSymbol(Symbol symbol) {
		final int token = symbol.getToken();
		final String name = Symbols.getName(token);
		// isNotBlank is false for null, empty or whitespace, so such a name leaves the current
		// selection untouched.
		if (StringUtils.isNotBlank(name)) {
			logger.debug("Will try and set selection to {}", name);
			cSpotPxs.setSelectedCommodity(name);
		}
	}

	@Override
	public Symbol getSymbol() {
		return cSpotPxs.getSymbol();
	}

	@Override
	public Component getBaseComponent() {
		return this;
	}

}
