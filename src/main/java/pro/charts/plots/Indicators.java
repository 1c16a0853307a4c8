/*
 * Computes technical-analysis indicator series from price and volume arrays, taken either from a
 * caller-supplied series or from the Chart's data (open, high, low, close, volume). The compute*
 * helpers return arrays as long as their input, with the leading warm-up entries left at zero or
 * only partly formed. Their wrapper methods check that enough input exists and then call fshift to
 * drop that prefix, so the first element is the first complete value, ready to plot. mov
 * dispatches among the moving-average types by a method code, and the Bollinger bands, the price
 * and volume oscillators, ease of movement and Q-stick reuse it. Every method is static and keeps
 * no state between calls.
 */
package pro.charts.plots;

import pro.charts.Chart;

public class Indicators {
  /**
   * Float helpers for max and absolute value, used by swing, computeVMA and cci.
   */
  private static float fmax(float a, float b) {
    return a>b?a:b;
  }  
  
  private static float fabs(float a) {
    return a<0?-a:a;
  }
  
  /**returns the array with the first s values deleted*/
  public static int[] shift(int[] a, int s) {
    int n = a.length;
    // Length is n-s clamped at zero, so shifting 3 values by 5 returns an empty array rather than
    // attempting a negative-size allocation; a={4,5,6,7} with s=1 gives {5,6,7}.
    int na = n-s;
    if(na<0) na = 0;
    int[] v = new int[na];
    if(na<=0) return v;
    // i reads the source from index s while j fills the result from 0, so v[j] = a[j+s].
    for(int i=s, j=0;i<n;i++, j++) {
      v[j] = a[i];
    }
    return v;
  }
  
  /**returns the array with the first s values deleted*/
  public static float[] fshift(float[] a, int s) {
    // Float version of shift, used by every wrapper to trim warm-up entries: fshift(x, period-1)
    // on 10 values with period 3 keeps the 8 entries from index 2 onward.
    int n = a.length;
    int na = n - s;
    if(na<0) na = 0;
    float[] v = new float[na];
    if(na<=0) return v;
    for(int i=s, j=0;i<n;i++, j++) {
      v[j] = a[i];
    }
    return v;
  }    
  
  /**returns the typical price of the chart*/
  public static float[] typical(Chart chart) {
    // The chart's high, low and close arrays are expected to have equal length; the loop is
    // bounded by close only.
    float[] h = chart.getData().getHigh();
    float[] l = chart.getData().getLow();
    float[] c = chart.getData().getClose();
    float[] v = new float[c.length];
    for(int i=0;i<c.length;i++) {
      // Example: high 12, low 8, close 10 gives (12+8+10)/3 = 10.
      v[i] = (h[i]+l[i]+c[i])/3;
    }
    return v;
  }
  
  /**returns the weighted price*/
  public static float[] wc(Chart chart) {
    float[] h = chart.getData().getHigh();
    float[] l = chart.getData().getLow();
    float[] c = chart.getData().getClose();
    float[] v = new float[c.length];
    for(int i=0;i<c.length;i++) {
      // Close is counted twice: high 12, low 8, close 10 gives (12+8+20)/4 = 10.
      v[i] = (h[i]+l[i]+2*c[i])/4;
    }
    return v;
  }
  
  /**returns the median price of the chart (high + low)/2*/
  public static float[] mp(Chart chart) {
    float[] h = chart.getData().getHigh();
    float[] l = chart.getData().getLow();
    float[] v = new float[h.length];
    for(int i=0;i<h.length;i++) {
      v[i] = (h[i]+l[i])/2; 
    }
    return v;
  }
  
  /** Wilder's smoothing = Wilder = this is the same as the exponential smoothing. General formula: 
   * v[i] = v[i-1] + (new - v[i-1])/n
   * (a catch is when i = n-1 it is not exponential smoothing really, but rather a simple moving average */
  public static float[] wilders(float[] s, int period) {
    int n = s.length;
    // One output per complete window: n=10 and period 4 give 7 values, where v[0] corresponds to
    // s[3]; returning early also keeps the seed loop from reading past a short input.
    int na = n - period + 1;
    if(na<0) na = 0;
    float[] v = new float[na];
    if(na<=0) return v;
    // The seed is the plain average of the first period inputs.
    float acc = 0;
    for(int i=0;i<period;i++) {
      acc += s[i];
    }
    v[0] = acc/period;
    // Each later value moves 1/period of the way toward the new input; with period 4, v=10 and
    // s=14 the next value is 11.
    for(int i=period, j = 1;i<n;i++, j++) {
      v[j] = v[j-1] + (s[i] - v[j-1])/period;
    }
    return v;    
  }
  
  /**returns the Double Exponential Moving average*/
  public static float[] dema(float[] s, int period) {
    int n = s.length;
    // DEMA is first complete at index 2*period-2, because the second EMA is seeded at period-1 and
    // then runs another period-1 steps; period 5 needs at least 9 inputs and drops 8 leading
    // entries.
    int na = n - 2*period + 2;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    return fshift(computeDEMA(s, period), 2*period-2);
  }
  
  /**returns the Triple Exponential Moving average*/
  public static float[] tema(float[] s, int period) {
    int n = s.length;
    // TEMA stacks a third EMA seeded at 2*period-2, so it is first complete at 3*period-3; period
    // 5 needs at least 13 inputs and drops 12.
    int na = n - 3*period + 3;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    return fshift(computeTEMA(s, period), 3*period-3);
  }
  
  /**returns the time series forecast (linear regression projected to the end of each period)*/
  public static float[] tsf(float[] s, int period) {
    int n = s.length;
    // The regression needs a full window, so the first value is at index period-1 and n must be at
    // least period.
    int na = n - period + 1;
    if(na<0) na = 0;    
    if(na<=0) return new float[0];
    return fshift(computeTSMA(s, period), period-1);
  }
  
  /**returns the moving average of the given period shifted and ready to be rendered.
   * method: 1 - EMA, 2 - WMA, 3 - time series forecast, 4 - TMA, 5 - VMA, 6 - volume adjusted, otherwise SMA*/
  public static float[] mov(float[] s, float[] vol, int period, int method) {
    // Every case first checks that enough input exists and then drops the warm-up of its helper,
    // so most methods return n-period+1 values, TMA returns n-2*period+2 and VMA returns n-21.
    int n = s.length;
    switch(method) {
      case 1: {
        int na = n - period + 1;
        if(na<=0) return new float[0];
        return fshift(computeEMA(s, period), period-1);
      }
      case 2: {
        int na = n - period + 1;
        if(na<=0) return new float[0];
        return fshift(computeWMA(s, period), period-1);
      }
      case 3: {
        int na = n - period + 1;
        if(na<=0) return new float[0];
        return fshift(computeTSMA(s, period), period-1);
      }
      case 4: {
        // TMA averages an SMA that itself starts at period-1, so period 4 first gives a value at
        // index 6 = 2*(period-1).
        int na = n - 2*(period-1);
        if(na<=0) return new float[0];
        return fshift(computeTMA(s, period), 2*period-2);
      }
      case 5: {
        // VMA is seeded at index 21 whatever the period, so at least 22 inputs are needed and 21
        // entries are dropped.
        int na = n - 21;
        if(na<=0) return new float[0];
        return fshift(computeVMA(s, period), 21);
      }
      case 6: {
        // Only this case reads vol, index for index against s; the other cases ignore it, which
        // lets callers pass an empty array.
        int na = n - period+1;
        if(na<=0) return new float[0];
        return fshift(computeVAMA(s, vol, period), period-1);
      }
    }
    // Any method code other than 1 to 6 falls through to the simple moving average.
    int na = n - period+1;
    if(na<=0) return new float[0];
    return fshift(computeSMA(s, period), period-1);
  }
  
