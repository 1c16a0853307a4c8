/*
 * Maps indicator display names to numeric plot ids and builds the matching plot for a chart from
 * an id. A caller first resolves a name with getIndicatorId, which scans the name list and the
 * parallel id array, and then passes the id to mk, which creates the plot. Both steps use one
 * shared numbering, so an id found by name always reaches a case in mk. A name that matches
 * nothing gives -1, and mk answers -1 with null.
 */
package pro.charts;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import pro.charts.plots.AccumulationDistribution;
import pro.charts.plots.AccumulationSwingIndex;
import pro.charts.plots.Aroon;
import pro.charts.plots.AroonOscillator;
import pro.charts.plots.AverageTrueRange;
import pro.charts.plots.BollingerBands;
import pro.charts.plots.ChaikinMoneyFlow;
import pro.charts.plots.ChaikinOscillator;
import pro.charts.plots.ChaikinVolatility;
import pro.charts.plots.ChandeMomentumOscillator;
import pro.charts.plots.CommodityChannelIndex;
import pro.charts.plots.DEMA;
import pro.charts.plots.DetrendedPriceOscillator;
import pro.charts.plots.DirectionalMovementADX;
import pro.charts.plots.DirectionalMovementADXR;
import pro.charts.plots.DirectionalMovementDX;
import pro.charts.plots.DirectionalMovementMDI;
import pro.charts.plots.DirectionalMovementPDI;
import pro.charts.plots.EaseOfMovement;
import pro.charts.plots.Envelope;
import pro.charts.plots.ForecastOscillator;
import pro.charts.plots.IntradayMomentumIndex;
import pro.charts.plots.KlingerOscillator;
import pro.charts.plots.LinearRegressionIndicator;
import pro.charts.plots.LinearRegressionSlope;
import pro.charts.plots.MACD;
import pro.charts.plots.MarketFacilitationIndex;
import pro.charts.plots.MassIndex;
import pro.charts.plots.MedianPrice;
import pro.charts.plots.Momentum;
import pro.charts.plots.MoneyFlowIndex;
import pro.charts.plots.MovingAverage;
import pro.charts.plots.NegativeVolumeIndex;
import pro.charts.plots.OnBalanceVolume;
import pro.charts.plots.ParabolicSAR;
import pro.charts.plots.Performance;
import pro.charts.plots.Plot;
import pro.charts.plots.PositiveVolumeIndex;
import pro.charts.plots.PriceChannel;
import pro.charts.plots.PriceOscillator;
import pro.charts.plots.PriceROC;
import pro.charts.plots.PriceVolumeTrend;
import pro.charts.plots.QStick;
import pro.charts.plots.RelativeMomentumIndex;
import pro.charts.plots.RelativeStrengthIndex;
import pro.charts.plots.RelativeVolatilityIndex;
import pro.charts.plots.StandardDeviation;
import pro.charts.plots.StandardError;
import pro.charts.plots.StochasticMomentumIndex;
import pro.charts.plots.StochasticOscillator;
import pro.charts.plots.SwingIndex;
import pro.charts.plots.TEMA;
import pro.charts.plots.TRIX;
import pro.charts.plots.TimeSeriesForecast;
import pro.charts.plots.TypicalPrice;
import pro.charts.plots.VerticalHorizontalFilter;
import pro.charts.plots.Volume;
import pro.charts.plots.VolumeOscillator;
import pro.charts.plots.VolumeROC;
import pro.charts.plots.WeightedClose;
import pro.charts.plots.WildersSmoothing;
import pro.charts.plots.WilliamsAccDist;
import pro.charts.plots.WilliamsPCR;

public class Indicators {

  /**
   * Kept in alphabetical order and read together with ids by index, so entry i of names pairs with
   * entry i of ids. Both hold 62 entries. Adding, removing or moving a name needs the same change
   * in ids at the same position, or lookups return the wrong plot.
   */
  private static List<String> names = Arrays.asList(
      "Acc/Swing Index",
      "Accumulation/Distribution",
      "Aroon",
      "Aroon Oscillator",
      "Average True Range",
      "Bollinger Bands",
      "Chaikin A/D Oscillator",
      "Chaikin Money Flow",
      "Chande Momentum Oscillator",
      "Commodity Channel Index",
      "DEMA",
      "Detrended Price Oscillator",
      "Directional Movement +DI",
      "Directional Movement -DI",
      "Directional Movement ADX",
      "Directional Movement ADXR",
      "Directional Movement DX",
      "Ease Of Movement",
      "Envelope",
      "Forecast Oscillator",
      "Intraday Momentum Index",
      "Klinger Oscillator",
      "Linear Regression Indicator",
      "Linear Regression Slope",
      "MACD",
      "Market Facilitation Index",
      "Mass Index",
      "Median Price",
      "Momentum",
      "Money Flow Index",
      "Moving Average",
      "Negative Volume Index",
      "On Balance Volume",
      "Parabolic SAR",
      "Performance",
      "Positive Volume Index",
      "Price Channel",
      "Price Oscillator",
      "Price ROC",
      "Price Volume Trend",
      "QStick",
      "Relative Momentum Index",
      "Relative Strength Index",
      "Relative Volatility Index",
      "Standard Deviation",
      "Standard Error",
      "Stochastic Momentum Index",
      "Stochastic Oscillator",
      "Swing Index",
      "TEMA",
      "Time Series Forecast",
      "TRIX",
      "Typical Price",
      "Vertical Horizontal Filter",
      "Volatility (Chaikin's)",
      "Volume",
      "Volume Oscillator",
      "Volume ROC",
      "Weighted Close",
      "Wilder's Smoothing",
      "Williams' %R",
      "Williams' Acc/Dist"
      );

