/*
 * Base type for chartable symbols. It holds the token, a Data buffer that subclasses fill, the
 * notifier that load stores, and an end-of-day-only flag. Subclasses implement load to fill data
 * and call the notifier, and dispose to release any listeners.
 */
package pro.app.charts;

import pro.app.chartdata.Data;
import pro.charts.ChartData;
import pro.symbols.Symbols;

public abstract class Symbol {
	protected int token;
	/**
	 * Subclass loads clear and refill this one object, so a reference from getData stays current.
	 */
	protected Data data = new Data();	
	/**
	 * Rolling and Standard set this to true.
	 */
	protected boolean onlyEOD = false;
	protected DataNotifier cv;
	
	public boolean isOnlyEOD() {
		return onlyEOD;
	}

	public Symbol(int token) {
		this.token = token;
	}

	public int getToken() {
		return token;
	}

	public ChartData getData() {
		return data;
	}

	public DataNotifier getNotifier() {
		return cv;
	}

	public void setNotifier(DataNotifier cv) {
		this.cv = cv;
	}

	abstract public String getDisplayName();
	abstract public void load(boolean intraDay, DataNotifier cv);
	abstract public void dispose();
	
	public String getName() {
		return Symbols.getName(token);
	}

	public String toString() {
		return getDisplayName();
	}
}
