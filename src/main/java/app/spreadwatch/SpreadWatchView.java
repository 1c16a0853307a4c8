package app.spreadwatch;

import app.MarketWindow;
import app.Trades.Format;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import pro.data.ConsolidatedSymbolsData;

/**
 * Spread watch: every calendar spread of SpreadSymbolsData with the last price of its near and far
 * leg and the spread, near minus far.
 */
public class SpreadWatchView extends MarketWindow
{
	private static final long serialVersionUID = 1L;

	private SpreadWatchView()
	{
		super("spreadwatch", "Spread Watch", new String[] { "Commodity", "Months", "Near", "Far", "Spread" });
	}

	public static MarketWindow open()
	{
		return MarketWindow.show("spreadwatch", SpreadWatchView::new);
	}

	/** One row per spread, by commodity in master order. */
	protected String[][] rows()
	{
		Set<String> names = new LinkedHashSet<String>();
		for (String name : SpreadSymbolsData.getSpreadsymbolList())
			names.add(name);
		List<String[]> r = new ArrayList<String[]>();
		for (String name : names) {
			String[] labels = SpreadSymbolsData.getSpreadExpListByName(name);
			for (int i = 0; i < labels.length; i++) {
				int[] legs = SpreadSymbolsData.getSpreadLegs(name, i);
				int near = ConsolidatedSymbolsData.getPrice(legs[0]), far = ConsolidatedSymbolsData.getPrice(legs[1]);
				r.add(new String[] { name, labels[i], Format.formatValue(near), Format.formatValue(far),
						Format.formatValue(near - far) });
			}
		}
		return r.toArray(new String[0][]);
	}
}
