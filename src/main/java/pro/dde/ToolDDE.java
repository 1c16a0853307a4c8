/*
 * Toolbar button that opens the DDE assistant and then posts a tracking event, which is sent even
 * when the feature check keeps the dialog from opening.
 */
package pro.dde;

import pro.app.ui.ToolButton;
import pro.tracking.analytics.GAtracker;
import pro.tracking.analytics.TrackerFeature;

public class ToolDDE
	extends ToolButton
{
	private static final long serialVersionUID = 1L;

	public ToolDDE()
	{
		super("DDE.png", "DDE assistant");
	}

	@Override
	protected void execute()
	{
		DDEAssist.showDialog();
		GAtracker.postgoogleanalytics(TrackerFeature.DDE);
	}
}
