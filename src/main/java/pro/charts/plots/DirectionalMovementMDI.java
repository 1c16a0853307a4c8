/*
 * Plots the directional movement -DI for a chosen period as one indicator line named with that
 * period. compute takes the values from Indicators.mdi and dates them against the chart's bars,
 * and edit applies dialog changes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

public class DirectionalMovementMDI extends Indicator {
  private String iname = "Dir. Movement -DI";
  private int period = 14;

  public DirectionalMovementMDI(Chart chart) {
    super(chart);
    name = iname;
    names = new String[] { "" };
    datetime = new int[][] { {} };
    points = new int[][] { {} };
    values = new float[][] { {} };
    dvalues = new float[][] { {} };

    style = new int[1];
    colors = new Color[] { Color.red };
    hr = new float[] { 0f };
  }

  public void compute() {
    ChartData d = chart.getData();
    int[] dt = d.getDateTime();
    float[] v = Indicators.mdi(chart, period);
    // The -DI series covers only the last v.length bars, so shift is told to skip the first
    // dt.length - v.length dates.
    datetime[0] = Indicators.shift(dt, dt.length - v.length);
    dvalues[0] = v;
    values[0] = v;
    name = String.format("%s(%d)", iname, period);
    names[0] = name;
  }

  private static String cs = "PLC";
  
  private static String[] labels = {
    "Periods:", 
    "Style:", 
    "Color:"
  };

  public boolean edit(Editor editor) {
    Object[] values = {
      new Integer(period), 
      new Integer(style[0]), 
      colors[0]
    };
    if (editor.edit(iname, cs, labels, values)) {
      style[0] = ((Integer)values[1]).intValue();
      colors[0] = ((Color)values[2]);
      int p = ((Integer)values[0]).intValue();
      // Only a period change recomputes. computePoints must follow so the drawn points use the new
      // values on the current time scale.
      if (period != p) {
        period = p;
        compute();
        computePoints(chart.getState().getTimeScale());
      }
      return true;
    }
    return false;
  }
}
