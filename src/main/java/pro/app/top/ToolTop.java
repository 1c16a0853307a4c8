/*
 * A toolbar drop-down button offering a popup menu of top-ranking lists. The constructor builds
 * the menu once. Each item's listener passes one Symbol.TopCommandsEnum value to
 * App.ShowTopStocks. Items are arranged in four separator-divided groups, and the first item of
 * each group carries an icon. Pressing the button runs execute, which opens the popup only when
 * the feature check passes.
 */
package pro.app.top;

import app.App;
import app.Feature;
import app.FeatureMaster;

import data.Symbol;

import images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import pro.app.ui.ToolButtonDropDown;

public class ToolTop extends ToolButtonDropDown {
	private static final long serialVersionUID = 1L;
	/**
	 * Filled once by addMenuItems during construction and reused for every showing.
	 */
	private JPopupMenu menu = new JPopupMenu();

	public ToolTop() {
		super("topcommodities.png", "Top Commodities");
		addMenuItems();
	}

	private void addMenuItems() {
		JMenuItem mi = new JMenuItem("Top Active Commodities");
		mi.setIcon(Images.LoadImageIcon("topactive.png"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				App.ShowTopStocks(Symbol.TopCommandsEnum.ACTIVE_COMMODITY);
			}
		});
		menu.add(mi);
		// Reassigning mi is harmless here, because the menu already holds the previous item.
		mi = new JMenuItem("Top Volume Leaders");
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				App.ShowTopStocks(Symbol.TopCommandsEnum.VOL_LEADERS);
			}
		});
		menu.add(mi);
		// Separators divide the activity, gain, loss and open-interest groups.
		menu.add(new JSeparator());

		mi = new JMenuItem("Top Gainers by Change %");
		mi.setIcon(Images.LoadImageIcon("topgainer.png"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				App.ShowTopStocks(Symbol.TopCommandsEnum.GAINERS_CHANGE_PC);
			}
		});
		menu.add(mi);
		mi = new JMenuItem("Top Gainers by Change");
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				App.ShowTopStocks(Symbol.TopCommandsEnum.GAINERS);
			}
		});
		menu.add(mi);
		menu.add(new JSeparator());

		mi = new JMenuItem("Top Losers by Change %");
		mi.setIcon(Images.LoadImageIcon("toploser.png"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				App.ShowTopStocks(Symbol.TopCommandsEnum.LOSERS_CHANGE_PC);
			}
		});
		menu.add(mi);
		mi = new JMenuItem("Top Losers by Change");
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				App.ShowTopStocks(Symbol.TopCommandsEnum.LOSERS);
			}
		});
		menu.add(mi);
		menu.add(new JSeparator());

		mi = new JMenuItem("Top Gainers by OIChange %");
		mi.setIcon(Images.LoadImageIcon("topgainer.png"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				App.ShowTopStocks(Symbol.TopCommandsEnum.GAINERS_OICHANGEPC);
			}
		});
		menu.add(mi);
		mi = new JMenuItem("Top Losers by OIChange %");
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				App.ShowTopStocks(Symbol.TopCommandsEnum.LOSERS_OICHANGEPC);
			}
		});
		menu.add(mi);
	}

	@Override
	protected void execute() {
		// When FeatureMaster rejects Feature.TOP_COMMODITIES, nothing is shown. Otherwise the
		// popup opens at y = getHeight(), just below the button's bottom edge.
		if (FeatureMaster.acceptfeature(Feature.TOP_COMMODITIES))
			menu.show(this, 0, getHeight());
	}

}
