/*
 * Builds a fixed table of 16 strokes once, when the class loads, and hands them out by index.
 */
package pro.cchart;

import java.awt.BasicStroke;
import java.awt.Stroke;

public class SLineStyles {
	private static Stroke strokes[] = new Stroke[16];

	static {
		for (int i = 0; i < 16; i++) {
			// i/4 picks the width and i%4 picks the pattern. For example, index 6 gives width
			// 1.0+1*0.5=1.5 with 6-on, 4-off dashes.
			float width = (float) (1.0 + (i / 4) * 0.5);
			int dash = i % 4;
			switch (dash) {
			case 0:
				strokes[i] = new BasicStroke(width);
				break;
			case 1:
				strokes[i] = getDashStroke(width, 2, 2);
				break;
			case 2:
				strokes[i] = getDashStroke(width, 6, 4);
				break;
			case 3:
				strokes[i] = getDashDotStroke(width, 6, 4);
				break;
			}
		}
	}

	public static Stroke getStrokeStyle(int n) {
		// An out-of-range index falls back to the solid 1.0-wide stroke at index 0.
		if(n < 0 || n >= strokes.length) n = 0; 
		return strokes[n];
	}

	private static Stroke getDashStroke(float width, int on, int off) {
		float[] dashes = new float[] { on, off };
		return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f,
				dashes, 0.0f);
	}

	private static Stroke getDashDotStroke(float width, int on, int off) {
		// Long dash, gap, one-unit dot, gap.
		float[] dashes = new float[] { on, off, 1, off };
		return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f,
				dashes, 0.0f);
	}
}
