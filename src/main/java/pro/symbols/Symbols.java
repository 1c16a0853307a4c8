package pro.symbols;

import app.AppParams;
import app.Categories;
import app.spreadwatch.SpreadSymbolsData;

import io.WebReader;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import symbols.ContractsInventory;
import symbols.Options;
import symbols.SymbolsInventory;

/**
 * The symbol master of today's live contracts, read from the server by mkLists().
 * <p>
 * Format, one record a line, comma-separated:
 * <pre>
 * G,category                                      a commodity group, in display order
 * C,commodityToken,NAME,category                  a commodity, in display order
 * F,futToken,commodityToken,yyyymmdd              a live future, nearest first per commodity
 * O,optToken,futToken,yyyymmdd,CE|PE,strike       an option (strike in rupees)
 * S,commodityToken,futToken1,futToken2            a calendar spread (kept by SpreadSymbolsData)
 * </pre>
 * Tokens: 0 the index, 1..999 a commodity, commodity*1000 + n a future, future*1000 + n an option.
 */
public class Symbols {

	private static final String INDEX_NAME = "NKrishi";
	private static final DateTimeFormatter EXPIRY_STRING = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
	private static final DateTimeFormatter EXPIRY_MONTH = DateTimeFormatter.ofPattern("MMMyy", Locale.ENGLISH);

	private static volatile Commodity[] commodities = new Commodity[0];
	private static volatile Map<String, Commodity> byName = new HashMap<>();
	private static volatile Int2ObjectOpenHashMap<Commodity> byToken = new Int2ObjectOpenHashMap<>();
	/** future token -> expiry yyyymmdd */
	private static volatile Int2IntOpenHashMap futExpiry = new Int2IntOpenHashMap();

	/**
	 * Loads the symbol master; throws IOException when the server does not answer.
	 */
	public static void mkLists() throws IOException {
		byte[] b = WebReader.readUrlAndGetResponseBytes(AppParams.symbolsurl);
		if (b == null)
			throw new IOException("No symbol master from " + AppParams.symbolsurl);

		List<String> categories = new ArrayList<>();
		List<String[]> coms = new ArrayList<>();
		Map<Integer, IntArrayList> futs = new LinkedHashMap<>();
		Int2IntOpenHashMap exps = new Int2IntOpenHashMap();
		List<Options> opts = new ArrayList<>();
		List<int[]> spreads = new ArrayList<>();

		for (String line : new String(b, StandardCharsets.UTF_8).split("\n")) {
			String[] f = line.trim().split(",");
			switch (f[0]) {
			case "G":
				categories.add(f[1]);
				break;
			case "C":
				coms.add(f);
				futs.put(Integer.parseInt(f[1]), new IntArrayList());
				break;
			case "F": {
				int tok = Integer.parseInt(f[1]);
				IntArrayList l = futs.get(Integer.parseInt(f[2]));
				if (l != null)
					l.add(tok);
				exps.put(tok, Integer.parseInt(f[3]));
				break;
			}
			case "O":
				opts.add(new Options(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), f[4],
						Integer.parseInt(f[5])));
				break;
			case "S":
				spreads.add(new int[] { Integer.parseInt(f[2]), Integer.parseInt(f[3]) });
				break;
			default:
				break;
			}
		}

		Commodity[] cs = new Commodity[coms.size()];
		Map<String, Commodity> names = new HashMap<>();
		Int2ObjectOpenHashMap<Commodity> tokens = new Int2ObjectOpenHashMap<>();
		for (int i = 0; i < cs.length; i++) {
			String[] f = coms.get(i);
			int tok = Integer.parseInt(f[1]);
			int[] ft = futs.get(tok).toIntArray();
			String[] el = new String[ft.length];
			for (int j = 0; j < ft.length; j++)
				el[j] = Integer.toString(exps.get(ft[j]));
			cs[i] = new Commodity(tok, f[2], f[3], ft, el);
			names.put(f[2], cs[i]);
			tokens.put(tok, cs[i]);
		}

		futExpiry = exps;
		byName = names;
		byToken = tokens;
		commodities = cs;
		ContractsInventory.setOptContracts(opts.toArray(new Options[0]));
		SpreadSymbolsData.setSpreads(spreads.toArray(new int[0][]));
		Categories.setCategories(categories.toArray(new String[0]));
	}

	/** All commodities in display order. */
	public static Commodity[] getCommodities() {
		return commodities;
	}

	/** The commodity at idx of getCommodities(). */
	public static Commodity getCommodity(int idx) {
		return commodities[idx];
	}

	/** null if unknown */
	public static Commodity getCommodityByName(String name) {
		return byName.get(name);
	}

	/** null if unknown */
	public static Commodity getCommodityByToken(int token) {
		return byToken.get(token);
	}

	/** The commodity of a future token; null if unknown. */
	public static Commodity getCommodityByFutToken(int token) {
		return byToken.get(getAsset(token));
	}

	/** The commodity token of a commodity, future or option token (0 stays 0). */
	public static int getAsset(int token) {
		if (token >= 1000000)
			return token / 1000000;
		if (token >= 1000)
			return token / 1000;
		return token;
	}

	/** The commodity name of a commodity, future or option token; "NKrishi" for 0, null if unknown. */
	public static String getName(int token) {
		if (token == 0)
			return INDEX_NAME;
		Commodity c = byToken.get(getAsset(token));
		return c == null ? null : c.toString();
	}

	/** yyyymmdd of a live future or option; 0 if unknown. */
	public static int getExpiryDate(int token) {
		if (token >= 1000000) {
			Options o = ContractsInventory.getOptContractByToken(token);
			return o == null ? 0 : o.getExpiry();
		}
		return futExpiry.get(token);
	}

	/** dd-MMM-yyyy, e.g. 20-Jan-2025 */
	public static String getExpiryString(int token) {
		return toDate(getExpiryDate(token)).format(EXPIRY_STRING);
	}

	/** MMMyy, e.g. Jan25 */
	public static String getExpiryMonth(int token) {
		return toDate(getExpiryDate(token)).format(EXPIRY_MONTH);
	}

	/** e.g. GUARSEED Jan25 CE 5200 */
	public static String getOptionName(int token) {
		Options o = ContractsInventory.getOptContractByToken(token);
		return getName(token) + " " + getExpiryMonth(token) + " " + o.getOptionType() + " " + o.getStrikePrice();
	}

	/** e.g. "GUARSEED Jan25", "GUARSEED Jan25 CE 5200"; the token itself when it is not in the master. */
	public static String getContractName(int token) {
		try {
			if (SymbolsInventory.checkIfOption(token))
				return getOptionName(token);
			if (SymbolsInventory.checkIfFuture(token))
				return getName(token) + " " + getExpiryMonth(token);
		} catch (RuntimeException e) {
			// not in today's master
		}
		return Integer.toString(token);
	}

	/**
	 * A future or option that is not in today's master, or whose expiry is past, has expired.
	 * Other tokens never expire.
	 */
	public static boolean hasTokenExpired(int token) {
		if (token < 1000)
			return false;
		return getExpiryDate(token) < today();
	}

	public static boolean hasOptionTokenExpired(int token) {
		return hasTokenExpired(token);
	}

	/** yyyymmdd of every live future */
	public static Collection<String> getAllExpirys() {
		List<String> l = new ArrayList<>();
		for (Commodity c : commodities) {
			for (String e : c.getExpList())
				l.add(e);
		}
		return l;
	}

	private static int today() {
		LocalDate d = LocalDate.now();
		return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
	}

	private static LocalDate toDate(int yyyymmdd) {
		return LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100);
	}
}
