/*
 * Drives AlertManagerControl against the market from MarketFixture. It adds alerts for a future,
 * fires the symbol-data notifier and counts the visible alert dialogs. It then reloads the table
 * model to check each row's status and type, and deletes one alert.
 */
package app.Alerts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.MarketFixture;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pro.data.ConsolidatedSymbolsData;
import pro.data.notifiers.SymbolDataNotifier;
import pro.symbols.Symbols;

/** Alerts: set on the server, listed back, the one the last price meets shown once, one deleted. */
class AlertManagerControlTest
{
	/**
	 * Finds alert pop-ups by looking for every showing JDialog titled "Alert"; the test counts
	 * these to see how often an alert fired.
	 */
	private static List<JDialog> shown()
	{
		List<JDialog> l = new ArrayList<>();
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().equals("Alert"))
				l.add((JDialog) w);
		}
		return l;
	}

	@Test
	void anAlertTheLastPriceMeetsIsShownOnceAndMarkedTriggered() throws Exception
	{
		MarketFixture.start();
		int fut = Symbols.getCommodity(0).getFutureToken(0), ltp = ConsolidatedSymbolsData.getPrice(fut);
		SwingUtilities.invokeAndWait(() -> {
			// This alert is set at exactly the last price, so the current quote already meets it.
			AlertManagerControl.add("alerts-test", true, ltp, new int[] { fut }, new int[] { 1 });
			// With false, the alert is listed as "Price below"; at half the last price it is not
			// met.
			AlertManagerControl.add("alerts-test", false, ltp / 2, new int[] { fut }, new int[] { 1 });
			// Token 0 is refused, and add returns null instead of an alert.
			assertNull(AlertManagerControl.add("alerts-test", true, 100, new int[] { 0 }, new int[] { 1 }), "the index is no contract");
			// two posts of market data
			SymbolDataNotifier.fire();
			// The notifier fires a second time so the test can check that an alert already met
			// does not pop up again.
			SymbolDataNotifier.fire();
		});
		assertEquals(1, shown().size());

		SwingUtilities.invokeAndWait(() -> {
			AlertManagerControl.load("alerts-test");
			assertEquals(2, AlertManagerControl.model.getRowCount());
			// Rows come back in the order the alerts were added; column 3 holds the status and
			// column 1 the type.
			assertEquals("Triggered", AlertManagerControl.model.getValueAt(0, 3));
			assertEquals("Active", AlertManagerControl.model.getValueAt(1, 3));
			assertEquals("Price below", AlertManagerControl.model.getValueAt(1, 1));
			// Deletes the second alert, fetched by its row index, so the reload shows one row.
			AlertManagerControl.delete("alerts-test", AlertManagerControl.get(1));
			AlertManagerControl.load("alerts-test");
			assertEquals(1, AlertManagerControl.model.getRowCount());
			for (JDialog d : shown())
				d.dispose();
		});
	}
}
