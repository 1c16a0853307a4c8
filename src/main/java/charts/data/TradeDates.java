package charts.data;

import app.AppParams;

import io.WebReader;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Past trade dates (today excluded), yyyymmdd ascending, read once from tradedatesurl, one a line.
 */
public class TradeDates {

	private static int[] dates;

	public static synchronized int getCount() {
		return load().length;
	}

	public static synchronized int getDate(int i) {
		return load()[i];
	}

	/** A failed read is tried again on the next call. */
	private static int[] load() {
		if (dates != null)
			return dates;
		byte[] b = WebReader.readUrlAndGetResponseBytes(AppParams.tradedatesurl);
		if (b == null)
			return new int[0];
		String[] lines = new String(b, StandardCharsets.UTF_8).trim().split("\n");
		int[] d = new int[lines.length];
		int n = 0;
		for (String s : lines) {
			if (!s.isBlank())
				d[n++] = Integer.parseInt(s.trim());
		}
		dates = Arrays.copyOf(d, n);
		return dates;
	}
}
