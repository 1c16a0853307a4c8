/*
 * Combo box of price style names whose selected index is passed as the style to
 * ChartControl.changePriceStyle.
 */
package pro.app.charts.ui;

public class ToolPriceStyles extends ToolComboBox {
	private static final long serialVersionUID = 1L;
	private ChartControl cc;
	public ToolPriceStyles(ChartControl cc, String[] priceStyles) {
		super(priceStyles);
		this.cc = cc;
	}
	@Override
	protected void execute() {
		cc.changePriceStyle(getSelectedIndex());
	}
}
