package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

public class DetrendedPriceOscillator extends Indicator {
  private String iname = "Detrended Price Oscillator";
  private int period = 14;

  public DetrendedPriceOscillator(Chart chart) {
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
    float[] v = Indicators.dpo(chart, period);
    // An empty result gives empty dates instead of reading dt.
    int[] dd = new int[0];
    int n = v.length;
    if (n > 0) {
      // The dates are offset from the start. For example, period 14 gives 14/2 + 1 = 8, then 14 -
      // 1 - 8 = 5, so value i is dated at bar i + 5. dt must hold at least n + 5 entries. Periods
      // 1 and 2 start at bar n2 in Indicators.dpo, so their offset is 0.
      int n2 = period / 2 + 1;
      n2 = Math.max(period - 1, n2) - n2;
      dd = new int[n];
      for (int i = 0; i < n; i++)
        dd[i] = dt[i + n2];
    }
    datetime[0] = dd;
    dvalues[0] = v;
    // values is set here directly, so it is the same array as dvalues.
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
      // A style or color change alone skips the recompute.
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