  /**returns the SAR indicator*/
  public static float[] sar(Chart chart, float step, float max) {
    // The p-prefixed locals hold the previous bar's SAR, acceleration factor and extreme points;
    // Position is 1 while long and -1 while short.
    float pSAR, Hi = 0, Lo = 0, SAR, MaxAF, MinAF, pHi, pLo, AF, pAF, 
          Min, Max;
    int Position;  
    float[] high = chart.getData().getHigh();
    float[] low = chart.getData().getLow();
    int n = high.length;
    // Two bars are needed to choose the starting direction; the output has n-1 values, one per bar
    // from index 1.
    if(n<2) return new float[0];
    float[] v = new float[n-1];
    Max = high[0];
    Min = low[0];
    
    // Starts short, with the stop at bar 0's high, when the high rose by less than the low;
    // otherwise starts long with the stop at bar 0's low. Highs 10 to 11 and lows 9 to 9.5 compare
    // 1 < 0.5, which is false, so the series starts long.
    if((high[1]-high[0])<(low[1]-low[0])) {
      pSAR = Max;
      Position = -1;
    }

    else {
      pSAR = Min;
      Position = 1;
    } 

    MinAF = step;
    MaxAF = max;
    pAF = MinAF;
    SAR = pSAR;
    Hi = Max;
    Lo = Min;
    pHi = Hi;
    pLo = Lo;
    AF = MinAF;
    
    int k=0;
    for(int i=1;i<n;i++) {
      if(Position == 1){ 
        // A new extreme high raises the acceleration factor by one step, but the step is added
        // only while the factor is still below max.
        if(high[i]>Hi) {
          Hi = high[i];
          if(AF<MaxAF) AF += MinAF;
        }
        // The step uses the previous bar's factor and extreme: pSAR 9, pAF 0.02 and pHi 11 give 9
        // + 0.02*2 = 9.04.
        SAR = pSAR+pAF*(pHi-pSAR);
        // A low below the SAR flips to short: the SAR jumps to the prior extreme high, the factor
        // resets to step and the low extreme restarts at this bar's low.
        if(low[i]<SAR){ 
          Position = -1;
          AF = MinAF; 
          SAR = pHi;
          Hi = 0; 
          Lo = low[i];
        }
      }
      else if(Position == -1){
        if(low[i]<Lo){ 
          Lo = low[i];
          if(AF<MaxAF) AF += MinAF;
        }
        // Mirror of the long case: the SAR moves down toward the lowest low, and a high above it
        // flips back to long at the prior extreme low.
        SAR = pSAR+pAF*(pLo-pSAR);        
        if(high[i]>SAR) { 
          Position = 1;
          AF = MinAF;
          SAR = pLo; 
          Lo = 0; 
          Hi = high[i];
        }
      }
      // Carrying this bar's values forward makes the next bar's step use them, even when a
      // reversal has just occurred.
      pSAR = SAR;
      pAF = AF;
      pHi = Hi;
      pLo = Lo;
      v[k] = SAR;
      k++;
    } 
    return v;
  }
  
  /**returns the Price channel high */
  public static float[] pricechannelhigh(Chart chart, int period) {
    float[] high = chart.getData().getHigh();
    int n = high.length;
    // Value k is the highest high of the period bars before bar period+k, excluding that bar
    // itself; with period 3 the value for bar 3 looks at highs 2, 1 and 0, and the output has
    // n-period values.
    int na = n - period;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    float t;
    for(int i=period, k=0;i<n;i++, k++) {
      t = high[i-1];
      for(int j=2;j<=period;j++) {
        if(high[i-j]>t) {
          t = high[i-j];
        }
      }
      v[k] = t;
    }
    return v;
  }
  
  /**the Price channel low */
  public static float[] pricechannellow(Chart chart, int period) {
    float[] low = chart.getData().getLow();
    int n = low.length;
    // Mirror of pricechannelhigh: the lowest low of the period bars before each bar from index
    // period.
    int na = n - period;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    float t;
    for(int i=period, k=0;i<n;i++, k++) {
      t = low[i-1];
      for(int j=2;j<=period;j++) {
        if(low[i-j]<t) {
          t = low[i-j];
        }
      }
      v[k] = t;
    }
    return v;
  }
  
  /**returns the top bollinger band
   @param period the period for the moving average
   @param method the method of moving average*/
  public static float[] bbandtop(float[] s, float[] vol, int period, int method, float dev) {
    // Each band value is the moving average plus dev times the population standard deviation, read
    // at the same position in both arrays. For methods whose output starts at bar period-1 (SMA,
    // EMA, WMA, TSF, volume adjusted), both arrays begin at the same bar. Average 20, deviation 2
    // and dev 2 give 24.
    float[] a = mov(s, vol, period, method);
    float[] d = stdev(s, period);
    float[] v = new float[a.length];
    for(int i=0;i<a.length;i++) {
      v[i] = a[i] + d[i]*dev;
    }
    return v;
  }
  
  /**returns the bottom bollinger band*/  
  public static float[] bbandbot(float[] s, float[] vol, int period, int method, float dev) {
    // Mirror of bbandtop: average 20, deviation 2 and dev 2 give 16.
    float[] a = mov(s, vol, period, method);
    float[] d = stdev(s, period);
    float[] v = new float[a.length];
    for(int i=0;i<a.length;i++) {
      v[i] = a[i] - d[i]*dev;
    }
    return v;
  }

  /**computes the dema of the array*/
  public static float[] computeDEMA(float[] s, int period) {
    int n = s.length;
    float[] d = new float[n];
    // Standard EMA factor 2/(period+1); period 9 gives 0.2.
    float f = 2f/(period+1);
    float[] a = new float[n];
    // The first EMA is seeded with the first input and runs over the whole series.
    a[0] = s[0];
    for(int i=1;i<n;i++) {
      a[i] = a[i-1] + (s[i] - a[i-1])*f;
    }
    float[] a2 = new float[n];
    // The EMA of the EMA is seeded at index period-1, so its earlier entries stay zero.
    a2[period-1] = a[period-1];
    for(int i=period;i<n;i++) {
      a2[i] = a2[i-1] + (a[i] - a2[i-1])*f;
    }
    // DEMA = 2*EMA - EMA(EMA), written only from 2*period-2; EMA 10 and double EMA 9 give 11.
    for(int i=2*period-2;i<n;i++) {
      d[i] = 2*a[i] - a2[i];
    }
    return d;    
  }
  
  /**computes the tema of the array*/
  public static float[] computeTEMA(float[] s, int period) {
    int n = s.length;
    float[] d = new float[n];
    float f = 2f/(period+1);
    float[] a = new float[n];
    a[0] = s[0];
    for(int i=1;i<n;i++) {
      a[i] = a[i-1] + (s[i] - a[i-1])*f;
    }
    float[] a2 = new float[n];
    a2[period-1] = a[period-1];
    for(int i=period;i<n;i++) {
      a2[i] = a2[i-1] + (a[i] - a2[i-1])*f;
    }
    float[] a3 = new float[n];
    // The third EMA is seeded at 2*period-2, where the second one has run period-1 steps.
    a3[2*period-2] = a2[2*period-2];
    for(int i=2*period-1;i<n;i++) {
      a3[i] = a3[i-1] + (a2[i] - a3[i-1])*f;
    }
    // TEMA = 3*EMA - 3*EMA2 + EMA3; with values 10, 9 and 8.5 this gives 30 - 27 + 8.5 = 11.5.
    for(int i=3*period-3;i<n;i++) {
      d[i] = 3*a[i] - 3*a2[i] + a3[i];
    }
    return d;
  }
  
  /**computes the time series forecast: the linear regression of each period evaluated at its last point*/
  public static float[] computeTSMA(float[] s, int period) {
    int n = s.length;
    float[] d = new float[n];
    float[] a = new float[period];
    // Each window is copied oldest first into a and paired with x positions 1..period, so s[i]
    // sits at x = period.
    for(int i=period-1;i<n;i++) {
      for(int j=0;j<period;j++) {
        a[period-1-j] = s[i-j];
      }      
      float x = 0, y = 0, x2 = 0, xy = 0;
      for(int j=0, k=1;j<period;j++, k++) {
        x += k;
        y += a[j];
        x2 += k*k;
        xy += a[j]*k;
      }
      // Least-squares slope m and intercept c; the line is evaluated at x = period, the current
      // bar. Window 1,2,3 gives sums x=6, y=6, x2=14, xy=14, so m=(42-36)/(42-36)=1, c=0 and the
      // result is 3.
      float m = (period*xy - x*y)/(period*x2 - x*x);
      float c = (y - m*x)/period;
      d[i] = period*m + c;      
    }
    return d;
  }
    
  /**computes the Variable moving average stored in float[] v
   to be called by the method mov(float[] s...) only*/
  public static float[] computeVMA(float[] s, int period) {
    // A 9-bar CMO supplies the volatility ratio |CMO|/100, between 0 and 1, which scales the EMA
    // factor; period 9 (factor 0.2) with CMO 50 weights the new input by 0.1.
    float[] cm = computeCMO(s, 9);
    float sm = 2f/(period+1);
    float[] v = new float[s.length];
    // Seeded at index 21, so entries before it stay zero and the input must have at least 22
    // values.
    v[21] = s[21];
    for(int i=22;i<s.length;i++) {
      float vr = fabs(cm[i])/100;
      float smvr = sm*vr;
      v[i] = smvr*s[i] + (1-smvr)*v[i-1];
    }    
    return v;    
  }
  
  /**computes the triangular moving average (simple moving average of the simple moving average)*/
  public static float[] computeTMA(float[] s, int period) {
    // First pass: SMA from index period-1. The second pass starts at 2*period-2, so its window
    // reads only filled SMA entries; with period 3, the value at index 4 averages d[2..4].
    float[] d = new float[s.length];
    for(int i=period-1;i<s.length;i++) {
      float sum = 0;
      for(int j=0;j<period;j++) {
        sum += s[i-j];
      }
      d[i] = sum/period;
    }
    float[] v = new float[s.length];
    for(int i=2*period-2;i<s.length;i++) {
      float sum = 0;
      for(int j=0;j<period;j++) {
        sum += d[i-j];        
      }
      v[i] = sum/period;
    }
    return v;    
  }
   
