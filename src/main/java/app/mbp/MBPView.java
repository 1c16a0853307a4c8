package app.mbp;

import app.MarketWindow;
import app.Trades.Format;

import data.MBP;

import javax.swing.SwingUtilities;

/**
 * Market by price of the token data.MBP holds: its best bids and asks with their quantities and
 * orders, best first. After each data post the depth is read again off the Swing thread.
 */
public class MBPView extends MarketWindow
{
	private static final long serialVersionUID = 1L;

	private MBPView()
	{
		super("mbp", "Market by Price", new String[] { "Bid Orders", "Bid Qty", "Bid", "Ask", "Ask Qty", "Ask Orders" });
	}

	/** Shows the depth of MBP's token (MBP.SetToken chooses it). */
	public static MarketWindow open()
	{
		MarketWindow w = MarketWindow.show("mbp", MBPView::new);
		w.refresh();
		return w;
	}

	@Override
	public void refresh()
	{
		setTitle("Market by Price - " + value(MBP.getToken(), "SYMBOL_SDESC"));
		super.refresh();
	}

	@Override
	public void symbolDataChanged()
	{
		new Thread(() -> {
			MBP.refresh();
			SwingUtilities.invokeLater(this::refresh);
		}, "MBP").start();
	}

	/** The MBP.LEVELS levels of the depth last read, best first. */
	protected String[][] rows()
	{
		String[][] r = new String[MBP.LEVELS][];
		synchronized (MBP.class) {
			for (int i = 0; i < MBP.LEVELS; i++)
				r[i] = new String[] { Integer.toString(MBP.getBidOrders(i)), Integer.toString(MBP.getBidQty(i)),
						Format.formatValue(MBP.getBidPrice(i)), Format.formatValue(MBP.getAskPrice(i)),
						Integer.toString(MBP.getAskQty(i)), Integer.toString(MBP.getAskOrders(i)) };
		}
		return r;
	}
}
