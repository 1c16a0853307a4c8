package cachedata;

import app.CTime;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import pro.login.download.HistoricalFileDownloader;

/**
 * EOD history of a commodity token (0 = the index), read once from the file that
 * HistoricalFileDownloader keeps of historyurl/token.txt.
 * <p>
 * Line: yyyymmdd,exp yyyymmdd,open,high,low,close,volume,oi (prices in rupees), date ascending,
 * within a date the nearest expiry first. Dates become seconds since 1980 at 00:00.
 */
public class HData {

	private final int token;
	private boolean loaded;
	private int count;
	private int[] exp = new int[0];
	private int[] datetime = new int[0];
	private float[] open = new float[0];
	private float[] high = new float[0];
	private float[] low = new float[0];
	private float[] close = new float[0];
	private int[] volume = new int[0];
	private int[] oi = new int[0];

	HData(int token) {
		this.token = token;
	}

	/** A missing file leaves the history empty. */
	public synchronized void load() {
		if (loaded)
			return;
		loaded = true;
		File file = HistoricalFileDownloader.INSTANCE.getFile(token);
		List<String> lines;
		try {
			lines = file == null ? List.of() : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return;
		}
		int n = lines.size();
		exp = new int[n];
		datetime = new int[n];
		open = new float[n];
		high = new float[n];
		low = new float[n];
		close = new float[n];
		volume = new int[n];
		oi = new int[n];
		int i = 0;
		for (String line : lines) {
			String[] f = line.trim().split(",");
			if (f.length < 8)
				continue;
			datetime[i] = CTime.getSecondsFromYYYYMMDD(Integer.parseInt(f[0]));
			exp[i] = Integer.parseInt(f[1]);
			open[i] = Float.parseFloat(f[2]);
			high[i] = Float.parseFloat(f[3]);
			low[i] = Float.parseFloat(f[4]);
			close[i] = Float.parseFloat(f[5]);
			volume[i] = Integer.parseInt(f[6]);
			oi[i] = Integer.parseInt(f[7]);
			i++;
		}
		count = i;
	}

	/** The arrays may be longer than getCount(). */
	public synchronized int getCount() {
		return count;
	}

	public int[] getExp() {
		return exp;
	}

	public int[] getDateTime() {
		return datetime;
	}

	public float[] getOpen() {
		return open;
	}

	public float[] getHigh() {
		return high;
	}

	public float[] getLow() {
		return low;
	}

	public float[] getClose() {
		return close;
	}

	public int[] getVolume() {
		return volume;
	}

	public int[] getOi() {
		return oi;
	}
}
