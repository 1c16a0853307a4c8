/*
 * Reads a commodity's spot prices from a text file under AppParams.spotpxurl, named by the
 * zero-padded token. Each usable line yields one SpotPx, which is returned and also appended to
 * lists that getDateTime and getSpotPrices copy into arrays. Those lists belong to the instance
 * and grow with each read.
 */
package pro.app.chartdata;

import app.AppParams;

import data.XCoder;

import io.WebReader;

import it.unimi.dsi.fastutil.floats.FloatArrayList;
import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.config.ConfigurationManager;

public class UrlSpotPxDataReader implements ISpotPxDataReader {

	private static final Logger logger =  LoggerFactory.getLogger(UrlSpotPxDataReader.class);
	private static final String baseSpotPxUrl  = AppParams.spotpxurl;
	/**
	 * The pad width comes from configuration key spotpx.token.length, default 5, so token 42
	 * becomes 00042.
	 */
	private static final int    tokenlength    = ConfigurationManager.getIntValue("spotpx.token.length", 5);
	
	private final IntArrayList dateTimes = new IntArrayList();
	private final FloatArrayList  prices = new FloatArrayList();

	@Override
	public Collection<SpotPx> read(int commodityToken) {
		List<SpotPx> spotPrices = new LinkedList<>();
		String url   = baseSpotPxUrl + "/" + paddedToken(commodityToken) + ".txt";
		byte[] b = WebReader.readUrlAndGetResponseBytes(url);
		int n = ArrayUtils.getLength(b);
		// An empty or missing response gives an empty list.
		if (n > 0) {
			String s = new String(b, 0, n);
			String[] sa = s.split("\n");
			for (String atr : sa) {
				// Blank lines and lines shorter than 11 characters are skipped. Character 0 is not
				// read; characters 1 to 6 are decoded as the date and 7 to 10 as the price.
				if (StringUtils.isNotBlank(atr) && atr.length() >= 11) {
					int datetime = XCoder.decode(atr.substring(1,7));
					dateTimes.add(datetime);
					float px = XCoder.decode(atr.substring(7,11)) / 100f ; // 1800 -> 18.00
					prices.add(px);
					SpotPx spotPx = new SpotPx(datetime, px);
					logger.debug("Adding spot {}", spotPx);
					spotPrices.add(spotPx);
				}				
			}			
		}
		logger.info("Constructed list of {} spot prices for token {}", spotPrices.size(), commodityToken);
		return spotPrices;
	}

	@Override
	public int[] getDateTime() {
		return dateTimes.toIntArray();
	}

	@Override
	public float[] getSpotPrices() {
		return prices.toFloatArray();
	}
	
	private static final String paddedToken(int token) {
		return StringUtils.leftPad(token + "", tokenlength, '0');
	}
}
