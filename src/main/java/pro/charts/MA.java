/*
 * Holds the display names of the moving-average methods, indexed by method number.
 */
package pro.charts;

public class MA{


  private final static String methods[] = { "Simple", "Exponential", "Weighted",
      "Time Series", "Triangular", "Variable", "Vol. Adjusted" };
  
  /**
   * The same list as methods without the last entry, "Vol. Adjusted".
   */
  private final static String rmethods[] = { "Simple", "Exponential", "Weighted",
      "Time Series", "Triangular", "Variable" };

  public static String[] getMethods(){
    // Returns the static array itself, so writing into the result changes the names for every
    // caller.
    return methods;
  }
  
  public static String[] getMethodsRestricted(){
    return rmethods;
  }

  public static String getMethodName(int n){
    // An out-of-range number is named as method 0, "Simple".
    if(n<0 || n>=methods.length)
      n=0;
    return methods[n];
  }

}