  /**computes the weighted moving average stored in float[] v*/
  public static float[] computeWMA(float[] s, int period) {
    float[] d = new float[s.length];
    // Weights run from period for the newest value down to 1, and the divisor is their sum: period
    // 3 gives (3*s[i] + 2*s[i-1] + s[i-2])/6.
    int div = (period*(period+1))/2;
    for(int i=period-1;i<s.length;i++) {
      float sum = 0;
      for(int j=0;j<period;j++) {
        sum += (period-j)*s[i-j];
      }
      d[i] = sum/div;
    }
    return d;
  }

  /**computes the volume adjusted moving average*/
  public static float[] computeVAMA(float[] s, float[] vol, int period) {
    // Sum of price times volume over the window, divided by the summed volume: prices 10 and 12
    // with volumes 1 and 3 give (10+36)/4 = 11.5.
    float[] d = new float[s.length];
    for(int i=period-1;i<s.length;i++) {
      float sum = 0;
      int vsum = 0;
      for(int j=0;j<period;j++) {
        sum += s[i-j]*vol[i-j];
        vsum += vol[i-j];
      }      
      d[i] = sum/vsum;
    }
    return d;    
  }
  
  /**computes the simple moving average stored in float[] v*/
  public static float[] computeSMA(float[] s, int period) {
    // Each window is summed afresh, costing n*period additions; the first period-1 entries stay
    // zero.
    float[] d = new float[s.length];
    for(int i=period-1;i<s.length;i++) {
      float sum = 0;
      for(int j=0;j<period;j++) {
        sum += s[i-j];
      }
      d[i] = sum/period;
    }
    return d;
  }
  
  /**computes the exponential moving average stored in float[] v*/
  public static float[] computeEMA(float[] s, int period) {
    float[] d = new float[s.length];
    // Seeded with s[0], so every entry is filled; period 3 gives factor 0.5, and inputs 10, 14
    // give 10, 12.
    float f = 2f/(period+1);
    d[0] = s[0];
    for(int i=1;i<s.length;i++) {
      d[i] = d[i-1] + (s[i] - d[i-1])*f;
    }
    return d;
  }
  
  /**computes the linear regression*/
  public static float[] computeLINEARREG(float[] s, int period) {
    int n = s.length;
    float[] d = new float[n];
    float[] a = new float[period];
    for(int i=period-1;i<n;i++) {
      for(int j=0;j<period;j++) {
        a[period-1-j] = s[i-j];
      }      
      float x = 0, y = 0, x2 = 0, xy = 0;
      for(int j=0, k=1;j<period;j++, k++) {
        x += k;
        y += a[j];
        x2 += k*k;
        xy += a[j]*k;
      }
      float m = (period*xy - x*y)/(period*x2 - x*x);
      float c = (y - m*x)/period;
      // fc is the fitted line at x = period, the position of s[i]; subtracting one slope gives the
      // line at x = period-1, so window 1,2,3 yields 2.
      float fc = period*m + c;
      d[i] = fc - m;
    }
    return d;
  }
  
  /**computes the linear regression slope*/
  public static float[] computeLINEARREGSLOPE(float[] s, int period) {
    int n = s.length;
    float[] d = new float[n];
    float[] a = new float[period];
    for(int i=period-1;i<n;i++) {
      for(int j=0;j<period;j++) {
        a[period-1-j] = s[i-j];
      }      
      float x = 0, y = 0, x2 = 0, xy = 0;
      for(int j=0, k=1;j<period;j++, k++) {
        x += k;
        y += a[j];
        x2 += k*k;
        xy += a[j]*k;
      }
      float m = (period*xy - x*y)/(period*x2 - x*x);
      // Only the least-squares slope is kept; window 1,2,3 gives 1.
      d[i] = m;
    }
    return d;
  }  
  
  /**computes the standard deviation*/
  public static float[] computeSTDEV(float[] s, int period) {
    int n = s.length;
    float[] d = new float[n];
    // Population deviation, dividing by period: values 2 and 4 have mean 3 and squared deviations
    // summing to 2, so sqrt(2/2) = 1.
    for(int i=period-1;i<n;i++) {
      float avg = 0;
      for(int j=0;j<period;j++) {
        avg += s[i-j];
      }
      avg /= period;
      float dev = 0;
      for(int j=0;j<period;j++) {
        float diff = s[i-j] - avg;
        dev += diff*diff;
      }     
      d[i] = (float) Math.sqrt(dev/period);
    }
    return d;
  }  
  
  /**computes the standard error*/
  public static float[] computeSTDERR(float[] s, int period) {
    int n = s.length;
    float[] d = new float[n];
    float[] a = new float[period];
    for(int i=period-1;i<n;i++) {
      for(int j=0;j<period;j++) {
        a[period-1-j] = s[i-j];
      }      
      float x = 0, y = 0, x2 = 0, xy = 0, y2 = 0;
      for(int j=0, k=1;j<period;j++, k++) {
        x += k;
        y += a[j];
        x2 += k*k;
        xy += a[j]*k;
        y2 += a[j]*a[j];
      }
      // Standard error of the estimate from the window sums: a1 and a3 are period times the sum of
      // squares minus the squared sum for y and x, a2 is the cross term, and a4 is the residual. A
      // perfectly linear window such as 1,2,3 gives a4 = 6 - 36/6 = 0.
      float a1 = period*y2 - y*y;
      float a2 = period*xy - x*y;
      float a3 = period*x2 - x*x;
      float a4 = a1 - a2*a2/a3;
      d[i] = (float) Math.sqrt(a4/(period*(period-2)));
    }
    return d;
  }  
    
  /**
   * calculates the Chande Momentum Oscillator stored in v[i]
   * @param period timeframe
   */
  public static float[] computeCMO(float[] s, int period) {      
    float[] v = new float[s.length];
    float[] a = new float[s.length];
    float[] a2 = new float[s.length];
    // a holds each bar's gain and a2 each bar's loss against the previous value; an unchanged
    // value adds to neither, and index 0 stays zero.
    for(int i=1;i<s.length;i++) {
      a[i] = 0; a2[i] = 0;
      if(s[i]>s[i-1]) a[i] = s[i] - s[i-1];
      if(s[i]<s[i-1]) a2[i] = s[i-1] - s[i];
    }
    // From index period, sums the gains and losses of bars i-period+1..i, so bar 0 is never
    // included.
    for(int i=period;i<s.length;i++) {
      float ups = 0;
      float downs = 0;
      for(int j=0;j<period;j++) {
        ups += a[i-j];
        downs += a2[i-j];
      }
      // A window with no movement yields 0 instead of dividing by zero; gains 3 and losses 1 give
      // (3-1)/(3+1)*100 = 50.
      if(ups == 0 && downs == 0) v[i] = 0;
      else v[i] = (ups-downs)/(ups+downs)*100;
    }
    return v;
  }
      
  /**True range*/
  public static float[] computeTR(float[] h, float[] l, float[] c) {
    int n = c.length;
    float[] a = new float[n];
    // Index 0 stays zero because it has no previous close; the result is the largest of high-low,
    // high minus previous close, and previous close minus low. High 12, low 10 and previous close
    // 9 give 3.
    for(int i=1;i<n;i++) {
      float hl = h[i] - l[i];
      float hc = h[i] - c[i-1];
      float cl = c[i-1] - l[i];
      if(hc>hl) hl = hc;
      if(cl>hl) hl = cl;
      a[i] = hl;
    }
    return a;    
  }
  
  /**plus directional movement of each bar*/
  public static float[] computePDM1(float[] h, float[] l) {    
    int n = h.length;
    float[] a = new float[n];
    for(int i=1;i<n;i++) {
      // An up move counts only when it is positive and larger than the down move: high 10 to 11
      // against low 9.5 to 9 gives 1. A tie leaves zero in both this and the minus series.
      if(h[i]-h[i-1] > l[i-1]-l[i] && h[i] > h[i-1]) a[i] = h[i] - h[i-1];
    }
    return a;
  }
  
  /**minus directional movement of each bar*/
  public static float[] computeMDM1(float[] h, float[] l) {    
    int n = h.length;
    float[] a = new float[n];
    for(int i=1;i<n;i++) {
      // Mirror of the plus case: a down move counts only when it is positive and larger than the
      // up move.
      if(l[i-1]-l[i] > h[i]-h[i-1] && l[i-1] > l[i]) a[i] = l[i-1] - l[i];
    }
    return a;
  }  
  
