package pro.app.charts.ui;

import pro.app.ui.CommandHandler;
import pro.app.ui.ToolButton;

/**
 * 
 * Spot Price Chart selector element
 * 
 */
public class ToolSpotPxChart extends ToolButton {
	private static final long serialVersionUID = 2911624141569574637L;
	private final CommandHandler dispatch;
	/**
	 * Constructor
	 * @param dispatch	Command Dispatcher 
	 */
	public ToolSpotPxChart(CommandHandler dispatch) {
		this("spot.png", dispatch);
	}
	/**
	 * Constructor with image override
	 * @param image	Button image
	 * @param dispatch	Command Dispatcher 
	 */
	public ToolSpotPxChart(String image,CommandHandler dispatch) {
		super(image,"Show Spot Price Chart");
		this.dispatch = dispatch;
	}
	@Override
	protected void execute() {
		// The handler's boolean result is discarded, so nothing happens here if no handler accepts
		// the command.
		dispatch.handle("spotPxChart");
	}
}
