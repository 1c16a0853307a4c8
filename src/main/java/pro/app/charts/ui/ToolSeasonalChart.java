/*
 * Toolbar button that sends the command string seasonalChart to the given CommandHandler when
 * pressed, using the seasonalchart.png image.
 */
package pro.app.charts.ui;

import pro.app.ui.CommandHandler;
import pro.app.ui.ToolButton;

public class ToolSeasonalChart extends ToolButton {
	private static final long serialVersionUID = 1L;
	private CommandHandler dispatch;
	public ToolSeasonalChart(CommandHandler dispatch) {
		super("seasonalchart.png", "Show Seasonal Chart");
		this.dispatch = dispatch;
	}
	@Override
	protected void execute() {
		dispatch.handle("seasonalChart");	
	}
}
