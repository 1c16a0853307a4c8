package cachedata;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

/**
 * One HData per token, created on first request and kept.
 */
public class HCache {

	private static final Int2ObjectMap<HData> cache = new Int2ObjectOpenHashMap<>();

	public static synchronized HData get(int token) {
		HData hd = cache.get(token);
		if (hd == null) {
			hd = new HData(token);
			cache.put(token, hd);
		}
		return hd;
	}
}