  /**Wilder's running sum: starts with the sum of the first period values*/
  public static float[] computeSmoothed(float[] s, int period) {
    int n = s.length;
    float[] a = new float[n];
    // The seed at index period-1 is the sum, not the average, of the first period inputs; each
    // later entry drops 1/period of the previous sum and adds the new input. Sum 30 with period 3
    // and new input 6 gives 30 - 10 + 6 = 26. Ratios of two such sums cancel the scale, which is
    // how pdi, mdi and dx use it.
    for(int i=0;i<period;i++) {
      a[period-1] += s[i];
    }
    for(int i=period;i<n;i++) {
      a[i] = a[i-1] - a[i-1]/period + s[i];
    }
    return a;
  }

  /**presenting the oscillator as a difference between two moving averages with different periods*/
  public static float[] computeOsc(float[] s, int period, int period2, int m, int dm) {
    float[] vol = new float[0];
    // The periods are swapped if needed, so sm is always the shorter average.
    if (period2<period) {
      int t = period;
      period = period2;
      period2 = t;
    }
    // An empty volume array is passed, so only the methods that ignore volume apply here.
    float[] sm = mov(s, vol, period, m);
    float[] lm = mov(s, vol, period2, m);
    int n = lm.length;
    if (n<=0) return new float[0];
    float[] v = new float[n];
    // With the same method, the shorter average has more values, and off skips its extra leading
    // entries so both refer to the same bar: 30 inputs with SMA periods 5 and 10 give 26 and 21
    // values, so off = 5.
    int off = sm.length - n;
    for (int i = 0;i<n;i++) {
      // absolute difference, otherwise in percent of the long average
      if (dm==0)
        v[i] = sm[off + i] - lm[i];
      else
        v[i] = (sm[off + i] - lm[i]) / lm[i]*100;
    }
    return v;
  }  
  
  //================================ START INDICATORS API
  
  /**returns the swing index*/
  public static float[] swing(Chart chart, float lmove) {
    float[] open = chart.getData().getOpen();
    float[] high = chart.getData().getHigh();
    float[] low = chart.getData().getLow();
    float[] close = chart.getData().getClose();
    int n = close.length;
    // One value per bar from index 1, comparing each bar with the previous one, so n-1 values.
    int na = n - 1;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    float[] values = new float[na];
    values[0] = 0;
    for(int i=1, k=0;i<n;i++, k++) {
      float Oy = open[i-1];
      float Ot = open[i];
      float Ht = high[i];
      float Lt = low[i];
      float Cy = close[i-1];
      float Ct = close[i];
      
      // K is the larger distance of the current high or low from the previous close.
      float K = fmax(fabs(Ht-Cy), fabs(Lt-Cy));
      float A = fabs(Ht-Cy);
      float B = fabs(Lt-Cy);
      float C = fabs(Ht-Lt);
      float R = 0;
      // R depends on which of A, B and C is strictly largest; if two tie for the largest, R stays
      // 0 and the bar's value becomes 0.
      if(A>B && A>C) {
        R = fabs(Ht-Cy) - 0.5f*fabs(Lt-Cy) + 0.25f*fabs(Cy-Oy);
      }
      else if(B>A && B>C) {
        R = fabs(Lt-Cy) - 0.5f*fabs(Ht-Cy) + 0.25f*fabs(Cy-Oy);
      }
      else if(C>A && C>B) {
        R = fabs(Ht-Lt) + 0.25f*fabs(Cy-Oy);
      }
      float v;
      if(R>0 && lmove>0) {
        // Example: previous open and close 10, open 10, high 12, low 9, close 11 give A=2, B=1,
        // C=3, so R=3 and K=2; with lmove 10 the value is 50*1.5/3*2/10 = 5.
        v = 50*(Ct-Cy+0.5f*(Ct-Ot)+0.25f*(Cy-Oy))/R*K/lmove;
      }
      else {
        v = 0;      
      }
      values[k] = v;
    }
    return values;
  }
  
  /**returns the accumulative swing indicator*/
  public static float[] aswing(Chart chart, float lmove) {
    float[] s = swing(chart, lmove);
    float[] v = new float[s.length];
    float acc = 0; 
    // Running total of the swing values, starting with the first bar's value.
    for(int i=0;i<s.length;i++) {
      acc += s[i];
      v[i] = acc;
    }
    return v;
  }
  
  /**Accumulation/Distribution Indicator*/
  public static float[] ad(Chart chart) {
    float[] h = chart.getData().getHigh();
    float[] l = chart.getData().getLow();
    float[] c = chart.getData().getClose();
    float[] vol = chart.getData().getVolume();
    int n = c.length;
    float[] v = new float[n];
    float ad = 0;
    float acc = 0;
    for(int i=0;i<n;i++) {
      // The close location (2c-h-l)/(h-l) runs from -1 at the low to +1 at the high and is scaled
      // by volume; high 12, low 8, close 11 and volume 100 give 50. Bars with no range add 0.
      if(h[i]!=l[i]) ad = (2*c[i]-h[i]-l[i])/(h[i]-l[i])*vol[i];
      else ad = 0;
      acc += ad;
      v[i] = acc;
    }
    return v;
  }
    
    /**
     * returns the Aroon up line: the share of the period left since the highest high, in percent
     */
    public static float[] aroonup(Chart chart, int period) {
      float[] high = chart.getData().getHigh();
        int n = high.length;
        int na = n - period;
        if (na<0) na = 0;
        if (na<=0) return new float[0];
        float[] v = new float[na];
        // For each bar from index period, scans the period bars before it; pos counts bars back to
        // the highest high, and the strict comparison keeps the more recent bar on ties. Period 10
        // with the high 3 bars back gives 70; the output has n-period values.
        for(int i=period, k=0;i<n;i++, k++) {
          int pos = 0;
          float h = high[i];
          for(int j=1;j<=period;j++) {
            if(high[i-j]>h) {
              pos = j;
              h = high[i-j];
            }
          }
          v[k] = (period-pos)*100f/period;
        }
        return v;
      }
    /**
     * returns the Aroon down line: the share of the period left since the lowest low, in percent
     */
    public static float[] aroondown(Chart chart, int period){
        float[] low = chart.getData().getLow();
        int n = low.length;
        int na = n - period;
        if (na<0) na = 0;
        if (na<=0) return new float[0];
        float[] v = new float[na];
        // Mirror of aroonup using the lowest low; pos is 0 when no earlier low is lower than the
        // current one.
        for(int i=period, k=0;i<n;i++, k++) {
          int pos = 0;
          float l = low[i];
          for(int j=1;j<=period;j++) {
            if(low[i-j]<l) {
              pos = j;
              l = low[i-j];
            }
          }
          v[k] = (period-pos)*100f/period;
        }
        return v;
      }

    /**
     * Aroon Oscillator: Aroon up minus Aroon down
     */
    public static float[] aroonosc(Chart chart, int period){
        float[] aup = aroonup(chart, period);
        float[] adown = aroondown(chart, period);
        // Both series have the same length and alignment, so the up array is overwritten in place
        // with values from -100 to 100.
        for(int i = 0; i < aup.length; i++){
            aup[i] =  aup[i] - adown[i];
        }
        return aup;
    }


    /**returns the average true range*/
  public static float[] atr(Chart chart, int period) {
    float[] h = chart.getData().getHigh();
    float[] l = chart.getData().getLow();
    float[] c = chart.getData().getClose();
    int n = c.length;
    // Output has n-period+1 values, with v[0] aligned to bar period-1.
    int na = n - (period-1);
    if(na<0) na = 0;    
    if(na<=0) return new float[0];
    float[] v = new float[na];
    float[] a = new float[n];
    // Bar 0 uses high minus low because there is no previous close, unlike computeTR, which leaves
    // it zero.
    a[0] = h[0] - l[0];
    for(int i=1;i<n;i++) {
      float hl = h[i] - l[i];
      float hc = h[i] - c[i-1];
      float cl = c[i-1] - l[i];
      if(hc>hl) hl = hc;
      if(cl>hl) hl = cl;
      a[i] = hl;
    }
    float sum = 0;
    for(int i=0;i<period;i++) {
      sum += a[i];
    }
    // The seed is the average true range of the first period bars, followed by Wilder smoothing;
    // period 14, previous value 2 and true range 3.4 give 2 + 1.4/14 = 2.1.
    v[0] = sum/period;
    for(int i=period, k=1;i<n;i++,k++) {
      v[k] = (a[i]-v[k-1])/period + v[k-1];
    }    
    return v;
  }
  
  /**returns the Chaikin Oscillator */
  public static float[] co(Chart chart) {
    float[] v = ad(chart);
    // The 3- and 10-period EMAs of the A/D line are both seeded at its first value; the difference
    // is formed from index 9 and the first 9 entries are dropped, leaving n-9 values.
    float[] v3 = computeEMA(v, 3);
    float[] v10 = computeEMA(v, 10);
    for(int i=9;i<v.length;i++) {
      v3[i] -= v10[i];
    }
    return fshift(v3, 9);
  }
      
