package app.Alerts;

import pro.data.ConsolidatedSymbolsData;
import pro.symbols.Symbols;

/**
 * An alert of the user as the alert server keeps it: a line
 * {@code id,ABOVE|BELOW,price,triggered (0|1),token:quantity[;token:quantity...]}, price in
 * hundredths. It watches the sum over its legs of quantity x last price: one leg of quantity 1 is a
 * price alert; option legs, bought (+lots) and sold (-lots), make a net premium alert.
 */
public class Alert
{
	final int id;
	final boolean above;
	final int price;
	boolean triggered;
	final int[] tokens;
	final int[] qty;

	Alert(String line)
	{
		String[] f = line.trim().split(",");
		id = Integer.parseInt(f[0]);
		above = f[1].equals("ABOVE");
		price = Integer.parseInt(f[2]);
		triggered = f[3].equals("1");
		String[] legs = f[4].split(";");
		tokens = new int[legs.length];
		qty = new int[legs.length];
		for (int i = 0; i < legs.length; i++) {
			String[] tq = legs[i].split(":");
			tokens[i] = Integer.parseInt(tq[0]);
			qty[i] = Integer.parseInt(tq[1]);
		}
	}

	/** The legs as the server takes them. */
	static String legs(int[] tokens, int[] qty)
	{
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < tokens.length; i++)
			b.append(i == 0 ? "" : ";").append(tokens[i]).append(':').append(qty[i]);
		return b.toString();
	}

	/** The watched value now (hundredths), or null while a leg has no last price. */
	static Long value(int[] tokens, int[] qty)
	{
		long v = 0;
		for (int i = 0; i < tokens.length; i++) {
			int p = ConsolidatedSymbolsData.getPrice(tokens[i]);
			if (p == 0)
				return null;
			v += (long) qty[i] * p;
		}
		return v;
	}

	boolean isMet(long value)
	{
		return above ? value >= price : value <= price;
	}

	boolean isCombo()
	{
		return tokens.length > 1 || qty[0] != 1;
	}

	/** e.g. "GUARSEED Jan25" or "+1 GUARSEED Jan25 CE 5200, -1 GUARSEED Jan25 CE 5400" */
	String contract()
	{
		if (!isCombo())
			return Symbols.getContractName(tokens[0]);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < tokens.length; i++)
			b.append(i == 0 ? "" : ", ").append(qty[i] > 0 ? "+" : "").append(qty[i]).append(' ').append(Symbols.getContractName(tokens[i]));
		return b.toString();
	}

	String condition()
	{
		return (isCombo() ? "Net premium " : "Price ") + (above ? "above" : "below");
	}
}
