/*
 * Builds a fixed table of 16 line strokes, combining four widths with four dash patterns, and
 * gives them out by index.
 */
package pro.charts;

import java.awt.BasicStroke;
import java.awt.Stroke;

public class LineStyles{

  private static Stroke[] strokes=new Stroke[16];

  static {
    for(int i=0; i<16; i++){
      // Integer division steps the width every four entries: i 0 to 3 give 1, 4 to 7 give 1.5, 8
      // to 11 give 2, and 12 to 15 give 2.5.
      float width=0.5f*(i/4)+1;
      // The remainder chooses the pattern: 0 solid, 1 short dash, 2 long dash, 3 dash-dot. For
      // example, i = 6 gives a width of 1.5 with 6-on/4-off dashes.
      int dash=i%4;
      switch(dash){
        case 1:
          strokes[i]=getDashStroke(width, 2, 2);
          break;
        case 2:
          strokes[i]=getDashStroke(width, 6, 4);
          break;
        case 3:
          strokes[i]=getDashDotStroke(width, 6, 4);
          break;
        default:
          strokes[i]=new BasicStroke(width);
          break;
      }
    }
  }
  
  public static Stroke getStrokeStyle(int n){
    // Any index outside 0 to 15 falls back to stroke 0, the solid line of width 1.
    if(n<0 || n>=strokes.length)
      n=0;
    return strokes[n];
  }

  private static Stroke getDashStroke(float width, int on, int off){
    float []dashes={on, off};
    return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1, dashes, 0);
  }
  
  private static Stroke getDashDotStroke(float width, int on, int off){
    // The 1-unit "on" between two gaps draws the dot after each dash.
    float []dashes={on, off, 1, off};
    return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1, dashes, 0);
  }

}