  /**Chaikin Money flow
   * The sum of the money flow volume over the period divided by the sum of the volume over the same period,
   * where money flow volume = ((2*Close-High-Low)/(High-Low))*Volume
   */
  public static float[] cmf(Chart chart, int period) {
    float[] high = chart.getData().getHigh();
    float[] low = chart.getData().getLow();
    float[] close = chart.getData().getClose();
    float[] volume = chart.getData().getVolume();
    int n = close.length;
    int na = n - (period-1);
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    float[] a = new float[n];
    // a becomes each bar's money flow volume, and bars with no range contribute 0.
    for(int i=0;i<n;i++) {
      a[i] = 2*close[i]-high[i]-low[i];
      a[i] *= volume[i];
      float hl = high[i] - low[i];
      if(hl!=0) a[i] /= hl;
      else a[i] = 0;
    }
    // One ratio of window sums per bar from period-1: money flows 50 and -20 over volumes 100 and
    // 100 give 30/200 = 0.15.
    for(int i=period-1, k=0;i<n;i++,k++) {
      float aclv = 0, av = 0;
      for(int j=0;j<period;j++) {
        aclv += a[i-j];
        av += volume[i-j];
      }      
      v[k] = aclv/av;
    }
    return v;
  }
  
  /**Chande Momentum Oscillator*/
  public static float[] cmo(float[] s, int period) {
    int n = s.length;
    // computeCMO is first filled at index period, so period entries are dropped and n-period
    // values remain.
    int na = n - period;
    if(na<=0) return new float[0];
    return fshift(computeCMO(s, period), period);
  }
  
  /**Commodity Channel Index*/
  public static float[] cci(Chart chart, int period) {
    float[] h = chart.getData().getHigh();
    float[] l = chart.getData().getLow();
    float[] c = chart.getData().getClose();
    int n = c.length;
    int na = n - (period-1);
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    float[] a = new float[n];
    for(int i=0;i<n;i++) {
      a[i] = (h[i]+l[i]+c[i])/3;
    }
    
    float[] v = new float[na];
    // For each window, the typical-price SMA and the mean absolute deviation from it are computed.
    for(int i=period-1, k=0;i<a.length;i++, k++) {
      float ma = 0;
      for(int j=0;j<period;j++) {
        ma += a[i-j];
      }
      ma /= period;
      float av = 0;
      for(int j=0;j<period;j++) {
        av += fabs(a[i-j]-ma);
      }
      av /= period;
      // Typical price 12, average 10 and mean deviation 1 give (12-10)/0.015 = 133.3.
      av *= .015;
      v[k] = (a[i]-ma)/av;
    }    
    return v;
  }  

  /**Detrended price oscillator
   * @param period the timeframe*/
  public static float[] dpo(Chart chart, int period) {
    float[] close = chart.getData().getClose();
    int n = close.length;
    // max(period-1, period/2+1) leading bars cannot be computed; period 20 skips 19, giving n-19
    // values.
    int na = n - Math.max(period-1, period/2+1);
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    // Compares the close n2 bars back with the current SMA. Example: period 20 gives n2 = 11. For
    // periods under 3, n2 exceeds period - 1, so the first value waits for bar n2.
    int n2 = period/2+1;
    for(int i=Math.max(period-1, n2), k=0;i<n;i++, k++) {
      float acc = 0;
      for(int j=0;j<period;j++) {
        acc += close[i-j];
      }
      v[k] = close[i-n2] - acc/period;
    }
    return v;
  }
  
  /**
   * Plus Directional Indicator (+DI)
   */
  public static float[] pdi(Chart chart, int period){
    float[] h = chart.getData().getHigh();
      float[] l = chart.getData().getLow();
      float[] c = chart.getData().getClose();
      int n = c.length;
      int na = (n - period);
      if(na<0) na = 0;
      if(na<=0) return new float[0];
      float[] a = new float[na];
      // Both inputs are Wilder running sums, so their ratio is +DI in percent. The loop starts at
      // index period and rounds to whole numbers: sums 30 and 120 give 25.
      float[] dmp = computeSmoothed(computePDM1(h, l), period);
      float[] tr = computeSmoothed(computeTR(h,l,c), period);

      for(int i=period, k=0;i<n;i++, k++) {
          a[k] = Math.round(100*dmp[i]/tr[i]);
      }
      return a;
  }
  /**
   * Minus Directional Indicator (-DI)
   */
  public static float[] mdi(Chart chart, int period){
    float[] h = chart.getData().getHigh();
      float[] l = chart.getData().getLow();
      float[] c = chart.getData().getClose();
      int n = c.length;
      int na = (n - period);
      if(na<0) na = 0;
      if(na<=0) return new float[0];
      float[] a = new float[na];
      // Same as pdi but with minus directional movement.
      float[] dmm = computeSmoothed(computeMDM1(h, l), period);
      float[] tr = computeSmoothed(computeTR(h,l,c), period);

      for(int i=period, k=0;i<n;i++, k++) {
          a[k] = Math.round(100*dmm[i]/tr[i]);
      }
      return a;
  }

  /**
   * Directional movement (Index)
   */
  public static float[] dx(Chart chart, int period){
    float[] h = chart.getData().getHigh();
      float[] l = chart.getData().getLow();
      float[] c = chart.getData().getClose();
      int n = c.length;
      int na = (n - period);
      if(na<0) na = 0;
      if(na<=0) return new float[0];
      float[] a = new float[na];
      float[] dmp = computeSmoothed(computePDM1(h, l), period);
      float[] dmm = computeSmoothed(computeMDM1(h, l), period);
      float[] tr = computeSmoothed(computeTR(h,l,c), period);

      for(int i=period, k=0;i<n;i++, k++) {
          // The two DIs are rounded before forming DX = |pd-md|/(pd+md)*100, which is also
          // rounded; 25 and 15 give 25.
          float pd = Math.round(100*dmp[i]/tr[i]);
          float md = Math.round(100*dmm[i]/tr[i]);
          float sum = pd+md;
          float diff = pd-md;
          if(diff<0) diff = -diff;
          a[k] = Math.round(100*diff/sum);
      }
      return a;
  }
  /**
   * Average Directional Movement (Index)
   * ADMI
   */
  public static float[] adx(Chart chart, int period) {
      float[] h = chart.getData().getHigh();
      float[] l = chart.getData().getLow();
      float[] c = chart.getData().getClose();
      int n = c.length;
      // Output has n-2*period+1 values: DX starts at index period, and its first period values are
      // averaged for the seed.
      int na = n - 2*period+1;
      if(na<0) na = 0;
      if(na<=0) return new float[0];
      float[] a = new float[na];
      float[] dmp = computeSmoothed(computePDM1(h, l), period);
      float[] dmm = computeSmoothed(computeMDM1(h, l), period);
      float[] tr = computeSmoothed(computeTR(h,l,c), period);
      float[] dx = new float[n];
      for(int i=period;i<n;i++) {
          float pd = Math.round(100*dmp[i]/tr[i]);
          float md = Math.round(100*dmm[i]/tr[i]);
          float sum = pd+md;
          float diff = pd-md;
          if(diff<0) diff = -diff;
          dx[i] = Math.round(100*diff/sum);
      }
      float sum = 0;
      // The seed is the mean of dx[period..2*period-1], stored at a[0].
      for(int i=period;i<period+period;i++) sum +=dx[i];
      a[0] = Math.round(sum/period);
      for(int i=period+period, k=1;i<n;i++, k++) {
          // Wilder smoothing rounded at each step: period 14, previous 20 and DX 34 give
          // round((260+34)/14) = 21.
          a[k] = Math.round((a[k-1]*(period-1)+dx[i])/period);
      }
      return a;
  }
  /**
   * ADX Rating
   */
  public static float[] adxr(Chart chart, int period){
      float[] d = adx(chart, period);
      int n = d.length;
      int na = n - period+1;
      if(na<0) na = 0;
      if(na<=0) return new float[0];
      float[] a = new float[na];
      // Averages each ADX with the one period-1 values earlier and rounds the result; 20 and 30
      // give 25.
      for(int i=period-1, k=0;i<n;i++, k++) {
          a[k] = Math.round((d[i]+d[i-period+1])/2);
      }
      return a;
  }

  /**Ease of movement (Index)*/
  public static float[] emv(Chart chart, int p, int m) {
    float[] h = chart.getData().getHigh();
    float[] l = chart.getData().getLow();
    float[] v = chart.getData().getVolume();
    int n = h.length;
    if(n<2) return new float[0];
    // One value per bar from index 1: midpoint move times range times 10000, divided by volume.
    // High 12, low 10, previous high 11, previous low 9 and volume 20000 give 10000*1*2/20000 = 1;
    // mov then smooths the result with method m.
    float[] d = new float[n-1];
    for(int i=1, k=0;i<n;i++, k++) {
      float hl = h[i]-l[i];
      float mm = (h[i]+l[i])/2-(h[i-1]+l[i-1])/2;
      d[k] = 10000*mm*hl/v[i];
    }
    return mov(d, v, p, m);
  }

