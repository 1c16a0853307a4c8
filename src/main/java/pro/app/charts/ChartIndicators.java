/*
 * Builds the "Add Indicator" tool-bar button and its popup of indicators grouped into six
 * submenus. Each IndicatorItem pairs a display name with the id that a ChartIndicatorMenuItem
 * hands to ChartControl.addIndicator. The menu is built once in the constructor from the control's
 * view mode at that moment, so the chart must know its view mode before this button is made. A
 * click only shows the popup.
 */
package pro.app.charts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import pro.app.charts.ui.ChartControl;
import pro.app.views.ViewMode;

public class ChartIndicators extends JButton implements ActionListener {
	private static final long serialVersionUID = 1L;

	private JPopupMenu menu = new JPopupMenu();

	/**
	 * Ids are the codes Indicators.mk turns into plots. Items marked SINGLE_PANE appear only when
	 * the chart is single-pane. Items made with two arguments default to MULTI_PANE and appear in
	 * both modes.
	 */
	private static IndicatorItem [] common = {
	        new IndicatorItem("Average True Range", 		23),
	        new IndicatorItem("Commodity Channel Index", 	24),
	        new IndicatorItem("Directional Movement ADX", 	39,  ViewMode.SINGLE_PANE),
	        new IndicatorItem("Directional Movement ADXR", 	40,  ViewMode.SINGLE_PANE),
	        new IndicatorItem("MACD", 					  	59),
	        new IndicatorItem("Money Flow Index", 		    27),
	        new IndicatorItem("Relative Strength Index",    17),
	        new IndicatorItem("Stochastic Oscillator",      60,  ViewMode.SINGLE_PANE),
	        new IndicatorItem("Volume", 				  	100),
	        new IndicatorItem("Williams' %R", 			  	29)
		};
	
	private static IndicatorItem [] trend1 = {
	        new IndicatorItem("Aroon", 					22),
	        new IndicatorItem("Aroon Oscillator", 			30),
	        new IndicatorItem("DEMA",						12),
	        new IndicatorItem("Directional Movement +DI",   36,  ViewMode.SINGLE_PANE),
	        new IndicatorItem("Directional Movement -DI",   37,  ViewMode.SINGLE_PANE),
	        new IndicatorItem("Directional Movement DX",    38,  ViewMode.SINGLE_PANE),
	        new IndicatorItem("Forecast Oscillator", 		57),
	        new IndicatorItem("Linear Regression Indicator",14),
	        new IndicatorItem("Linear Regression Slope",    15),
	        new IndicatorItem("Performance",  				33),
	};
	
	private static IndicatorItem [] trend2 = {
	        new IndicatorItem("Price Oscillator", 			51),
	        new IndicatorItem("QStick", 					55,  ViewMode.SINGLE_PANE),
	        new IndicatorItem("Standard Deviation",  		19),
	        new IndicatorItem("Standard Error",  			20),
	        new IndicatorItem("TEMA",                       13),
	        new IndicatorItem("Time Series Forecast",		10),
	        new IndicatorItem("Vertical Horizontal Filter",	11),
	};
	
	private static IndicatorItem [] momentum = {
	        new IndicatorItem("Acc/Swing Index", 			45),
	        new IndicatorItem("Chande Momentum Oscillator", 8,   ViewMode.SINGLE_PANE),
	        new IndicatorItem("Detrended Price Oscillator", 26),
	        new IndicatorItem("Intraday Momentum Index", 	28),
	        new IndicatorItem("Mass Index", 				21,  ViewMode.SINGLE_PANE),
	        new IndicatorItem("Momentum", 				    18),
	        new IndicatorItem("Price ROC", 				    42,  ViewMode.SINGLE_PANE),
	        new IndicatorItem("Relative Momentum Index",    53,  ViewMode.SINGLE_PANE),
	        new IndicatorItem("Relative Volatility Index",  41),
	        new IndicatorItem("Stochastic Momentum Index",  61,  ViewMode.SINGLE_PANE),
	        new IndicatorItem("Swing Index",  				44),
	        new IndicatorItem("TRIX",  						16),
	        new IndicatorItem("Williams' Acc/Dist",  		6)
	};
	
	private static IndicatorItem [] market = {
	        new IndicatorItem("Accumulation/Distribution", 	5),
	        new IndicatorItem("Chaikin A/D Oscillator", 	7),
	        new IndicatorItem("Chaikin Money Flow", 		25),
	        new IndicatorItem("Ease of Movement", 			54),
	        new IndicatorItem("Klinger Oscillator", 		58),
	        new IndicatorItem("Negative Volume Index",  	31),
	        new IndicatorItem("On Balance Volume",			32),
	        new IndicatorItem("Positive Volume Index",  	34),
	        new IndicatorItem("Price Volume Trend",  		35),
	        new IndicatorItem("Volume Oscillator",  		52),
	        new IndicatorItem("Volume ROC",                 43)
	};
	
	/**
	 * The "Others" group shares several ids with the overlay list in ChartPlots, such as 48 and
	 * 46, so the same study can be added either way.
	 */
	private static IndicatorItem [] items = {
	        new IndicatorItem("Bollinger Bands",  							48),
	        new IndicatorItem("Envelope",  									49),
	        new IndicatorItem("Market Facilitation Index",					 4),
	        new IndicatorItem("Median Price",                                3),
	        new IndicatorItem("Moving Average",  							46),
	        new IndicatorItem("Parabolic SAR",  							47),
	        new IndicatorItem("Price Channel",  							50),
	        new IndicatorItem("Typical Price",  							 1),
	        new IndicatorItem("Weighted Close",  							 2),
	        new IndicatorItem("Wilder's Smoothing",  						 9),
	};
	
	public ChartIndicators(ChartControl cc) {
		super("Add Indicator");
		addActionListener(this);
		mkMenu(cc);
	}
	
	private void mkMenu(ChartControl cc) {		
		addItems(cc, "Common", common);
		addItems(cc, "Trend I", trend1);
		addItems(cc, "Trend II", trend2);
		addItems(cc, "Momentum", momentum);
		addItems(cc, "Market Strength", market);
		addItems(cc, "Others", items);
	}
	
	/**
	 * A single-pane control gets every item. A multi-pane control gets only items whose mode is
	 * MULTI_PANE. For example, "Common" keeps 7 of its 10 entries, dropping ADX, ADXR and
	 * Stochastic Oscillator. In any other mode the submenu is added but stays empty.
	 */
	private void addItems(ChartControl cc, String caption, IndicatorItem [] items) {
		JMenu m = new JMenu(caption);
		menu.add(m);
		for(IndicatorItem indicatoritem : items) {
			if (cc.getViewMode() == ViewMode.SINGLE_PANE) {
				JMenuItem item = new ChartIndicatorMenuItem(cc, indicatoritem.getID(), indicatoritem.getName());
				m.add(item);
			} else if (cc.getViewMode() == ViewMode.MULTI_PANE) {
				if (indicatoritem.getViewmode() == ViewMode.MULTI_PANE) {
					JMenuItem item = new ChartIndicatorMenuItem(cc, indicatoritem.getID(), indicatoritem.getName());	
					m.add(item);
				}
			}
		}
	}
			
	@Override
	public void actionPerformed(ActionEvent e) {
		// y = getHeight() opens the popup just below the button's lower edge.
		menu.show(this, 0, getHeight());			
	}

}
