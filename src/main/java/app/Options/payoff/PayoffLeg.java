package app.Options.payoff;

/**
 * An option leg of a pay-off: a call or put, bought or sold, its strike, the premium paid or
 * received a unit, and the number of lots.
 */
record PayoffLeg(boolean call, boolean buy, double strike, double premium, int lots)
{
	/** The pay-off a unit x lots at expiry with the underlying at price: intrinsic value less premium, negated if sold. */
	double at(double price)
	{
		double v = Math.max(call ? price - strike : strike - price, 0) - premium;
		return (buy ? v : -v) * lots;
	}
}
