package pro.app.chartdata;

import java.util.Collection;

/**
 * Reads spot prices up to lastDate and exposes them as separate date and price arrays.
 */
public interface ISpotPxDataReader {
  Collection<SpotPx> read(int lastDate);
  int[] getDateTime();
  float[] getSpotPrices();
}