  /**Forecast Oscillator*/
  public static float[] forecastosc(float[] s, int period) {
    int n = s.length;
    int na = n - period;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    float[] d = computeTSMA(s, period);
    for(int i=period, j=0;i<n;i++, j++) {
      // Each value is compared with the forecast fitted through the previous bar, as a percent of
      // the current value: 105 against 100 gives about 4.76.
      v[j] = (s[i] - d[i-1])/s[i]*100;
    }
    return v;
  }
  
  /**Intraday Momentum Index*/
  public static float[] imi(Chart chart, int period) {
    float[] open = chart.getData().getOpen();
    float[] close = chart.getData().getClose();
    int n = close.length;
    int na = n - period+1;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    // t sums the absolute candle bodies and u only the rising ones; bodies +2, -1 and +1 give 3/4,
    // or 75. A window with no bodies gives 0.
    for(int i=period-1, k=0;i<n;i++, k++) {
      float t = 0; float u = 0;
      for(int j=0;j<period;j++) {
        float c = close[i-j]-open[i-j];
        if(c>0) {
          u += c;
          t += c;
        }
        else {
          t -= c;
        }
      }
      v[k] = t!=0?100*u/t:0;
    }
    return v;
  }

  /**Klinger Volume Oscillator*/
  public static float[] kvo(Chart chart) {
    float[] high = chart.getData().getHigh();
    float[] low = chart.getData().getLow();
    float[] close = chart.getData().getClose();
    float[] vol = chart.getData().getVolume();
    int n =  close.length;
    int na = n - 55;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    int t = 0; float tp1 = 0; float tp = 0; int t1 = 0; float dm1 = 0, dm = 0, cm = 0;
    float[] a = new float[n];
    tp1 = (high[0]+low[0]+close[0])/3;
    t1 = 0;
    dm1 = high[0]-low[0];
    cm = 0;    
    for(int i=1;i<n;i++) {
        // The trend is +1 only when the typical price rose; an unchanged price counts as -1.
        t = -1;
        tp = (high[i]+low[i]+close[i])/3;
        dm = high[i]-low[i];
        if(tp>tp1) t =1;
        // While the trend holds, the cumulative measurement keeps adding each bar's range; on a
        // change it restarts from the previous and current ranges.
        if(t==t1) cm = cm + dm;
        else cm = dm1+dm;
        float vf = 0;
        // Volume force is the magnitude of vol*2*(dm/cm - 1), signed by the trend.
        if(cm!=0) vf = vol[i]*2*(dm/cm-1);
        if(vf<0) vf = -vf;
        a[i] = vf*t;
        t1 = t;
        tp1 = tp;
        dm1 = dm;
    }
    float f34 = 2f/(34+1);
    float f55 = 2f/(55+1);
    // Both EMAs are seeded from a[1], since a[0] holds no force, and the loop starts at index 2.
    float e34 = a[1], e55 = a[1];
    for(int i=2, k=0;i<n;i++) {
        float e1 = e34 + (a[i] - e34)*f34;
        float e2 = e55 + (a[i] - e55)*f55;
        // Output starts at index 55, so the longer EMA has warmed up before its first value,
        // giving n-55 values.
        if(i>=55) v[k++] = e1 - e2;
        e34 = e1;
        e55 = e2;
    }    
    return v;
  }  
  
  /**returns the linear regression*/
  public static float[] linearreg(float[] s, int period) {
    int n = s.length;
    int na = n - period+1;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    // Drops the period-1 entries before the first full regression window.
    return fshift(computeLINEARREG(s, period), period-1);
  }
  
  /**Linear regression slope*/
  public static float[] linearregslope(float[] s, int period) {
    int n = s.length;
    int na = n - period+1;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    // Same trimming as linearreg, applied to the slope series.
    return fshift(computeLINEARREGSLOPE(s, period), period-1);
  }  
  
  /**Moving average convergence/divergence*/
  public static float[] macd(Chart chart) {
    float[] s = chart.getData().getClose();
    int n = s.length;
    int na = n - 25;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    // Both EMAs are seeded with the first close and use fixed factors 0.15 and 0.075.
    float e15 = s[0];
    float e75 = s[0];
    
    for(int i=1, k=0;i<n;i++) {
      float e1 = s[i]*.15f + e15*(1-.15f);
      float e2 = s[i]*.075f + e75*(1-.075f);
      // Values before index 25 are computed but not stored; with close 110 and both EMAs at 100,
      // the new EMAs are 101.5 and 100.75, giving 0.75.
      if(i>=25) v[k++] = e1 - e2;
      e15 = e1;
      e75 = e2;
    }
    return v;
  }
  
  /**Mass index
   * @param period the period for the sum of the EMA ratios*/
  public static float[] mass(Chart chart, int period) {
    float[] high = chart.getData().getHigh();
    float[] low = chart.getData().getLow();
    int n = high.length;
    int na = n - (16+period-1);
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    float[] a = new float[n];
    for(int i=0;i<n;i++) {
      a[i] = high[i] - low[i];
    }

    // EMA 9
    float f = 2f/(9+1);
    float[] a2 = new float[n];
    a2[0] = a[0];
    for(int i=1;i<n;i++) {
      a2[i] = a2[i-1] + (a[i] - a2[i-1])*f;
    }
    
    float[] a3 = new float[n];
    // The EMA of the range EMA is seeded at index 8, where the first EMA has had 8 updates.
    a3[9-1] = a2[9-1];    
    for(int i=9;i<n;i++) {
      a3[i] = a3[i-1] + (a2[i] - a3[i-1])*f;
    }
    
    // From index 16, a is reused to hold the ratio of the single to the double EMA, so its earlier
    // ranges are no longer needed; a zero double EMA gives 0.
    for(int i=16;i<n;i++) {
      a[i] = a3[i]==0?0:a2[i]/a3[i];
    }
    
    // Each output sums period ratios, and the first window begins at index 16, so it reads only
    // ratio entries; n must exceed 16+period-1.
    for(int i=16+period-1, k=0;i<n;i++, k++) {
      float sum = 0;
      for(int j=0;j<period;j++) {
        sum += a[i-j];
      }
      v[k] = sum;
    }
    return v;    
  }
  
  /**Momentum without smoothing: the price as a percentage of the price period steps back*/
  public static float[] mo(float[] s, int period) {
    int n = s.length;
    int na = n - period;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    for(int i=period, j=0;i<s.length;i++, j++) {
      // Price 110 against 100 period bars earlier gives 110.
      v[j] = 100f*s[i]/s[i-period];
    }
    return v;
  }
   
  /**Money Flow Index
   * @param period the period for summation*/
  public static float[] mfi(Chart chart, int period) {
    float[]  h = chart.getData().getHigh();
    float[]  l = chart.getData().getLow();
    float[]  c = chart.getData().getClose();
    float[]  vol = chart.getData().getVolume();
    int n = c.length; 
    int na = n - period;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    
    float[] tp = new float[n];
    for(int i=0;i<n;i++) {
      tp[i] = (h[i]+l[i]+c[i])/3;
    }
    float[] pmf = new float[n];
    float[] nmf = new float[n];
    // Raw money flow is typical price times volume, filed as positive or negative by the direction
    // of the typical price; unchanged bars and bar 0 count in neither.
    for(int i=1;i<n;i++) {
      if(tp[i]>tp[i-1]) pmf[i] = tp[i]*vol[i];
      if(tp[i]<tp[i-1]) nmf[i] = tp[i]*vol[i];
    }

    float[] v = new float[na];
    for(int i=period, k=0;i<n;i++, k++) {
      float sump = 0, sumn = 0; 
      for(int j=0;j<period;j++) {
        sump += pmf[i-j];
        sumn += nmf[i-j];
      }
      float d = sump + sumn;
      // Positive flow as a share of total flow over bars i-period+1..i: sums 300 and 100 give 75,
      // and an empty window gives 0.
      v[k] = d!=0?100*sump/d:0;
    }
    return v;
  }
  
  /** Negative Volume Index*/
  public static float[] nvi(Chart chart, float[] s) {
    float[] volume = chart.getData().getVolume();
    int n = s.length;
    float[] v = new float[n];
    // Starts at 1000 and changes only on bars whose volume is below the previous bar's, by the
    // percent change of s; 1000 with s moving from 100 to 102 becomes 1020.
    v[0] = 1000;
    for(int i=1;i<n;i++) {
      if(volume[i]<volume[i-1]) {      
        v[i] = v[i-1] + (s[i] - s[i-1])/ s[i-1] * v[i-1];
      }
      else {
        v[i] = v[i-1];
      }
    }    
    return v;
  }
  
