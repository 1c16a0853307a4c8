/*
 * Combo box of chart period names that turns the selected index into a period through ChartPeriods
 * and passes it to ChartControl.changePeriod.
 */
package pro.app.charts.ui;

import javax.swing.DefaultComboBoxModel;

import pro.charts.ChartPeriods;

public class ToolPeriods extends ToolComboBox {
	private static final long serialVersionUID = 1L;
	private ChartControl cc;
	private boolean onlyHistory = false;
	public ToolPeriods(ChartControl chart, String[] periodNames) {
		super(periodNames);
		cc = chart;
	}
	/**
	 * Swaps the list between history and full period names; onlyHistory must match the model so
	 * getPeriod maps indexes with the matching lookup.
	 */
	public void setOnlyHistory(boolean v) {
		String[] names = v ? ChartPeriods.getHistory() : ChartPeriods.getPeriods();
		onlyHistory = v;
		setModel(new DefaultComboBoxModel<String>(names));
	}
	public int getPeriod() {
		if(onlyHistory) return ChartPeriods.getPeriod(getSelectedIndex(), false);
		else return ChartPeriods.getPeriod(getSelectedIndex());
	}
	@Override
	protected void execute() {
		cc.changePeriod(getPeriod());
	}
}