  // plot ids, in the same order as names
  private static int[]ids={
    45,
    5,
    22,
    30,
    23,
    48,
    7,
    25,
    8,
    24,
    12,
    26,
    36,
    37,
    39,
    40,
    38,
    54,
    49,
    57,
    28,
    58,
    14,
    15,
    59,
    4,
    21,
    3,
    18,
    27,
    46,
    31,
    32,
    47,
    33,
    34,
    50,
    51,
    42,
    35,
    55,
    53,
    17,
    41,
    19,
    20,
    61,
    60,
    44,
    13,
    10,
    16,
    1,
    11,
    56,
    100,
    52,
    43,
    2,
    9,
    29,
    6
  };


  /**
   * Returns the id paired with the longest listed name found in the argument, or -1 when the
   * argument is blank or holds no listed name.
   */
  public final static int getIndicatorId(String indicatorName) {
    if(StringUtils.isBlank(indicatorName) || StringUtils.isEmpty(indicatorName)) {
      return -1;
    }
    // Matching is by substring, so the argument may carry extra text around the name. The longest
    // entry that occurs in it wins, so "Aroon Oscillator(14)" gives the oscillator, not "Aroon".
    int id=-1, len=0;
    // Every entry is checked. There is no early exit, because a later and longer name can replace
    // an earlier match.
    for(int i=0; i<names.size(); i++) {
      // The strict > keeps the earlier entry when two matches have the same length. For example,
      // "Volume Oscillator" first matches "Volume" (length 6, id 100) and then "Volume Oscillator"
      // (length 17, id 52), so the result is 52. In the same way, "Directional Movement ADXR"
      // beats "Directional Movement ADX".
      if(indicatorName.contains(names.get(i)) && names.get(i).length()>len) {
        id=ids[i];
        len=names.get(i).length();
      }
    }
    // Still -1 if no entry occurred in the argument.
    return id;
  }

  /**
   * Creates a new plot bound to the given chart for each call. The ids follow the same numbering
   * as the ids array and Overlays.mk, so the same number means the same plot type in both places.
   */
  public static Plot mk(Chart chart, int id) {
    // The cases cover ids 1 to 61 and 100, which are exactly the values in the ids array.
    switch(id) {
      case 1:
        return new TypicalPrice(chart);
      case 2:
        return new WeightedClose(chart);
      case 3:
        return new MedianPrice(chart);
      case 4:
        return new MarketFacilitationIndex(chart);
      case 5:
        return new AccumulationDistribution(chart);
      case 6:
        return new WilliamsAccDist(chart);
      case 7:
        return new ChaikinOscillator(chart);
      case 8:
        return new ChandeMomentumOscillator(chart);
      case 9:
        return new WildersSmoothing(chart);
      case 10:
        return new TimeSeriesForecast(chart);
      case 11:
        return new VerticalHorizontalFilter(chart);
      case 12:
        return new DEMA(chart);
      case 13:
        return new TEMA(chart);
      case 14:
        return new LinearRegressionIndicator(chart);
      case 15:
        return new LinearRegressionSlope(chart);
      case 16:
        return new TRIX(chart);
      case 17:
        return new RelativeStrengthIndex(chart);
      case 18:
        return new Momentum(chart);
      case 19:
        return new StandardDeviation(chart);
      case 20:
        return new StandardError(chart);
      case 21:
        return new MassIndex(chart);
      case 22:
        return new Aroon(chart);
      case 23:
        return new AverageTrueRange(chart);
      case 24:
        return new CommodityChannelIndex(chart);
      case 25:
        return new ChaikinMoneyFlow(chart);
      case 26:
        return new DetrendedPriceOscillator(chart);
      case 27:
        return new MoneyFlowIndex(chart);
      case 28:
        return new IntradayMomentumIndex(chart);
      case 29:
        return new WilliamsPCR(chart);
      case 30:
        return new AroonOscillator(chart);
      case 31:
        return new NegativeVolumeIndex(chart);
      case 32:
        return new OnBalanceVolume(chart);
      case 33:
        return new Performance(chart);
      case 34:
        return new PositiveVolumeIndex(chart);
      case 35:
        return new PriceVolumeTrend(chart);
      case 36:
        return new DirectionalMovementPDI(chart);
      case 37:
        return new DirectionalMovementMDI(chart);
      case 38:
        return new DirectionalMovementDX(chart);
      case 39:
        return new DirectionalMovementADX(chart);
      case 40:
        return new DirectionalMovementADXR(chart);
      case 41:
        return new RelativeVolatilityIndex(chart);
      case 42:
        return new PriceROC(chart);
      case 43:
        return new VolumeROC(chart);
      case 44:
        return new SwingIndex(chart);
      case 45:
        return new AccumulationSwingIndex(chart);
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
      case 51:
        return new PriceOscillator(chart);
      case 52:
        return new VolumeOscillator(chart);
      case 53:
        return new RelativeMomentumIndex(chart);
      case 54:
        return new EaseOfMovement(chart);
      case 55:
        return new QStick(chart);
      case 56:
        return new ChaikinVolatility(chart);
      case 57:
        return new ForecastOscillator(chart);
      case 58:
        return new KlingerOscillator(chart);
      case 59:
        return new MACD(chart);
      case 60:
        return new StochasticOscillator(chart);
      case 61:
        return new StochasticMomentumIndex(chart);
      // Volume uses 100, outside the contiguous 1 to 61 range of the other plots.
      case 100:
        return new Volume(chart);
    }
    // Reached for -1 and for any id without a case, so callers must handle a null plot.
    return null;
  }

}
