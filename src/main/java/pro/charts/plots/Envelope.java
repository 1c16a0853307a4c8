/*
 * Draws two lines at a fixed percentage above and below a moving average of a chosen price field.
 * compute averages the field with Indicators.mov, passing the chart's volume and the method index,
 * then scales each value up and down by dev percent into rows 0 and 1. Both rows share one name,
 * style and color.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.MA;
import pro.charts.Source;

public class Envelope extends Band {
  private String iname = "Envelope";
  private int period = 25;
  private int method = 0;
  private int source = 0;
  private float dev = 5;

  public Envelope(Chart chart) {
    super(chart);
    name = iname;
    names = new String[] { "", "" };
    datetime = new int[][] { {}, {} };
    points = new int[][] { {}, {} };
    values = new float[][] { {}, {} };
    dvalues = new float[][] { {}, {} };

    style = new int[2];
    colors = new Color[] { Color.red, Color.red };
  }

  public void compute() {
    ChartData d = chart.getData();
    int[] dt = d.getDateTime();
    float[] vol = chart.getData().getVolume();
    float[] v = Indicators.mov(Source.getSource(chart, source), vol, period, method);
    float[] v1 = new float[v.length];
    float[] v2 = new float[v.length];
    // dev is a percentage. With dev 5, an average of 200 gives an upper line of 200 * 1.05 = 210
    // and a lower line of 200 * 0.95 = 190.
    float up = 1 + dev / 100;
    float down = 1 - dev / 100;
    for (int i = 0; i < v.length; i++) {
      v1[i] = v[i] * up;
      v2[i] = v[i] * down;
    }
    // Both rows have the same length, so they get the same dates.
    datetime[0] = Indicators.shift(dt, dt.length - v1.length);
    datetime[1] = Indicators.shift(dt, dt.length - v2.length);
    dvalues[0] = v1;
    dvalues[1] = v2;
    name = String.format("Envelope(%s,%d,%s)", Source.getName(source), period, MA.getMethodName(method));
    names[0] = name;
    names[1] = name;
  }

  private static String cs = "PDMSLC";
  
  private static String[] labels = 
    {
      "Periods:", 
      "Shift:", 
      "Method:", 
      "Price Field:", 
      "Style:", 
      "Color:"
      };

  public boolean edit(Editor editor) {
    Object[] values = {
      new Integer(period), new Float(dev), new Integer(method), 
      new Integer(source),
      new Integer(style[0]), colors[0]
    };
    if (editor.edit(iname, cs, labels, values)) {
      period = ((Integer)values[0]).intValue();
      dev = ((Float)values[1]).floatValue();
      method = ((Integer)values[2]).intValue();
      source = ((Integer)values[3]).intValue();
      // The dialog shows only the first style and color, and each is copied to both rows.
      int s = ((Integer)values[4]).intValue();
      style[0] = s;
      style[1] = s;
      Color c = (Color)values[5];
      colors[0] = c;
      colors[1] = c;
      // An accepted dialog always recomputes, even when no input changed.
      compute();
      computePoints(chart.getState().getTimeScale());
      return true;
    }
    return false;
  }
}
