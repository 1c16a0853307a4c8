package data;

import java.util.function.IntConsumer;

/**
 * The classic app's chart: the contract it shows (0 = none yet), changed when a symbol is
 * selected (app.App.SymbolSelected).
 */
public class SChart {

	private static volatile int token = 0;
	private static IntConsumer view;

	public static int getToken() {
		return token;
	}

	public static void setToken(int t) {
		token = t;
		if (view != null)
			view.accept(t);
	}

	/** What shows the chart; called with the token on every change. */
	public static void setView(IntConsumer v) {
		view = v;
	}
}
