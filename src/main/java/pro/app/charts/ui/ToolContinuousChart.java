/*
 * Toolbar button that sends the command string continuousChart to the given CommandHandler when
 * pressed; the second constructor lets callers choose another image.
 */
package pro.app.charts.ui;

import pro.app.ui.CommandHandler;
import pro.app.ui.ToolButton;

public class ToolContinuousChart extends ToolButton {
	private static final long serialVersionUID = 1L;
	private CommandHandler dispatch;
	public ToolContinuousChart(CommandHandler dispatch) {
		this("continuouschart.png", dispatch);
	}
	public ToolContinuousChart(String image, CommandHandler dispatch) {
		super(image, "Show Continuous Chart");
		this.dispatch = dispatch;
	}	
	@Override
	protected void execute() {
		dispatch.handle("continuousChart");
	}
}
