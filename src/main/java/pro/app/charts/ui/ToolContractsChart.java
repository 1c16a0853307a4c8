/*
 * Toolbar button that sends the command string contractChart to the given CommandHandler when
 * pressed, using the contractchart.png image.
 */
package pro.app.charts.ui;

import pro.app.ui.CommandHandler;
import pro.app.ui.ToolButton;

public class ToolContractsChart extends ToolButton {
	private static final long serialVersionUID = 1L;
	private CommandHandler dispatch;
	public ToolContractsChart(CommandHandler dispatch) {
		super("contractchart.png", "Show Contract Chart");
		this.dispatch = dispatch;
	}
	@Override
	protected void execute() {
		dispatch.handle("contractChart");
	}
}
