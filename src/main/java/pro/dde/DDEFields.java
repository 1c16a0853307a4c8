package pro.dde;

/**
 * The fields offered for DDE, in their first order. The names are the quote table's fields
 * (data.TSymbol), which the DDE server (pro.data.DDEData) answers.
 */
public class DDEFields
{
	private static final DDEField[] fields = {
		new DDEField("SYMBOL_SDESC", "Description"),
		new DDEField("SYMBOL_TPRICE", "Last Price"),
		new DDEField("SYMBOL_VOLUME", "Last Qty"),
		new DDEField("SYMBOL_TIME", "Trade Time"),
		new DDEField("SYMBOL_CHANGE", "Change"),
		new DDEField("SYMBOL_CHANGEPC", "% Change"),
		new DDEField("SYMBOL_BIDQTY", "Bid Qty"),
		new DDEField("SYMBOL_BID", "Bid"),
		new DDEField("SYMBOL_ASK", "Ask"),
		new DDEField("SYMBOL_ASKQTY", "Ask Qty"),
		new DDEField("SYMBOL_OPEN", "Open"),
		new DDEField("SYMBOL_HIGH", "High"),
		new DDEField("SYMBOL_LOW", "Low"),
		new DDEField("SYMBOL_CLOSE", "Prev Close"),
		new DDEField("SYMBOL_AVG", "Avg Price"),
		new DDEField("SYMBOL_TOTVOL", "Volume"),
		new DDEField("SYMBOL_TOTVAL", "Turnover"),
		new DDEField("SYMBOL_OI", "OI"),
		new DDEField("SYMBOL_CHANGE_OI", "OI Change"),
		new DDEField("SYMBOL_CHANGEOIPC", "% OI Change"),
		new DDEField("SYMBOL_TICK", "Trend"),
	};

	public static DDEField[] getFields()
	{
		return fields;
	}
}
