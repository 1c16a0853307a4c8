/*
 * Names the price fields a plot can be based on and returns the chart's data array for a chosen
 * field.
 */
package pro.charts;

public class Source{


  private static String[] names = {"Close","Open","High","Low"};

  
  public static String[] getNames(){
    return names;
  }
  
  public static String getName(int n){
    // An out-of-range number gives an empty string, not null.
    if(n<0 || n>=names.length)
      return "";
    return names[n];
  }
  
  public static float[]getSource(Chart chart, int field){
    // The field numbers follow the order of names. Field 0, and any number other than 1, 2 or 3,
    // gives the close array.
    switch(field){
      case 1:
        return chart.getData().getOpen();
      case 2:
        return chart.getData().getHigh();
      case 3:
        return chart.getData().getLow();
      default:
        return chart.getData().getClose();
    }
  }
  
  
}
