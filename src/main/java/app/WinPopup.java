package app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import pro.app.charts.ChartViewer;
import pro.app.charts.Contract;
import pro.app.charts.IntraSpread;
import pro.app.charts.Rolling;
import pro.app.charts.SChartViewer;
import pro.app.views.ViewMode;
import pro.symbols.Symbols;

/**
 * Opens the chart windows of a contract token (from the tool bar or the quote list's menu), each in
 * its own window as pro.app.charts.Charts.showSpotPxChart opens the spot chart. Closing a window
 * releases its symbol's live updates.
 */
public class WinPopup
{
	/** The chart of a future: daily history, or minute bars with today's live trades. */
	public static void showContractChart(int token)
	{
		mkViewer().changeSymbol(new Contract(token));
	}

	/** The chart of an option: it has only today's trades, so it opens at 15 minutes. */
	public static void showOptionChart(int token)
	{
		mkViewer().changeSymbol(new Contract(token), 900, 0, false);
	}

	/** The continuous (rolling, 5 days) chart of the token's commodity. */
	public static void showAdvancedChart(int token)
	{
		mkViewer().changeSymbol(new Rolling(Symbols.getAsset(token), 5));
	}

	/** The near-next spread of the token's commodity. */
	public static void showSpreadChart(int token)
	{
		mkViewer().changeSymbol(new IntraSpread(Symbols.getAsset(token), 0, 1));
	}

	/** The seasonal chart (a line a year) of the token's commodity, rolling by default. */
	public static void showSeasonalChart(int token)
	{
		JFrame frame = mkFrame();
		SChartViewer cv = new SChartViewer(frame);
		frame.add(cv);
		frame.setVisible(true);
		cv.changeSymbol(new Rolling(Symbols.getAsset(token), 5));
	}

	private static ChartViewer mkViewer()
	{
		JFrame frame = mkFrame();
		final ChartViewer cv = new ChartViewer(frame, ViewMode.SINGLE_PANE);
		frame.add(cv);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				cv.dispose();
			}
		});
		frame.setVisible(true);
		return cv;
	}

	private static JFrame mkFrame()
	{
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setBounds(100, 100, 930, 600);
		return frame;
	}
}
