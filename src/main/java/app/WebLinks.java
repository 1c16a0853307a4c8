package app;

import io.WebReader;

import java.nio.charset.StandardCharsets;

/**
 * Addresses of the web pages the tool bar opens in the browser (announcements, circulars,
 * feedback), asked of the server at each use: GET /links answers name,address lines.
 */
public class WebLinks
{
	/** The address of the named page, or the literal "" when the server gives none. */
	public static String get(String name)
	{
		byte[] b = WebReader.readUrlAndGetResponseBytes("http://" + AppParams.ip + "/links");
		if (b == null)
			return "";
		for (String line : new String(b, StandardCharsets.UTF_8).split("\n")) {
			String[] f = line.trim().split(",", 2);
			if (f.length == 2 && f[0].equals(name) && !f[1].isEmpty())
				return f[1];
		}
		return "";
	}
}
