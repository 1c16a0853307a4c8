/*
 * Builds the expected chains from the server's /symbols master, opens both chain windows on the
 * Swing thread, and compares their rows. The derivative chain should list the commodity's futures
 * and options by short description, in master order. The option chain should list the near
 * future's strikes with the call and put last prices.
 */
package app.chains;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.App;
import app.MarketFixture;
import app.MarketWindow;

import data.Symbol;
import data.TSymbol;

import io.WebReader;

import java.awt.Frame;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pro.symbols.Commodity;
import pro.symbols.Symbols;

/** The derivative chain of a commodity and the option chain of its near future, against the master. */
class ChainViewsTest
{
	@Test
	void chainsListTheCommoditysContractsAndTheFuturesStrikesWithQuotes() throws Exception
	{
		MarketFixture.start();
		Commodity c = Symbols.getCommodity(0);
		int near = c.getFutureToken(0);
		TSymbol t = Symbol.getTable();
		int desc = t.FieldNumber("SYMBOL_SDESC"), ltp = t.FieldNumber("SYMBOL_TPRICE");
		List<String> contracts = new ArrayList<String>();
		TreeMap<Integer, String[]> strikes = new TreeMap<Integer, String[]>();
		// Each master line is comma-separated, with its kind in the first field.
		for (String line : new String(WebReader.readUrlAndGetResponseBytes("http://" + MarketFixture.address() + "/symbols"),
				StandardCharsets.UTF_8).split("\n")) {
			String[] f = line.split(",");
			// Lines with fewer than three fields get token -1, so they match no contract.
			int token = f.length > 2 ? Integer.parseInt(f[1]) : -1;
			// Keeps futures ("F") and options ("O") whose underlying asset is this commodity, in
			// the order the master lists them.
			if ((f[0].equals("F") || f[0].equals("O")) && Symbols.getAsset(token) == c.getToken())
				contracts.add(t.Value(token, desc));
			if (f[0].equals("O") && Integer.parseInt(f[2]) == near)
				strikes.computeIfAbsent(Integer.parseInt(f[5]), k -> new String[2])[f[4].equals("CE") ? 0 : 1] = t.Value(token, ltp);
		}
		SwingUtilities.invokeAndWait(() -> {
			App.ShowDerivativeChainForToken(c.getToken());
			App.ShowOptionChainContractForToken(near);
		});
		MarketWindow chain = null, options = null;
		// If several windows of a type are open, the last frame found wins.
		for (Frame f : Frame.getFrames()) {
			chain = f instanceof DerivativeChainView ? (MarketWindow) f : chain;
			options = f instanceof OptionChainView ? (MarketWindow) f : options;
		}
		List<String> shown = new ArrayList<String>();
		for (String[] r : chain.getRows())
			shown.add(r[0]);
		assertEquals(contracts, shown);

		String[][] rows = options.getRows();
		assertEquals(strikes.size(), rows.length);
		int i = 0;
		for (Integer k : strikes.keySet()) {
			// Columns 4, 5 and 6 of the option chain are the call price, the strike and the put
			// price.
			assertEquals(List.of(strikes.get(k)[0], k.toString(), strikes.get(k)[1]), List.of(rows[i][4], rows[i][5], rows[i][6]));
			i++;
		}
		SwingUtilities.invokeAndWait(chain::dispose);
		SwingUtilities.invokeAndWait(options::dispose);
	}
}
