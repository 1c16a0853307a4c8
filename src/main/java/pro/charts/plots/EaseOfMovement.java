/*
 * Plots ease of movement as one indicator line, using a period and a moving-average method index
 * that both go to Indicators.emv. compute dates the result against the chart's bars and names it
 * with the period and the method's name from MA, and edit applies dialog changes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.MA;

public class EaseOfMovement extends Indicator {
  private String iname = "Ease Of Movement";
  private int period = 14;
  private int method = 0;

  public EaseOfMovement(Chart chart) {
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
    float[] v = Indicators.emv(chart, period, method);
    // The result is shorter than the bar list by dt.length - v.length, which shift uses so each
    // value is dated with its own bar.
    datetime[0] = Indicators.shift(dt, dt.length - v.length);
    dvalues[0] = v;
    values[0] = v;
    name = String.format("%s(%d,%s)", iname, period, MA.getMethodName(method));
    names[0] = name;
  }

  private static String cs = "PMLC";
  
  private static String[] labels = {
    "Periods:", 
    "Method:", 
    "Style:", 
    "Color:"
  };

  public boolean edit(Editor editor) {
    Object[] values = {
      new Integer(period), 
      new Integer(method), 
      new Integer(style[0]), 
      colors[0]
    };
    if (editor.edit(iname, cs, labels, values)) {
      style[0] = ((Integer)values[2]).intValue();
      colors[0] = ((Color)values[3]);
      int p = ((Integer)values[0]).intValue();
      int m = ((Integer)values[1]).intValue();
      // A change to either the period or the method recomputes and repositions the line. Style and
      // color alone do not.
      if (period != p || method != m) {
        period = p;
        method = m;
        compute();
        computePoints(chart.getState().getTimeScale());
      }
      return true;
    }
    return false;
  }
}
