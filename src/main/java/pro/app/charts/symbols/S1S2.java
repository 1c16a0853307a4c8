package pro.app.charts.symbols;

/**
 * The two legs of an intra-commodity spread, each an index into the commodity's futures (0 near,
 * 1 next, 2 far); toString is the label the spread combo shows.
 */
public class S1S2 {
	private static final String[] NAMES = { "Near", "Next", "Far" };
	private final int s1, s2;

	public S1S2(int s1, int s2) {
		this.s1 = s1;
		this.s2 = s2;
	}

	public int getS1() {
		return s1;
	}

	public int getS2() {
		return s2;
	}

	public boolean match(int s1, int s2) {
		return this.s1 == s1 && this.s2 == s2;
	}

	@Override
	public String toString() {
		return NAMES[s1] + " - " + NAMES[s2];
	}
}
