/*
 * Opens the R & S levels window of a future and checks its rows. Rows 0 to 2 hold the high, low
 * and previous close, and rows 3 to 9 the floor pivot levels derived from them.
 */
package app.levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.App;
import app.MarketFixture;
import app.MarketWindow;

import data.Symbol;
import data.TSymbol;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pro.symbols.Symbols;

/** R & S levels of a future: the previous day's close agrees with the live quote; floor pivots. */
class RSLevelsViewTest
{
	@Test
	void levelsAreTheFloorPivotsOfThePreviousDay() throws Exception
	{
		MarketFixture.start();
		int fut = Symbols.getCommodity(1).getFutureToken(0);
		SwingUtilities.invokeAndWait(() -> App.ShowRSLevels(fut));
		MarketWindow w = null;
		for (Frame f : Frame.getFrames())
			w = f instanceof RSLevelsView ? (RSLevelsView) f : w;
		String[][] rows = w.getRows();
		double[] v = new double[rows.length];
		for (int i = 0; i < v.length; i++)
			v[i] = Double.parseDouble(rows[i][1]);
		TSymbol t = Symbol.getTable();
		// Row 2 is compared as text with the quote table's close field.
		assertEquals(t.Value(fut, t.FieldNumber("SYMBOL_CLOSE")), rows[2][1], "previous close");
		// The pivot is (high + low + close) / 3; for example, H=110, L=90 and C=100 give p=100.
		double h = v[0], l = v[1], p = (v[0] + v[1] + v[2]) / 3;
		// The levels run from R3 down to S3; with p=100, H=110 and L=90 they are 130, 120, 110,
		// 100, 90, 80 and 70.
		double[] want = { h + 2 * (p - l), p + h - l, 2 * p - l, p, 2 * p - h, p - h + l, l - 2 * (h - p) };
		for (int i = 0; i < want.length; i++)
			assertEquals(want[i], v[i + 3], 0.006, rows[i + 3][0]);
		// The seven levels must fall strictly from R3 to S3.
		assertTrue(v[3] > v[4] && v[4] > v[5] && v[5] > v[6] && v[6] > v[7] && v[7] > v[8] && v[8] > v[9]);
		SwingUtilities.invokeAndWait(w::dispose);
	}
}
