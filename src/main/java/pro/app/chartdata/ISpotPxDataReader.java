package pro.app.chartdata;

import java.util.Collection;

/**
 * Reads spot prices for a commodity token and exposes them as separate date and price arrays.
 */
public interface ISpotPxDataReader {
  Collection<SpotPx> read(int commodityToken);
  int[] getDateTime();
  float[] getSpotPrices();
}
