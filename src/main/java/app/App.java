package app;

import data.PostData;
import data.SChart;
import data.Symbol;

/**
 * Static facade of the classic ("Default" tab) application: its start-up state and the commands
 * the rest of the program sends it.
 */
public class App
{
	private static volatile boolean initialized = false;

	/** Reads the quote snapshot into the live quote table (data.Symbol). */
	public static void PerformSnapshot()
	{
		PostData.snapshot();
	}

	/** Called by the Default tab once its app is set up. */
	public static void SetInitialized()
	{
		initialized = true;
	}

	/** true once the Default tab's app is set up and the quote snapshot is in place */
	public static boolean isInitialized()
	{
		return initialized && Symbol.getTable() != null;
	}

	/** The token the user selected last becomes the classic app's chart (data.SChart). */
	public static void SymbolSelected(int token)
	{
		SChart.setToken(token);
	}

	public static int getSelectedToken()
	{
		return SChart.getToken();
	}

	/** The top commodities list of the command (Top Commodities menu, behind its feature check). */
	public static void ShowTopStocks(Symbol.TopCommandsEnum command)
	{
		app.top.TopStocksView.open(command);
	}

	/** Futures whose open is the day's high or low, or whose volume is above average. */
	public static void ShowOHL()
	{
		app.ohl.OHLView.open();
	}

	public static void ShowScanner()
	{
		app.scanner.ScannerView.open();
	}

	public static void ShowSpreadWatch()
	{
		app.spreadwatch.SpreadWatchView.open();
	}

	/** The market by price of the token data.MBP was last set to. */
	public static void ShowMBP()
	{
		app.mbp.MBPView.open();
	}

	/** The futures and options of a commodity token with their quotes. */
	public static void ShowDerivativeChainForToken(int commodityToken)
	{
		app.chains.DerivativeChainView.open(commodityToken);
	}

	/** The option chain (strikes by row, calls and puts) of a future token. */
	public static void ShowOptionChainContractForToken(int futToken)
	{
		app.chains.OptionChainView.open(futToken);
	}

	/** Pivot, resistance and support levels of a future from its previous day. */
	public static void ShowRSLevels(int token)
	{
		app.levels.RSLevelsView.open(token);
	}

	/** The price alert dialog of a contract. */
	public static void ShowSetAlertWin(int token)
	{
		app.Alerts.SetAlertWin.open(token);
	}

	/** The alert dialog on the net premium of option legs. */
	public static void ShowOptionComboAlertWin()
	{
		app.Alerts.OptionComboAlertWin.open();
	}

	/** The options pay-off window of a strategy type. */
	public static void ShowOptionsPayOff(app.Options.payoff.OptionsPayoffStrategyType type)
	{
		new app.Options.payoff.OptionsPayoffView(type).setVisible(true);
	}

	/** The dialog that saves a commodity's EOD history as CSV. */
	public static void ShowDownload()
	{
		new app.download.DownloadView().setVisible(true);
	}

	/** The announcements page's address; "" when the server gives none. */
	public static String getAnnURL()
	{
		return WebLinks.get("announcements");
	}

	/** The circulars page's address; "" when the server gives none. */
	public static String getCircularURL()
	{
		return WebLinks.get("circulars");
	}

	/** The feedback page's address; "" when the server gives none. */
	public static String getFeedBackURL()
	{
		return WebLinks.get("feedback");
	}
}
