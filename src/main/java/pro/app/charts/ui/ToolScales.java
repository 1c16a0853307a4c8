/*
 * Combo box offering Linear and Log; selecting index 1, Log, turns log scale on through
 * ChartControl.setLogScale, and index 0 turns it off.
 */
package pro.app.charts.ui;

public class ToolScales extends ToolComboBox {
	private static final long serialVersionUID = 1L;
	private static String[] scaleNames = {"Linear", "Log"};
	private ChartControl cc;
	public ToolScales (ChartControl cc) {
		super(scaleNames);
		this.cc = cc;
	}
	@Override
	protected void execute() {
		cc.setLogScale(getSelectedIndex()==1);
	}
}
