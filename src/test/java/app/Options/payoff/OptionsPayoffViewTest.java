package app.Options.payoff;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** A bull call spread, 2 lots: buy the 5000 call at 120, sell the 5200 call at 50. */
class OptionsPayoffViewTest
{
	@Test
	void aBullCallSpreadPaysOffAsWorkedByHand()
	{
		double[][] t = OptionsPayoffView.payoff(new PayoffLeg[] { new PayoffLeg(true, true, 5000, 120, 2),
				new PayoffLeg(true, false, 5200, 50, 2) });
		// step 100 (2% of 5200), from 10 steps below 5000 to 10 above 5200
		assertEquals(23, t.length);
		assertArrayEquals(new double[] { 4000, -140 }, t[0]);
		assertArrayEquals(new double[] { 5000, -140 }, t[10]);
		// 2 x (100 - 120 + 50)
		assertArrayEquals(new double[] { 5100, 60 }, t[11]);
		assertArrayEquals(new double[] { 6200, 260 }, t[22]);
	}
}
