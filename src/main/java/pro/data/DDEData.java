package pro.data;

import app.Trades.Format;
import app.spreadwatch.SpreadSymbolsData;

import data.Symbol;
import data.TSymbol;

import dde.host.DDEHost;

import java.util.Arrays;

import pro.symbols.Symbols;

import symbols.ContractsInventory;
import symbols.Options;
import symbols.SymbolsInventory;

/**
 * The program's DDE server, under the service name the drag panel puts in its formulas: a link
 * service|field!contract is answered with the live
 * value of the field (a data.TSymbol field name) for the contract, named as the DDE assistant
 * (pro.dde.DDEPanel) names it: a future GUARSEEDJAN25, an option GUARSEEDJAN25CE5200, a calendar
 * spread GUARSEEDJANFEB. A spread answers its name and, near leg minus far leg, the last price,
 * previous close and change; its bid is the near bid minus the far ask, its ask the near ask minus
 * the far bid. Anything else, or before the snapshot, has no value.
 */
public class DDEData
{
	private static final String SERVICE = "NCDEX";

	public static void start()
	{
		DDEHost.register(SERVICE, DDEData::request);
	}

	public static void stop()
	{
		DDEHost.unregister(SERVICE);
	}

	/** The value of field topic for contract item, as the quote table shows it; null if none. */
	static String request(String topic, String item)
	{
		TSymbol t = Symbol.getTable();
		if (t == null)
			return null;
		int fn = t.FieldNumber(topic);
		if (fn < 0)
			return null;

		for (int token : t.getTokens()) {
			if (item.equals(sig(token)))
				return t.Value(token, fn);
		}

		for (String name : Arrays.stream(SpreadSymbolsData.getSpreadsymbolList()).distinct().toArray(String[]::new)) {
			String[] labels = SpreadSymbolsData.getSpreadExpListByName(name);
			for (int i = 0; i < labels.length; i++) {
				if (item.equals(name + labels[i].replaceAll("['&\\s]", "").toUpperCase()))
					return spread(t, fn, topic, name + " " + labels[i], SpreadSymbolsData.getSpreadLegs(name, i));
			}
		}
		return null;
	}

	/** e.g. GUARSEEDJAN25 for a future, GUARSEEDJAN25CE5200 for an option; null for other tokens */
	private static String sig(int token)
	{
		String s = Symbols.getName(token);
		if (s == null || !(SymbolsInventory.checkIfFuture(token) || SymbolsInventory.checkIfOption(token)))
			return null;
		s += Symbols.getExpiryMonth(token).toUpperCase();
		if (SymbolsInventory.checkIfOption(token)) {
			Options o = ContractsInventory.getOptContractByToken(token);
			if (o == null)
				return null;
			s += o.getOptionType() + o.getStrikePrice();
		}
		return s;
	}

	private static String spread(TSymbol t, int fn, String topic, String name, int[] legs)
	{
		int near = legs[0], far = legs[1];
		long v;
		switch (topic) {
		case "SYMBOL_SDESC":
			return name;
		case "SYMBOL_TPRICE":
		case "SYMBOL_CLOSE":
		case "SYMBOL_CHANGE":
			v = t.get(near, fn) - t.get(far, fn);
			break;
		case "SYMBOL_BID":
			v = t.get(near, fn) - t.get(far, t.FieldNumber("SYMBOL_ASK"));
			break;
		case "SYMBOL_ASK":
			v = t.get(near, fn) - t.get(far, t.FieldNumber("SYMBOL_BID"));
			break;
		default:
			return null;
		}
		return Format.formatValue(v);
	}
}
