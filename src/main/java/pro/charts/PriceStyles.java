/*
 * Names the price display styles by style number; LINE is the number for "Line".
 */
package pro.charts;

public class PriceStyles {

  public static final int LINE=4;
  private static String[] styles = {"Candles", "OHLC Bars", "HLC Bars", "Bars","Line" };

  public static String getPriceStyleName(int priceStyleType) {
    // Only the upper bound is checked, and a number past the end returns null.
    if(priceStyleType>=styles.length)
      return null;
    return styles[priceStyleType];
  }

}