  /**On Balance Volume*/
  public static float[] obv(Chart chart, float[] s) {
    float[] volume = chart.getData().getVolume();
    int n = s.length;
    float[] v = new float[n];
    // Adds volume on up bars and subtracts it on down bars; the fixed starting 0 is dropped,
    // leaving n-1 values.
    v[0] = 0;
    for(int i=1;i<n;i++) {
      v[i] = v[i-1];
      if(s[i]>s[i-1]) {
        v[i] += volume[i];        
      }
      else if(s[i]<s[i-1]) {
        v[i] -= volume[i];
      }
    }
    return fshift(v, 1);
  }
  
  /**Percentage, just to have some indicator w/o taking into account the volume. (s[i]-s[0])/s[0]*100 */
  public static float[] per(float[] s) {
    int n = s.length;
    float[] d = new float[n];
    // Every value is relative to the first, so 100 followed by 105 gives 5; the first entry,
    // always 0, is dropped.
    float b = s[0];
    for(int i=0;i<n;i++) {
      d[i] = (s[i]-b)/b*100;
    }
    return fshift(d, 1);
  }
  
  /**Positive Volume Index*/
  public static float[] pvi(Chart chart, float[] s) {
    float[] volume = chart.getData().getVolume();
    int n = s.length;
    float[] v = new float[n];
    // Mirror of nvi: changes only on bars whose volume exceeds the previous bar's.
    v[0] = 1000;
    for(int i=1;i<n;i++) {
      if(volume[i]>volume[i-1]) {      
        v[i] = v[i-1] + (s[i] - s[i-1])/ s[i-1] * v[i-1];
      }
      else {
        v[i] = v[i-1];
      }
    }    
    return v;
  }
  
  /**Price Volume Trend*/
  public static float[] pvt(Chart chart, float[] s) {
    float[] volume = chart.getData().getVolume();
    int n = s.length;
    float[] d = new float[n];
    d[0] = 0; 
    for(int i=1;i<n;i++) {
      // Adds volume times the fractional price change: volume 500 with a move from 100 to 102 adds
      // 10.
      d[i] = d[i-1] + volume[i]*(s[i] - s[i-1])/s[i-1];
    }
    return d;
  }  
    
  /**Price oscillator*/
  public static float[] oscp(Chart chart, int period, int period2, int m, int dm) {      
    float[] v = chart.getData().getClose();
    // Feeds the close series to computeOsc, which orders the two periods and aligns the averages.
    return computeOsc(v, period, period2, m, dm);    
  }
  
  /**Volume oscillator
   @param m the method of moving average, as in mov */
  public static float[] oscv(Chart chart, int period, int period2, int m, int dm) {
    float[] v = chart.getData().getVolume();
    // Same as oscp applied to the volume series.
    return computeOsc(v, period, period2, m, dm);
  }  
  
  /**Rate of Change
   0 - s[i]-s[i-period]
   otherwise - (s[i]-s[i-period])/s[i-period]*100*/
  public static float[] roc(float[] s, int period, int method) {
    int n = s.length;
    int na = n - period;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    float[] d = new float[na];
    // Output has n-period values, with d[0] aligned to bar period.
    if(method==0) {
      for(int i=period, k=0;i<n;i++, k++) {
        d[k] = s[i] - s[i-period]; // substracting the values
      }
    }
    else {
      for(int i=period, k=0;i<n;i++, k++) {
        d[k] = (s[i] - s[i-period])/s[i-period]*100; // (p2-p1)/p1*100
      }
    }
    return d;
  }
    
  /** Q-Stick: moving average of the difference between closing and opening prices. */
  public static float[] qstick(Chart chart, int p, int m) {
    float[] open = chart.getData().getOpen();
    float[] close = chart.getData().getClose();
    float[] v = chart.getData().getVolume();
    int n = close.length;
    float[] d = new float[n];
    // The candle body of each bar is smoothed by mov; volume is passed only for method 6.
    for(int i=0;i<n;i++) {
      d[i] = close[i] - open[i];
    }
    return mov(d, v, p, m);
  }
  
  /**Relative momentum index. Uses s[i]-s[i-m] instead of s[i]-s[i-1]*/
  public static float[] rmi(float[] s, int period, int m) {
    int n = s.length;
    // Output has n-m-period+1 values, with the first one at index m+period-1.
    int na = n - m - period+1;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    float[] up = new float[n];
    float[] down = new float[n];
    float[] upa = new float[n];
    float[] downa = new float[n];
    // Momentum is measured over m bars and split into up and down parts; an unchanged value lands
    // in down as 0.
    for(int i=m;i<n;i++) {
      if(s[i]>s[i-m]) up[i] = s[i] - s[i-m];
      else down[i] = s[i-m]-s[i];
    }

    // Both averages are seeded at m+period-1 with the mean of the first period moves, then Wilder
    // smoothing runs from m+period.
    float acc = 0;
    for(int i=0;i<period;i++) {
      acc += up[m+i];
    }
    upa[m+period-1] = acc/period;
    
    acc = 0;
    for(int i=0;i<period;i++) {
      acc += down[m+i];
    }    
    downa[m+period-1] = acc/period;
    for(int i=m+period;i<n;i++) {
      upa[i] = upa[i-1] + (up[i] - upa[i-1])/period;
      downa[i] = downa[i-1] + (down[i] - downa[i-1])/period;
    }    

    for(int i=m+period-1, k=0;i<n;i++, k++) {
      // The share of up momentum in percent: averages 3 and 1 give 75. With m = 1 this measures
      // one-bar moves.
      v[k] = 100*upa[i]/(upa[i]+downa[i]);
    } 
    return v;
  }
  
  /*Relative strength index
   @param s  - the series
   @param period - the calculation period*/
  public static float[] rsi(float[] s, int period) {    
    int n = s.length;
    int na = n - period;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    float[] d = new float[na];
    float[] U = new float[n];
    float[] D = new float[n];
    
    // An unchanged value is recorded as an up move of 0.
    for(int i=1;i<n;i++) {
      if(s[i]>=s[i-1]) U[i] = s[i]-s[i-1];
      else D[i] = s[i-1]-s[i];
    }
    
    // Plain averages over bars i-period+1..i rather than Wilder smoothing; up 2 against down 1
    // gives q = 2 and 100 - 100/3 = 66.7.
    for(int i=period, k=0;i<n;i++, k++) {
      float usum = 0, dsum = 0;
      for(int j=0;j<period;j++) {
        usum += U[i-j];
        dsum += D[i-j];
      }
      usum /= period;
      dsum /= period;
      
      float q = 0;
      if(dsum!=0) q = usum/dsum;
      d[k] = 100 - 100/(1+q);
    }
    return d;
  }
  
  /**Relative vigor index*/
  public static float[] rvi(Chart chart, int period) {
    float[]  h = chart.getData().getHigh();
    float[]  l = chart.getData().getLow();
    
    int n = h.length;
    // Output has n-period-8 values, with the first one at index 9+period-1.
    int na = n - period-8;
    if(na<=0) return new float[0];
    float[] a = new float[na];
    // 10-bar deviations of highs and lows, first filled at index 9; each bar's deviation goes to
    // the up or down bucket by the direction of that series' move, and unchanged bars go to
    // neither.
    float[] sdhigh = computeSTDEV(h, 10);
    float[] sdlow = computeSTDEV(l, 10);

    float[] uphigh = new float[n];
    float[] downhigh = new float[n];
    float[] uplow = new float[n];
    float[] downlow = new float[n];
    for(int i=9;i<n;i++) {
      float d = h[i]-h[i-1];
      if(d>0) uphigh[i] = sdhigh[i];
      if(d<0) downhigh[i] = sdhigh[i];
      d = l[i]-l[i-1];
      if(d>0) uplow[i] = sdlow[i];
      if(d<0) downlow[i] = sdlow[i];      
    }

    for(int i=9+period-1, k=0;i<n;i++, k++) {

      float uhavg = 0, dhavg = 0, ulavg = 0, dlavg = 0;
      for(int j=0;j<period;j++) {
        uhavg += uphigh[i-j];
        dhavg += downhigh[i-j];
        ulavg += uplow[i-j];
        dlavg += downlow[i-j];
      }
      // Up shares for highs and lows are averaged: 3 of 4 and 1 of 2 give (75+50)/2 = 62.5.
      float rvih = 100*uhavg/(uhavg+dhavg);
      float rvil = 100*ulavg/(ulavg+dlavg);
      a[k] = (rvih+rvil)/2;
    }
    return a;    
  }
  
  /**computes the standard deviation*/
  public static float[] stdev(float[] s, int period) {
    int n = s.length;
    int na = n - period + 1;
    if(na<0) na = 0;
    if(na<=0) return new float[0];    
    return fshift(computeSTDEV(s, period), period-1);
  }
  
