/*
 * Plots an upper and a lower band from Indicators.bbandtop and bbandbot over a price field chosen
 * through Source, with the chart's volume passed along. Both bands share one style and one colour,
 * and Band's draw fills the area between them. edit sets all parameters and recomputes after every
 * confirmed dialog.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.Source;

/**
 * Bollinger Bands: the simple moving average of the price field, plus and minus dev standard
 * deviations over the same period.
 */
public class BollingerBands extends Band {
  private String iname = "Bollinger Bands";
  private int period = 20;
  /**
   * An index into Source; Source.getName turns it into the label shown in the name.
   */
  private int source = 0;
  private float dev = 2;

  public BollingerBands(Chart chart) {
    super(chart);
    name = iname;
    names = new String[] { "", "" };
    datetime = new int[][] { {}, {} };
    points = new int[][] { {}, {} };
    values = new float[][] { {}, {} };
    dvalues = new float[][] { {}, {} };

    style = new int[2];
    colors = new Color[] { Color.blue, Color.blue };
  }

  public void compute() {
    ChartData d = chart.getData();
    int[] dt = d.getDateTime();
    float[] vol = d.getVolume();
    float[] s = Source.getSource(chart, source);
    float[] v1 = Indicators.bbandtop(s, vol, period, 0, dev);
    float[] v2 = Indicators.bbandbot(s, vol, period, 0, dev);
    // Each band gets its own offset: dt.length minus that band's length.
    datetime[0] = Indicators.shift(dt, dt.length - v1.length);
    datetime[1] = Indicators.shift(dt, dt.length - v2.length);
    dvalues[0] = v1;
    dvalues[1] = v2;
    // With the defaults the name is Bollinger Bands(<name of source 0>,20,2.00), and both lines
    // carry this same name.
    name = String.format("%s(%s,%d,%.2f)", iname, Source.getName(source), period, dev);
    names[0] = name;
    names[1] = name;
  }

  private static String cs = "PDSLC";
  
  private static String[] labels = 
    {
      "Periods:", 
      "Deviations:", 
      "Price Field:", 
      "Style:", 
      "Color:"
      };

  public boolean edit(Editor editor) {
    Object[] values = {
      new Integer(period), new Float(dev), new Integer(source),
      new Integer(style[0]), colors[0]
    };
    if (editor.edit(iname, cs, labels, values)) {
      period = ((Integer)values[0]).intValue();
      dev = ((Float)values[1]).floatValue();
      source = ((Integer)values[2]).intValue();
      // Both bands always take the same style and color.
      int st = ((Integer)values[3]).intValue();
      style[0] = st;
      style[1] = st;
      Color c = (Color)values[4];
      colors[0] = c;
      colors[1] = c;
      // Unlike the other indicators, every confirmed edit recomputes, since no field is compared
      // with its old value.
      compute();
      computePoints(chart.getState().getTimeScale());
      return true;
    }
    return false;
  }
}
