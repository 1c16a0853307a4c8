package io;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * Plain HTTP GET of a whole response body.
 */
public class WebReader {

	/**
	 * The body of a 200 answer, or null for any other status or an I/O error.
	 */
	public static byte[] readUrlAndGetResponseBytes(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) URI.create(url).toURL().openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(30000);
			try {
				if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
					return null;
				try (InputStream in = c.getInputStream()) {
					return in.readAllBytes();
				}
			} finally {
				c.disconnect();
			}
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}
}
