package pro.dde;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.App;
import app.Feature;
import app.FeatureMaster;

import data.Symbol;
import data.TSymbol;

import dde.host.DDEHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pro.data.DDEData;
import pro.symbols.Commodity;
import pro.symbols.Symbols;

import standin.MarketServer;
import standin.TestServer;

import symbols.SymbolsInventory;

/**
 * The DDE assistant's formulas for two contracts, answered through the DDE host with the live quotes;
 * the assistant opens only behind its feature check.
 */
class DDEPanelTest {

	private static MarketServer server;

	@BeforeAll
	static void start() throws Exception {
		server = TestServer.point(MarketServer.start(0));
		Symbols.mkLists();
		App.PerformSnapshot();
		DDEData.start();
	}

	@AfterAll
	static void stop() {
		DDEData.stop();
		server.stop();
	}

	@Test
	void formulasOfTwoContractsAreAnsweredWithTheirLiveValues() throws Exception {
		// got[0] holds the future's formulas and got[1] the option's; an array lets the
		// event-thread lambda fill them in.
		String[][] got = new String[2][];
		SwingUtilities.invokeAndWait(() -> {
			DDEPanel panel = new DDEPanel();
			List<Component> c = new ArrayList<>();
			collect(panel, c);
			// Index 0 counts in the depth-first order that collect builds, so this is the first
			// DDEList met in that walk.
			DDEList list = (DDEList) find(c, DDEList.class, 0);
			DDEFieldsListModel model = (DDEFieldsListModel) list.getModel();
			model.changeSelection(0); // Description
			model.changeSelection(1); // Last Price
			// Selecting the second field and pressing Move Up puts Last Price first, which is why
			// the expected formulas list SYMBOL_TPRICE before SYMBOL_SDESC.
			list.setSelectedIndex(1);
			button(c, "Move Up").doClick(); // Last Price before Description
			((JComboBox<?>) find(c, JComboBox.class, 0)).setSelectedIndex(1);
			((JComboBox<?>) find(c, JComboBox.class, 1)).setSelectedIndex(1);
			// One formula per chosen field, joined by tabs in list order, so the split gives two
			// entries.
			got[0] = panel.getDDEStrings("NCDEX").split("\t");
			button(c, "Options").doClick();
			((JComboBox<?>) find(c, JComboBox.class, 3)).setSelectedIndex(2); // the third strike
			got[1] = panel.getDDEStrings("NCDEX").split("\t");
		});

		Commodity com = Symbols.getCommodity(1);
		int fut = com.getFutureToken(1);
		String sig = com + Symbols.getExpiryMonth(fut).toUpperCase();
		assertArrayEquals(new String[] { "=NCDEX|SYMBOL_TPRICE!" + sig, "=NCDEX|SYMBOL_SDESC!" + sig }, got[0]);

		// an option's item is its name without spaces, e.g. GUARSEEDJAN25CE5200
		TSymbol t = Symbol.getTable();
		// The item is the text after '!' in the second formula, SYMBOL_SDESC's.
		String item = got[1][1].substring(got[1][1].indexOf('!') + 1);
		int opt = -1;
		// Scans every token for an option whose name, with spaces removed and upper-cased, equals
		// the item; the last match wins, and opt stays -1 if none matches, failing the next assert
		// with the item as its message.
		for (int tok : t.getTokens()) {
			if (SymbolsInventory.checkIfOption(tok) && Symbols.getOptionName(tok).replace(" ", "").toUpperCase().equals(item))
				opt = tok;
		}
		assertTrue(item.contains("CE") && opt > 0, item);
		for (int k = 0; k < 2; k++) {
			int token = k == 0 ? fut : opt;
			// The first formula of each pair asks for SYMBOL_TPRICE and the second for
			// SYMBOL_SDESC, matching the order set above.
			assertEquals(t.Value(token, t.FieldNumber("SYMBOL_TPRICE")), DDEHost.request(got[k][0]));
			assertEquals(t.Value(token, t.FieldNumber("SYMBOL_SDESC")), DDEHost.request(got[k][1]));
		}
	}

	@Test
	void theAssistantOpensOnlyForAUserWithTheFeature() throws Exception {
		// With no features granted, showDialog must leave no DDEAssist window at all.
		SwingUtilities.invokeAndWait(DDEAssist::showDialog);
		assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof DDEAssist));
		FeatureMaster.setFeatures(List.of(Feature.DDE_ASSISTANT.name()));
		try {
			SwingUtilities.invokeAndWait(DDEAssist::showDialog);
			assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof DDEAssist && w.isShowing()));
		} finally {
			// Clears the features and hides any assistant even when an assert fails, so later
			// tests start without the feature.
			FeatureMaster.setFeatures(List.of());
			for (Window w : Window.getWindows())
				if (w instanceof DDEAssist)
					SwingUtilities.invokeAndWait(() -> w.setVisible(false));
		}
	}

	/**
	 * Pre-order: a container comes before its children, which fixes the indexes that find counts
	 * with.
	 */
	private static void collect(Container p, List<Component> out) {
		for (Component k : p.getComponents()) {
			out.add(k);
			if (k instanceof Container)
				collect((Container) k, out);
		}
	}

	/**
	 * Returns the n-th match, counting from zero; get throws NoSuchElementException when there are
	 * fewer.
	 */
	private static Component find(List<Component> c, Class<?> type, int n) {
		return c.stream().filter(type::isInstance).skip(n).findFirst().get();
	}

	private static AbstractButton button(List<Component> c, String text) {
		return (AbstractButton) c.stream().filter(k -> k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				.findFirst().get();
	}
}
