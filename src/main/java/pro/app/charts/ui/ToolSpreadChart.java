/*
 * Toolbar button that sends the command string spreadChart to the given CommandHandler when
 * pressed; the image defaults to spreadchart.png but can be overridden.
 */
package pro.app.charts.ui;

import pro.app.ui.CommandHandler;
import pro.app.ui.ToolButton;

public class ToolSpreadChart extends ToolButton {
	private static final long serialVersionUID = 1L;
	private CommandHandler dispatch;
	public ToolSpreadChart(CommandHandler dispatch) {
		this("spreadchart.png", dispatch);
	}
	public ToolSpreadChart(String image, CommandHandler dispatch) {
		super(image, "Show Spread Chart");
		this.dispatch = dispatch;
	}
	@Override
	protected void execute() {
		dispatch.handle("spreadChart");
	}	
}
