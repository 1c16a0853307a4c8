package pro.selrirel.factory;

import java.awt.Dimension;

import pro.app.Alerts.ButtonAlertManager;
import pro.app.Alerts.ButtonAnnouncement;
import pro.app.Alerts.ButtonDownload;
import pro.app.Alerts.ButtonOHL;
import pro.app.Alerts.ButtonResearchReports;
import pro.app.Alerts.ButtonSpreadWatch;
import pro.app.Alerts.ToolOptionsPayOff;
import pro.app.Help.ButtonHelp;
import pro.app.Scanner.ButtonScanner;
import pro.app.charts.ui.ToolContinuousChart;
import pro.app.charts.ui.ToolContractsChart;
import pro.app.charts.ui.ToolSeasonalChart;
import pro.app.charts.ui.ToolSpotPxChart;
import pro.app.charts.ui.ToolSpreadChart;
import pro.app.top.ToolTop;
import pro.app.ui.CommandHandler;
import pro.app.ui.ToolButton;
import pro.dde.ToolDDE;

/**
 * <p/>
 * Factory class for constructing and returning a top panel. The top panel
 * provides quick access to commonly used utilities like alerts, views, scanner
 * etc.
 *
 */

@SuppressWarnings("deprecation") public class TopPanelFactory {
	/**
	 * The single shared panel. Every getTopPanel call returns this same instance, filled once by
	 * the static block. Static fields initialise in textual order, so cmdHandler is set before the
	 * button array is built, and both exist before the static block runs.
	 */
	private static TopPanel topPanel = new TopPanel();
	// the command handler for all the tool bar buttons
	private final static CommandHandler cmdHandler = new TopPanelCommandHandler();

	/**
	 * The actual ordered list of tool buttons which are added to the top panel.
	 */
	private final static ToolButton[] toolbuttonsToDisplay = {
			new ToolContinuousChart(cmdHandler), new ToolContractsChart(cmdHandler),
			new ToolSeasonalChart(cmdHandler), new ToolSpreadChart(cmdHandler),
			new ToolTop(), new ToolDDE(), new ToolSpotPxChart(cmdHandler),
			new ButtonAlertManager(), new ButtonScanner(), new ButtonDownload(),
			new ButtonSpreadWatch(), new ButtonOHL(), new ToolOptionsPayOff(),
			new ButtonResearchReports(), new ButtonHelp(), new ButtonAnnouncement() };

	static {
		// add all the button to the Panel
		for (ToolButton tb : toolbuttonsToDisplay) {
			// Buttons are added in array order, which is the order they appear on the panel.
			topPanel.addToolButton(tb);
		}
	}

	/**
	 * Returns the Top Panel with all the buttons properly initialised
	 *
	 * @return the Top Panel
	 */
	public static TopPanel getTopPanel() {
		// This runs on every call. Only the height of 64 is meant to hold; the width of 1 leaves
		// horizontal sizing to the parent layout.
		topPanel.setPreferredSize(new Dimension(1, 64));
		return topPanel;
	}

}
