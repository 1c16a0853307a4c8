/*
 * Runs the live path end to end against a market server whose clock the test moves. It checks that
 * the snapshot fills the quote table and depth, and that the feed delivers trades. Intraday charts
 * of a future and of the index must keep updating after a second copy of each is closed. Advancing
 * the clock by three minutes must fire the quote, trade and index notifiers, and stopping the
 * server must drop the connection status to 0.
 */
package data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.App;
import app.AppParams;

import io.DataServerNetworkConnectionStatusMonitor;
import io.WebReader;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

import pro.app.chartdata.Data;
import pro.app.charts.Contract;
import pro.app.charts.Dhaanya;
import pro.data.notifiers.IndexChartNotifier;
import pro.data.notifiers.SymbolDataNotifier;
import pro.symbols.Symbols;

import standin.MarketServer;
import standin.TestServer;

/** The live data path against the stand-in: snapshot, feed, notifiers, live intraday charts (one of two closed), a lost server. */
class LiveDataTest {

	@Test
	void snapshotAndFeedKeepQuotesTradesAndChartsLiveUntilTheServerStops() throws Exception {
		// The server reads time through this reference, so setting it moves the market forward.
		AtomicReference<LocalDateTime> clock = new AtomicReference<>(LocalDate.now().atTime(10, 0));
		MarketServer server = TestServer.point(MarketServer.start(0, clock::get));
		Symbols.mkLists();
		int fut = Symbols.getCommodity(0).getFutureToken(0);

		// MainFrame's order: the feed machinery, then the snapshot.
		pro.data.Data.init();
		App.PerformSnapshot();
		TSymbol tab = Symbol.getTable();
		assertNotNull(tab);
		String q = null;
		// Finds the snapshot's "Q" line for the future; field 2 is the last price, 8 the close, 9
		// the bid and 13 the total volume.
		for (String line : new String(WebReader.readUrlAndGetResponseBytes(AppParams.snapshoturl), StandardCharsets.UTF_8).split("\n"))
			if (line.startsWith("Q," + fut + ","))
				q = line;
		String[] f = q.split(",");
		assertEquals(Long.parseLong(f[2]), tab.get(fut, tab.FieldNumber("SYMBOL_TPRICE")));
		assertEquals(Long.parseLong(f[8]), tab.get(fut, tab.FieldNumber("SYMBOL_CLOSE")));
		assertEquals(Long.parseLong(f[9]), tab.get(fut, tab.FieldNumber("SYMBOL_BID")));
		assertEquals(Long.parseLong(f[13]), tab.get(fut, tab.FieldNumber("SYMBOL_TOTVOL")));
		// The short description is the commodity name, a space and the expiry month.
		assertEquals(Symbols.getName(fut) + " " + Symbols.getExpiryMonth(fut), tab.Value(fut, tab.FieldNumber("SYMBOL_SDESC")));
		// Status 1 means connected once the snapshot has been read.
		assertEquals(1, DataServerNetworkConnectionStatusMonitor.getInstance().getCurrentStatus());
		// The depth's best levels are the quote's bid and ask.
		MBP.SetToken(fut);
		assertEquals(tab.get(fut, tab.FieldNumber("SYMBOL_BID")), MBP.getBidPrice(0));
		assertEquals(tab.get(fut, tab.FieldNumber("SYMBOL_ASK")), MBP.getAskPrice(0));
		// Level 1 of the depth must be worse than level 0 on both sides: a lower bid and a higher
		// ask.
		assertTrue(MBP.getBidPrice(1) < MBP.getBidPrice(0) && MBP.getAskPrice(1) > MBP.getAskPrice(0));

		long deadline = System.currentTimeMillis() + 10000;
		// Waits up to 10 seconds for the feed's first post before trades are counted.
		while (!PostData.hasDataBeenPostedOnce() && System.currentTimeMillis() < deadline)
			Thread.sleep(100);
		assertTrue(PostData.hasDataBeenPostedOnce());
		int before = TradesData.getTradesCount(fut);
		assertTrue(before > 0, "today's trades up to 10:00");

		// An intraday chart of the future: past days' ticks plus today's trades.
		Semaphore ready = new Semaphore(0);
		Contract c = new Contract(fut);
		// The callback releases the semaphore on every load or update, so the same semaphore later
		// signals new data.
		c.load(true, (sym, intraDay) -> ready.release());
		assertTrue(ready.tryAcquire(20, TimeUnit.SECONDS));
		Data d = (Data) c.getData();
		// Aggregating by 60 seconds gives minute bars; the last bar's time is kept for the later
		// check.
		d.Aggregate(60);
		int bars = d.getDateTime().length, last = d.getDateTime()[bars - 1];
		// and of the index: past days' ticks plus today's bars
		Semaphore indexReady = new Semaphore(0);
		Dhaanya nk = Dhaanya.getSymbol();
		nk.load(true, (sym, intraDay) -> indexReady.release());
		assertTrue(indexReady.tryAcquire(20, TimeUnit.SECONDS));
		Data di = (Data) nk.getData();
		di.Aggregate(60);
		int indexLast = di.getDateTime()[di.getDateTime().length - 1];
		// A second chart of the same contract, and of the index, closed: the first ones stay live.
		Semaphore seconds = new Semaphore(0);
		Contract c2 = new Contract(fut);
		Dhaanya nk2 = Dhaanya.getSymbol();
		c2.load(true, (sym, intraDay) -> seconds.release());
		nk2.load(true, (sym, intraDay) -> seconds.release());
		// Waits for both second charts to load before they are closed, so their disposal is what
		// is being tested.
		assertTrue(seconds.tryAcquire(2, 20, TimeUnit.SECONDS));
		c2.dispose();
		nk2.dispose();

		CountDownLatch quotes = new CountDownLatch(1), trades = new CountDownLatch(1), index = new CountDownLatch(1);
		SymbolDataNotifier.add(quotes::countDown);
		TradesNotifier.add(token -> {
			if (token == fut)
				trades.countDown();
		});
		IndexChartNotifier.add(index::countDown);
		// Moving the clock three minutes makes the server send new quotes, trades and index data,
		// which the three latches wait for.
		clock.set(clock.get().plusMinutes(3));
		assertTrue(quotes.await(10, TimeUnit.SECONDS));
		assertTrue(trades.await(10, TimeUnit.SECONDS));
		assertTrue(index.await(10, TimeUnit.SECONDS));
		assertTrue(TradesData.getTradesCount(fut) > before);
		Trades t = TradesData.getTrades(fut);
		int n = TradesData.getTradesCount(fut);
		// The newest trade must be later than the last trade seen before the clock moved.
		assertTrue(t.getTime(n - 1) > t.getTime(before - 1));

		// The charts took the new trades and index bars as new minute bars.
		assertTrue(ready.tryAcquire(10, TimeUnit.SECONDS));
		d.Aggregate(60);
		// New trades must add bars and move the last bar's time forward.
		assertTrue(d.getDateTime().length > bars);
		assertTrue(d.getDateTime()[d.getDateTime().length - 1] > last);
		c.dispose();
		assertTrue(indexReady.tryAcquire(10, TimeUnit.SECONDS));
		di.Aggregate(60);
		assertTrue(di.getDateTime()[di.getDateTime().length - 1] > indexLast);
		nk.dispose();

		CountDownLatch lost = new CountDownLatch(1);
		DataServerNetworkConnectionStatusMonitor.getInstance().addNetworkStatusListener(s -> {
			// Only a change to status 0 counts the latch down.
			if (s == 0)
				lost.countDown();
		});
		// Stopping the server must make the monitor report status 0 within 10 seconds.
		server.stop();
		assertTrue(lost.await(10, TimeUnit.SECONDS));
		assertEquals(0, DataServerNetworkConnectionStatusMonitor.getInstance().getCurrentStatus());
	}
}
