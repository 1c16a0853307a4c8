/*
 * Plots a forecast oscillator of a chosen price field with a signal line that is a moving average
 * of the oscillator itself. compute fills row 0 from Indicators.forecastosc. It fills row 1 by
 * smoothing that result with Indicators.mov over speriod, using method and the chart's volume, and
 * dates each row by its own length. edit maps eight dialog fields onto both rows' settings.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.MA;
import pro.charts.Source;

public class ForecastOscillator extends Indicator {
  private String iname = "Forecast Oscillator";
  private int period = 14;
  private int source = 0;
  private int speriod = 3;
  private int method = 0;

  public ForecastOscillator(Chart chart) {
    super(chart);
    name = iname;
    names = new String[] { "", "" };
    datetime = new int[][] { {}, {} };
    points = new int[][] { {}, {} };
    values = new float[][] { {}, {} };
    dvalues = new float[][] { {}, {} };

    style = new int[] { 0, 1 };
    colors = new Color[] { Color.red, Color.black };
    hr = new float[] { 0f };
  }

  public void compute() {
    ChartData d = chart.getData();
    float[] vol = chart.getData().getVolume();
    int[] dt = d.getDateTime();
    float[] v = Indicators.forecastosc(Source.getSource(chart, source), period);
    datetime[0] = Indicators.shift(dt, dt.length - v.length);
    dvalues[0] = v;
    values[0] = v;
    float[] va = Indicators.mov(v, vol, speriod, method);
    // The signal is computed from the already shortened oscillator, so it may be shorter still and
    // needs its own shift. For example, with 100 bars, 87 oscillator values and 85 signal values,
    // the shifts are 13 and 15.
    datetime[1] = Indicators.shift(dt, dt.length - va.length);
    dvalues[1] = va;
    values[1] = va;
    name = String.format("%s(%s,%d)", iname, Source.getName(source), period);
    names[0] = name;
    names[1] = String.format("MOV(%d,%s)", speriod, MA.getMethodName(method));
  }

  /**
   * Codes for the eight fields, matching labels and the values array position by position.
   */
  private static String cs = "PSLCPMLC";
  
  private static String[] labels = {
    "Periods:", 
    "Price Field:", 
    "Style:", 
    "Color:", 
    "Signal Period", 
    "Method:", 
    "Sig. Style", 
    "Sig. Color"
  };

  public boolean edit(Editor editor) {
    Object[] values = {
      new Integer(period), 
      new Integer(source), 
      new Integer(style[0]), 
      colors[0], 
      new Integer(speriod), 
      new Integer(method), 
      new Integer(style[1]),
      colors[1]
    };
    if (editor.edit(iname, cs, labels, values)) {
      style[0] = ((Integer)values[2]).intValue();
      colors[0] = ((Color)values[3]);
      style[1] = ((Integer)values[6]).intValue();
      colors[1] = ((Color)values[7]);
      int p = ((Integer)values[0]).intValue();
      int s = ((Integer)values[1]).intValue();
      int sp = ((Integer)values[4]).intValue();
      int m = ((Integer)values[5]).intValue();
      // A change to any of the four calculation inputs triggers one recompute of both rows. Style
      // and color changes alone do not.
      if (period != p || source != s || speriod != sp || method != m) {
        period = p;
        source = s;
        speriod = sp;
        method = m;
        compute();
        computePoints(chart.getState().getTimeScale());
      }
      return true;
    }
    return false;
  }
}
