package pro.watermark;

import java.awt.Color;
import java.awt.Graphics2D;

/** Something drawn faintly behind a chart's lines. */
public interface WaterMark {

	void draw(Graphics2D g, int w, int h, Color bg);
}
