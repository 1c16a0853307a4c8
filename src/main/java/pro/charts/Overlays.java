/*
 * Resolves overlay names to plot ids and creates the matching plot. The numbering is the one used
 * by Indicators, limited to plots drawn over the price area.
 */
package pro.charts;

import org.apache.commons.lang3.StringUtils;

import pro.charts.plots.BollingerBands;
import pro.charts.plots.DEMA;
import pro.charts.plots.Envelope;
import pro.charts.plots.MedianPrice;
import pro.charts.plots.MovingAverage;
import pro.charts.plots.ParabolicSAR;
import pro.charts.plots.Plot;
import pro.charts.plots.PriceChannel;
import pro.charts.plots.TEMA;
import pro.charts.plots.TimeSeriesForecast;
import pro.charts.plots.TypicalPrice;
import pro.charts.plots.WeightedClose;
import pro.charts.plots.WildersSmoothing;

public class Overlays {

  /**
   * Parallel to ids by index, so entry i of names pairs with entry i of ids, as in Indicators.
   */
  private static String[] names = {
      "Bollinger Bands",
      "DEMA",
      "Envelope",
      "Median Price",
      "Moving Average",
      "Parabolic SAR",
      "Price Channel",
      "TEMA",
      "Time Series Forecast",
      "Typical Price",
      "Weighted Close",
      "Wilder's Smoothing"
  };

  // plot ids, in the same order as names
  private static int[] ids = {
      48,
      12,
      49,
      3,
      46,
      47,
      50,
      13,
      10,
      1,
      2,
      9
  };

  /**
   * Substring rule as in Indicators.getIndicatorId, but the first listed name found in the argument
   * wins, as no listed name holds another. Returns -1 if no name matches or the argument is blank.
   */
  public final static int getOverlayIdFromName(String overlayPlotName) {
    // A blank or empty name returns -1 before any matching is tried.
    if(StringUtils.isBlank(overlayPlotName) || StringUtils.isEmpty(overlayPlotName)) {
      return -1;
    }
    int i=0;
    for(String name : names) {
      if(overlayPlotName.contains(name)) {
        // The index i is counted by hand alongside the for-each loop so that it stays aligned with
        // ids.
        return ids[i];
      }
      i++;
    }
    return -1;
  }
  
  
  /**
   * Returns null for any id outside this overlay set, including ids that Indicators.mk accepts,
   * such as 100.
   */
  public static Plot mk(Chart chart, int id) {
    switch(id) {
      case 1:
        return new TypicalPrice(chart);
      case 2:
        return new WeightedClose(chart);
      case 3:
        return new MedianPrice(chart);

        // overlays
      case 9:
        return new WildersSmoothing(chart);
      case 10:
        return new TimeSeriesForecast(chart);
      case 12:
        return new DEMA(chart);
      case 13:
        return new TEMA(chart);
      case 46:
        return new MovingAverage(chart);
      case 47:
        return new ParabolicSAR(chart);
      case 48:
        return new BollingerBands(chart);
      case 49:
        return new Envelope(chart);
      case 50:
        return new PriceChannel(chart);
    }
    return null;
  }

}
