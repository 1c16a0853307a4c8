/*
 * Menu entry that keeps a base token and a data type, and on selection hands the chart control a
 * new diff symbol built from them; in SpotPxChartView that replaces the current symbol and reloads
 * its data.
 */
package pro.app.charts.spotpx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import pro.app.chartdata.SpotPxDataType;
import pro.app.charts.Symbol;
import pro.app.charts.ui.ChartControl;

public class SpotPxCarryMenuItem extends JMenuItem implements ActionListener {

	private static final long serialVersionUID = -5012038729437668396L;

	private ChartControl chartControl;

	private int baseToken = -1;

	private SpotPxDataType spotPxDataType;

	public SpotPxCarryMenuItem(ChartControl cc, int token, SpotPxDataType spotPxDataType, String title) {
		super(title);
		chartControl = cc;
		baseToken = token;
		this.spotPxDataType = spotPxDataType;
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A fresh symbol is built per selection, so nothing from an earlier load is reused.
		Symbol changeTo = new SpotPxContinuousDiffSymbol(baseToken, spotPxDataType);
		chartControl.changeSymbol(changeTo);
	}

}
