/*
 * Button that pops up a menu of three carry choices for the chart's current symbol. The menu is
 * rebuilt on every click from that symbol's token, and each item, when picked, switches the chart
 * to a diff symbol of the chosen type.
 */
package pro.app.charts.spotpx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

import pro.app.chartdata.SpotPxDataType;
import pro.app.charts.ui.ChartControl;

public class SpotPxCarryButton extends JButton implements ActionListener {
	private static final long serialVersionUID = 6255609312189917634L;

	private static final String title = "Carry";

	private final JPopupMenu menu = new JPopupMenu();

	private ChartControl cc;

	public SpotPxCarryButton(ChartControl cc) {
		super(title);
		this.cc = cc;
		addActionListener(this);
	}

	private void makeMenu() {
		// Reads the symbol current at click time, so the chart control must already hold a symbol.
		int baseToken = cc.getCurrentSymbol().getToken();

		SpotPxCarryMenuItem spotMenuItem = new SpotPxCarryMenuItem(cc, baseToken, SpotPxDataType.NEAR, "Spot-Near");
		menu.add(spotMenuItem);

		spotMenuItem = new SpotPxCarryMenuItem(cc, baseToken, SpotPxDataType.NEXT, "Spot-Next");
		menu.add(spotMenuItem);

		spotMenuItem = new SpotPxCarryMenuItem(cc, baseToken, SpotPxDataType.FAR, "Spot-Far");
		menu.add(spotMenuItem);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Clearing first keeps repeated clicks from stacking duplicate items.
		menu.removeAll();

		makeMenu();

		// Shows the popup directly below the button's lower edge.
		menu.show(this, 0, this.getHeight());
	}

}
