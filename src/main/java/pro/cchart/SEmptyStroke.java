/*
 * Paints nothing: every outline is one shared empty rectangle, hiding long gaps.
 */
package pro.cchart;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

public class SEmptyStroke implements Stroke
{
	private static Rectangle r = new Rectangle();

	@Override
	public Shape createStrokedShape(Shape p)
	{
		return r;
	}

}
