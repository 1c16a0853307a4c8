package data;

import app.AppParams;

import io.DataServerNetworkConnectionStatusMonitor;
import io.WebReader;

import it.unimi.dsi.fastutil.ints.IntLinkedOpenHashSet;

import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.data.IndexChartData;
import pro.data.TradeDateTime;
import pro.data.notifiers.DateTimeNotifier;
import pro.data.notifiers.IndexChartNotifier;
import pro.data.notifiers.SymbolDataNotifier;

/**
 * The feed thread. About once a second, once the snapshot is in place, it asks the server what
 * changed since its last answer, applies that to the quote table (Symbol), the trades (TradesData)
 * and the index bars (IndexChartData), then posts the news to the notifiers on the Swing event
 * thread. Every request tells the network monitor whether the server answered.
 * <p>
 * GET {@code feedurl?since=<servertime>} (0 = all of today's session so far) answers, one record a
 * line: {@code T,<servertime>}, then Q lines of the quotes that changed (TSymbol), R lines of the
 * trades, time ascending (TradesData), and I lines of the index bars touched (IndexChartData).
 * GET {@code snapshoturl} answers a T line and a Q line for every live contract.
 */
public class PostData extends Thread
{
	private static final Logger logger = LoggerFactory.getLogger(PostData.class);
	private static volatile boolean postedOnce = false;
	/** Server time of the last answer; 0 asks for the whole day so far. */
	private int since = 0;

	public PostData()
	{
		super("PostData");
		setDaemon(true);
	}

	/** true once a feed answer has been applied */
	public static boolean hasDataBeenPostedOnce()
	{
		return postedOnce;
	}

	/** Reads the snapshot into a new quote table; false, and no table, when the server does not answer. */
	public static boolean snapshot()
	{
		byte[] b = WebReader.readUrlAndGetResponseBytes(AppParams.snapshoturl);
		if (b == null) {
			logger.error("No quote snapshot from {}", AppParams.snapshoturl);
			DataServerNetworkConnectionStatusMonitor.getInstance().setCurrentStatus(0);
			return false;
		}
		TSymbol table = new TSymbol();
		int time = 0;
		for (String[] f : records(b)) {
			try {
				if (f[0].equals("T"))
					time = Integer.parseInt(f[1]);
				else if (f[0].equals("Q"))
					table.post(f);
			} catch (RuntimeException e) {
				logger.warn("bad snapshot line {}", String.join(",", f), e);
			}
		}
		Symbol.setTable(table);
		TradeDateTime.setDateTime(time);
		DataServerNetworkConnectionStatusMonitor.getInstance().setCurrentStatus(1);
		return true;
	}

	@Override
	public void run()
	{
		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			if (Symbol.getTable() != null)
				post();
		}
	}

	private void post()
	{
		byte[] b = WebReader.readUrlAndGetResponseBytes(AppParams.feedurl + "?since=" + since);
		if (b == null) {
			DataServerNetworkConnectionStatusMonitor.getInstance().setCurrentStatus(0);
			return;
		}
		TSymbol table = Symbol.getTable();
		int time = since;
		boolean quotes = false, bars = false;
		IntLinkedOpenHashSet traded = new IntLinkedOpenHashSet();
		for (String[] f : records(b)) {
			try {
				switch (f[0]) {
				case "T":
					time = Integer.parseInt(f[1]);
					break;
				case "Q":
					table.post(f);
					quotes = true;
					break;
				case "R":
					traded.add(TradesData.post(f));
					break;
				case "I":
					IndexChartData.post(f);
					bars = true;
					break;
				default:
					break;
				}
			} catch (RuntimeException e) {
				logger.warn("bad feed line {}", String.join(",", f), e);
			}
		}
		since = time;
		TradeDateTime.setDateTime(time);
		postedOnce = true;
		DataServerNetworkConnectionStatusMonitor.getInstance().setCurrentStatus(1);

		final boolean q = quotes, i = bars;
		SwingUtilities.invokeLater(() -> {
			if (q)
				SymbolDataNotifier.fire();
			for (int token : traded)
				TradesNotifier.fire(token);
			if (i)
				IndexChartNotifier.fire();
			DateTimeNotifier.fire();
		});
	}

	private static String[][] records(byte[] b)
	{
		String[] lines = new String(b, StandardCharsets.UTF_8).split("\n");
		String[][] r = new String[lines.length][];
		for (int i = 0; i < lines.length; i++)
			r[i] = lines[i].trim().split(",");
		return r;
	}
}
