/*
 * Opens its own 800 by 600 window charting spot prices for the underlying asset of token. The
 * window is disposed on close, and the symbol is set only after the frame is shown.
 */
package pro.app.charts;

import javax.swing.JFrame;

import pro.app.charts.spotpx.SpotPxChartViewer;
import pro.app.charts.spotpx.SpotPxSymbol;
import pro.symbols.Symbols;

public class Charts {
	
	public static void showSpotPxChart(int token){
		int atoken = Symbols.getAsset(token);
		Symbol sym = new SpotPxSymbol(atoken);
		JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setBounds(100, 100, 800, 600);
        SpotPxChartViewer cv = new SpotPxChartViewer(frame);
        frame.add(cv);
        frame.setVisible(true);
        cv.changeSymbol(sym);
	}

}
