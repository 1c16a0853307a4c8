package data;

/**
 * Base 64 numbers, most significant digit first, as used by the spot price files.
 */
public class XCoder {

	private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_";

	/**
	 * Throws NumberFormatException for a character outside the alphabet.
	 */
	public static int decode(String s) {
		int v = 0;
		for (int i = 0; i < s.length(); i++) {
			int d = DIGITS.indexOf(s.charAt(i));
			if (d < 0)
				throw new NumberFormatException("Not a base 64 digit in " + s);
			v = v * 64 + d;
		}
		return v;
	}
}
