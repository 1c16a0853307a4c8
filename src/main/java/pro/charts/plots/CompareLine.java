/*
 * Draws one other symbol's close prices as a single line beside the main chart, either as raw
 * prices or as percentage change. setChartData stores that symbol's own ChartData and runs
 * compute, which aggregates it to the chart's periods and copies its dates and closes into row 0.
 * computeTimeScale then feeds those dates to the shared time scale. computeMinMax rebuilds the
 * plotted values from the stored closes on every call, so a new comparison type takes effect at
 * the next min/max pass without a recompute.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.app.charts.Symbol;
import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.SpotPxCompareEditor;
import pro.charts.TimeScale;

public class CompareLine extends Indicator {
  /**
   * Compared symbol, set only through the editor dialogs or copy; its toString becomes the line's
   * name.
   */
  private Object sym;
  /**
   * Data of the compared symbol, kept apart from chart.getData(); compute does nothing until it is
   * set.
   */
  private ChartData d;

  public enum ComparisonType {
    PERCENTAGE("Percentage"),
    ABSOLUTE("Absolute");

    private final String description;

    private ComparisonType(String description) {
      this.description = description;
    }

    public String toString() {
      return description;
    }
  }

  public CompareLine(Chart chart) {
    this(chart, ComparisonType.PERCENTAGE);
  }

  /**
   * Any type other than PERCENTAGE, null included, selects absolute prices.
   */
  public CompareLine(Chart chart, ComparisonType comparisonType) {
    super(chart);
    compare = ComparisonType.PERCENTAGE.equals(comparisonType);
    name = "Compare";
    names = new String[] { "" };
    datetime = new int[][] { {} };
    points = new int[][] { {} };
    values = new float[][] { {} };
    dvalues = new float[][] { {} };

    style = new int[1];
    colors = new Color[] { Color.black };
  }

  public ComparisonType getCurrentComparisonType() {
    return compare ? ComparisonType.PERCENTAGE : ComparisonType.ABSOLUTE;
  }

  public void setComparisonType(ComparisonType comparisonType) {
    this.compare = ComparisonType.PERCENTAGE.equals(comparisonType);
  }

  public Object getSymbol() {
    return sym;
  }

  private void setSymbol(Object sym) {
    this.sym = sym;
    name = sym.toString();
    names[0] = sym.toString();
  }

  public void setChartData(ChartData d) {
    this.d = d;
    compute();
  }

  public void compute() {
    if (chart == null || d == null)
      return;
    // Aggregating first puts the compared data on the chart's bar period before its dates and
    // closes are taken.
    d.Aggregate(chart.getState().getPeriods());

    datetime[0] = d.getDateTime();
    dvalues[0] = d.getClose();
  }

  public void computeTimeScale(TimeScale ts) {
    ts.add2Scale(datetime[0]);
  }

  public void computeMinMax(int f, int l) {
    // v1 is the base, taken from the first visible point with a valid index and shared across
    // rows. With base 50 and a close of 55, the plotted value is (55 - 50) * 100 / 50 = 10.
    boolean set = false;
    float v1 = 0;
    for (int i = 0; i < points.length; i++) {
      // values is reallocated on each pass, so entries outside the visible range f..l stay 0.
      values[i] = new float[datetime[i].length];
      if (points[i].length < 1)
        continue;
      for (int k = f; k <= Math.min(points[i].length - 1, l); k++) {
        int j = points[i][k];
        if (j < 0)
          continue;
        // in percentage mode values are relative to the first visible point
        if (compare) {
          if (!set) {
            v1 = dvalues[i][j];
            set = true;
          }
          values[i][j] = (dvalues[i][j] - v1) * 100 / v1;
        }
        else
          values[i][j] = dvalues[i][j];
      }
    }
    super.computeMinMax(f, l);
  }

  /**
   * Editor codes, one per label, in the same order as the values array passed with them.
   */
  private static String cs = "LC";
  
  private static String[] labels = {
    "Style:", 
    "Color:"
  };
  
  private static String cs2 = "YLC";
  
  private static String[] labels2 = {
    "Symbol:", 
    "Style:", 
    "Color:"
  };

  public boolean edit(Editor editor) {
    Object[] values = {
      new Integer(style[0]), 
      colors[0]
    };
    if (editor.edit("Compare " + sym.toString(), cs, labels, values)) {
      style[0] = ((Integer)values[0]).intValue();
      colors[0] = ((Color)values[1]);
      return true;
    }
    return false;
  }


  public boolean edit2(Editor editor) {
    Object[] values = {
      sym, 
      new Integer(style[0]), 
      colors[0]
    };
    if (editor.edit("Compare", cs2, labels2, values)) {
      style[0] = ((Integer)values[1]).intValue();
      colors[0] = ((Color)values[2]);
      // The symbol is applied only when the dialog is accepted, and setSymbol also renames the
      // line.
      setSymbol(values[0]);
      return true;
    }
    return false;
  }

  public boolean editSpotPxCompareLine(Symbol currentSymbol, SpotPxCompareEditor editor) {
    Object[] values = {
      sym, 
      new Integer(style[0]), 
      colors[0]
    };
    // The editor receives the chart's current symbol token along with the editable values.
    if (editor.edit("Contracts ", currentSymbol.getToken(), values)) {
      style[0] = ((Integer)values[1]).intValue();
      colors[0] = ((Color)values[2]);
      setSymbol(values[0]);
      return true;
    }
    return false;
  }
  
  /**
   * The copy shares the colors and style arrays with this line, so a later edit to either changes
   * both. It has no chart data until setChartData is called.
   */
  public CompareLine copy(ComparisonType ct) {
    CompareLine c = new CompareLine(chart, ct);
    c.sym = sym;
    c.colors = colors;
    c.style = style;
    c.setSymbol(sym);
    c.setClosable(isClosable());
    return c;
  }
}
