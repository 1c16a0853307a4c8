/*
 * Supplies a named series as parallel arrays indexed alongside its times, plus an Aggregate step
 * that takes a period.
 */
package pro.charts;

public interface ChartData {

  String getName();
  int[] getDateTime();
  float[] getOpen();
  float[] getHigh();
  float[] getLow();
  float[] getClose();
  float[] getVolume();
  float[] getOpenInterest();
  void Aggregate(int period);

}
