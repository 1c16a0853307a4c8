package app.Trades;

import app.MarketWindow;

import data.Trades;
import data.TradesData;

/**
 * The trades window of a contract: today's trades, the latest first, with time, price and
 * quantity (the rise of the day's cumulative volume).
 */
public class TradesViews extends MarketWindow
{
	private static final long serialVersionUID = 1L;
	private final int token;

	private TradesViews(int token)
	{
		super("trades" + token, "Trades - " + value(token, "SYMBOL_SDESC"), new String[] { "Time", "Price", "Quantity" });
		this.token = token;
	}

	/** Opens the trades window of the token. */
	public static MarketWindow show(int token)
	{
		return MarketWindow.show("trades" + token, () -> new TradesViews(token));
	}

	protected String[][] rows()
	{
		return rows(token);
	}

	/** Today's trades of the token, the latest first: time HH:mm:ss, price in rupees, quantity. */
	static String[][] rows(int token)
	{
		int n = TradesData.getTradesCount(token);
		Trades t = TradesData.getTrades(token);
		String[][] r = new String[n][];
		for (int i = 0; i < n; i++) {
			int time = t.getTime(i), qty = t.getVolume(i) - (i == 0 ? 0 : t.getVolume(i - 1));
			r[n - 1 - i] = new String[] { String.format("%02d:%02d:%02d", time % 86400 / 3600, time % 3600 / 60, time % 60),
					Format.formatValue(t.getPrice(i)), Integer.toString(qty) };
		}
		return r;
	}
}