  /**computes the standard error*/
  public static float[] sterr(float[] s, int period) {
    int n = s.length;
    int na = n - period + 1;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    return fshift(computeSTDERR(s, period), period-1);
  }    
    
  /**Stochastic momentum*/
  public static float[] stochmomentum(Chart chart, int kp, int sp, int dsp) {
    float[]  high = chart.getData().getHigh();
    float[]  low = chart.getData().getLow();
    float[]  close = chart.getData().getClose();
    int n = close.length;
    // Output has n-kp-sp-dsp+3 values, starting at index kp+sp+dsp-3.
    int na = n - kp-sp-dsp+3;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    
    float[] dm = new float[n];
    float[] hl = new float[n];
    // dm is the close's distance from the midpoint of the kp-bar high-low range, and hl is that
    // range.
    for(int i=kp-1;i<n;i++) {
      float llv = low[i], hhv = high[i];
      for(int j=1;j<kp;j++) {
        if(low[i-j]<llv) llv = low[i-j];
        if(high[i-j]>hhv) hhv = high[i-j];
      }
      dm[i] = close[i] - (hhv+llv)/2;
      hl[i] = hhv - llv;
    }
    float f = 2f/(sp+1);
    // First EMA with period sp, applied in place from kp, so the raw value at kp-1 acts as the
    // seed.
    for(int i=kp;i<n;i++) {
      dm[i] = dm[i-1] + (dm[i]-dm[i-1])*f;
      hl[i] = hl[i-1] + (hl[i]-hl[i-1])*f;      
    }
    f = 2f/(dsp+1);
    // Second EMA with period dsp, applied in place over the already smoothed values starting at
    // kp+sp-2.
    for(int i=kp-1+sp-1;i<n;i++) {
      dm[i] = dm[i-1] + (dm[i]-dm[i-1])*f;
      hl[i] = hl[i-1] + (hl[i]-hl[i-1])*f;            
    }
    
    for(int i=kp-1+sp-1+dsp-1, k=0;i<n;i++, k++) {
      // The factor 200 compares dm with half the range: dm 2 and hl 8 give 50.
      v[k] = 200*dm[i]/hl[i];
    }
    return v;
  }
    
  /**Stochastic oscillator*/
  public static float[] stoch(Chart chart, int kp, int ks) {
    float[]  high = chart.getData().getHigh();
    float[]  low = chart.getData().getLow();
    float[]  close = chart.getData().getClose();
    int n = close.length;
    // Output has n-kp-ks+2 values, starting at index kp+ks-2.
    int na = n - kp-ks+2;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    float[] a = new float[n];
    float[] a2 = new float[n];
    
    for(int i=kp-1;i<n;i++) {
      float llv = low[i], hhv = high[i];
      for(int j=1;j<kp;j++) {
        if(low[i-j]<llv) llv = low[i-j];
        if(high[i-j]>hhv) hhv = high[i-j];
      }
      a[i] = close[i] - llv;
      a2[i] = hhv - llv;
    }
    
    // Sums over ks bars are taken before dividing, so the slowing averages numerator and
    // denominator separately: distances 3 and 1 over ranges 4 and 4 give 50.
    for(int i=kp+ks-2, k=0;i<n;i++, k++) {
      float snr = 0, dnr = 0;
      for(int j=0;j<ks;j++) {
        snr += a[i-j];
        dnr += a2[i-j];
      }
      v[k] = 100*snr/dnr;
    }
    return v;
  }
  
  /**TRIPLY SMOOTHED EMA*/
  public static float[] trix(float[] s, int period) {
    int n = s.length;
    // Output has n-3*period+2 values, starting at index 3*period-2.
    int na = n - (3*(period-1)+1);
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    float[] d = new float[na];
    float f = 2f/(period+1);
    float[] a = new float[n];
    a[0] = s[0];
    
    for(int i=1;i<n;i++) {
      a[i] = a[i-1] + (s[i] - a[i-1])*f;
    }
    float[] a2 = new float[n];
    a2[period-1] = a[period-1];
    
    for(int i=period;i<n;i++) {
      a2[i] = a2[i-1] + (a[i] - a2[i-1])*f;
    }

    // The third EMA overwrites a from index 2*period-2; the second EMA has already consumed the
    // values it replaces.
    a[2*period-2] = a2[2*period-2];    
    for(int i=2*period-1;i<n;i++) {
      a[i] = a[i-1] + (a2[i] - a[i-1])*f;
    }
    
    for(int i=3*period-2,j=0;i<n;i++,j++) {
      // Percent change of the triple EMA from the previous bar: 100 to 101 gives 1.
      d[j] = 100*(a[i]-a[i-1])/a[i-1];
    }    
    return d;
  }
  
  /**Vertical horizontal filter*/
  public static float[] vhf(float[] s, int period) {
    int n = s.length;
    int na = n - period;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    float[] d = new float[na];
    for(int i=period, k=0;i<n;i++, k++) {
      float min = s[i], max = s[i], acc = 0, sdp;
      // Window range max-min divided by the sum of absolute one-bar changes over the same period,
      // which reach back to s[i-period]. Period 2 over 1,2,3 gives 1/2 = 0.5, and a window with no
      // movement gives 0.
      acc += sdp = s[i]-s[i-1]<0?-(s[i]-s[i-1]):s[i]-s[i-1];
      for(int j=1;j<period;j++) {
        if(s[i-j]<min) min = s[i-j];
        if(s[i-j]>max) max = s[i-j];
        acc += sdp = s[i-j]-s[i-j-1]<0?-(s[i-j]-s[i-j-1]):s[i-j]-s[i-j-1];
      }
      d[k] = acc!=0?(max-min)/acc:0;
    }    
    return d;
  }
  
  
  /**
   * Volatility: the rate of change over r bars, in percent, of the exponential moving average
   * of the high-low range.
   */
  public static float[] volatility(Chart chart, int period, int r){
    float[]  high = chart.getData().getHigh();
    float[]  low = chart.getData().getLow();
    int n = high.length;
    // Output has n-period-r+1 values, starting at index period-1+r.
    int na = n - period-r+1;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    float[] a = new float[n];

    for(int i=0;i<n;i++) {
      a[i] = high[i] - low[i];
    }

    // EMA of the range
    float f = 2f/(period+1);
    float f1 = 1-f;
    float[] a2 = new float[n];
    // The EMA of the high-low range is seeded with the first range.
    a2[0] = a[0];
    for(int i=1;i<n;i++) {
      a2[i] = a2[i-1]*f1 + a[i]*f;
    }

    for(int i=period-1+r, j=0;i<n;i++, j++) {
      // Percent change of that EMA over r bars: 2.2 against 2 gives 10.
      v[j] = 100*(a2[i]-a2[i-r])/ a2[i-r];
    }
    return v;
  }
  

  
  /**Williams %r*/
  public static float[] willr(Chart chart, int period) {
    float[]  high = chart.getData().getHigh();
    float[]  low = chart.getData().getLow();
    float[]  close = chart.getData().getClose();
    int n = close.length;
    int na = n - period+1;
    if(na<0) na = 0;
    if(na<=0) return new float[0];
    float[] v = new float[na];
    for(int i=period-1, k=0;i<n;i++, k++) {
      float hh = high[i], ll = low[i];
      for(int j=1;j<period;j++) {
        if(high[i-j]>hh) hh = high[i-j];
        if(low[i-j]<ll) ll = low[i-j];        
      }      
      float r = hh - ll;
      // From -100 when the close is at the lowest low to 0 at the highest high; high 12, low 8 and
      // close 9 give -75. A flat range gives 0.
      v[k] = r==0?0:-(hh-close[i])/r*100;
    }
    return v;
  }
  
  /**Williams A/D indicator. Watch out, this is a cumulative indicator!*/
  public static float[] willa(Chart chart) {
    float[] h = chart.getData().getHigh();
    float[] l = chart.getData().getLow();
    float[]  cl = chart.getData().getClose();
    int n = cl.length;
    // One value per bar from index 1, so n-1 values.
    if(n<1) return new float[0];
    float[] v = new float[n-1];
    float ad = 0;
    float acc = 0;
    for(int i=1, j=0;i<n;i++, j++) {
      float c  = cl[i-1];
      float ct = cl[i];
      // The true high and true low are widened to include the previous close.
      float trh = h[i];
      if(trh<c) trh = c;
      float trl = l[i];
      if(trl>c) trl = c;
      
      // An up close adds the close minus the true low; previous close 10, low 11 and close 11.5
      // add 1.5. A down close adds the close minus the true high, which is negative, and an
      // unchanged close adds 0.
      if(ct>c) ad = (ct - trl);
      else if(ct < c) ad = (ct-trh);
      else ad = 0;
      
      acc += ad;
      v[j] = acc;
    }
    return v;
  }  
  
  //================================ FINISH INDICATORS API
}
