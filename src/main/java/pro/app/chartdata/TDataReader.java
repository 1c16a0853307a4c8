/*
 * Fetches one day's tick file for a Ticks from AppParams.tget/date/token.txt and posts each record
 * to it; read returns false when the response is empty.
 */
package pro.app.chartdata;

import app.AppParams;
import app.CTime;

import io.WebReader;

import org.apache.commons.lang3.ArrayUtils;

public class TDataReader {
	public static boolean read(int date, Ticks ticks) {
		String token = ticks.getTokenString();		
		String url = AppParams.tget+"/"+date+"/";
		url += token+".txt";			
		byte[] b = WebReader.readUrlAndGetResponseBytes(url);
		int n = ArrayUtils.getLength(b);
		if (n > 0) {
			unpack(ticks, date, b, n);
			return true;
		} else
			return false;
		}
	
	/**
	 * Records are 10 bytes: a 2-byte time, a 4-byte price and a 4-byte volume, each big-endian
	 * unsigned, so bytes 0x00 0x3C give time 60. Each time is shifted by 21600 plus the date in
	 * seconds.
	 */
	private static void unpack(Ticks ticks, int date, byte[] b, int n) {
		date = CTime.getSecondsFromYYYYMMDD(date);
		int p = 0;
		do {
			int time = decode2(b, p);  p += 2;
			int price = decode4(b, p);  p += 4;
			int volume = decode4(b, p); p += 4;
			time += 21600+date;			
			ticks.post(time, price, volume);
		} while (p < n);
	}
	
	private static int decode2(byte[] b, int p) {
		//big endian
		int v = b[p++] & 0xFF; 
		v <<= 8;  v += b[p++] & 0xFF;
		return v; 		
	}
	
	private static int decode4(byte[] b, int p) {
		//big endian
		int v = b[p++] & 0xFF; 
		v <<= 8;  v += b[p++] & 0xFF;
		v <<= 8;  v += b[p++] & 0xFF;
		v <<= 8;  v += b[p++] & 0xFF;
		return v; 		
	}
}
