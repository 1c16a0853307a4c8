/*
 * Plots a double exponential moving average of a chosen price field as one overlay line, labeled
 * with the field name and period. compute builds the line from the chart's data, and edit applies
 * dialog changes, recomputing only when an input of the average changes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.Source;

public class DEMA extends Overlay {
  private String iname = "DEMA";
  private int period = 21;
  private int source = 0;

  public DEMA(Chart chart) {
    super(chart);
    name = iname;
    names = new String[] { "" };
    datetime = new int[][] { {} };
    points = new int[][] { {} };
    values = new float[][] { {} };
    dvalues = new float[][] { {} };

    style = new int[1];
    colors = new Color[] { Color.red };
  }

  public void compute() {
    ChartData d = chart.getData();
    int[] dt = d.getDateTime();
    float[] v = Indicators.dema(Source.getSource(chart, source), period);
    // The average has fewer points than there are bars. The difference tells shift how many
    // leading dates to drop; for example, 100 bars and 80 values give 20.
    datetime[0] = Indicators.shift(dt, dt.length - v.length);
    dvalues[0] = v;
    name = String.format("%s(%s,%d)", iname, Source.getName(source), period);
    names[0] = name;
  }

  private static String cs = "PSLC";
  
  private static String[] labels = {
    "Periods:", 
    "Price Field:", 
    "Style:", 
    "Color:"
  };

  public boolean edit(Editor editor) {
    Object[] values = {
      new Integer(period), 
      new Integer(source), 
      new Integer(style[0]), 
      colors[0]
    };
    if (editor.edit(iname, cs, labels, values)) {
      int p = ((Integer)values[0]).intValue();
      int s = ((Integer)values[1]).intValue();
      style[0] = ((Integer)values[2]).intValue();
      colors[0] = ((Color)values[3]);
      // Style and color need no recompute. After new values, points are rebuilt against the
      // current time scale.
      if (period != p || source != s) {
        period = p;
        source = s;
        compute();
        computePoints(chart.getState().getTimeScale());
      }
      return true;
    }
    return false;
  }
}
