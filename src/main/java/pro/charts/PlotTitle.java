/*
 * Measures and paints a plot's title tab: the plot name in its legend colour, an optional close
 * box at the right edge, and an outline when flash is set.
 */
package pro.charts;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import pro.charts.plots.Plot;

public class PlotTitle{
  
  private Plot plot;
  
  public PlotTitle(Plot plot){
    this.plot=plot;
  }
  
  
  public int measureWidth(){
    int w=ChartFonts.stringWidth_t(plot.getName());
    if(plot.isClosable())
      w+=16;
    // 6 adds padding around the text, matching the 3-pixel text inset in draw. For example, 60 px
    // of text on a closable plot gives 60 + 16 + 6 = 82.
    return 6+w;
  }

  
  public void draw(Graphics2D g, Rectangle r, boolean flash){
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    if(flash){
      g.setColor(Color.black);
      g.drawRect(r.x+1, r.y, r.width-3, r.height-2);
    }
    if(plot.isClosable())
      drawClose(g, r);
    g.setColor(plot.getLegendColor());
    g.setFont(ChartFonts.fontt);
    // Antialiasing stays on for the outline and close box but is turned off for the text, so the
    // desktop font hints control how the text renders.
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    ChartFonts.setDesktopHints(g);
    // Centers the text vertically. For example, with r.height 20, a font height of 14 and an
    // ascent of 11, the baseline is r.y + 3 + 11 = r.y + 14.
    int y=r.y+(r.height-g.getFontMetrics().getHeight())/2;
    y+=g.getFontMetrics().getAscent(); 
    g.drawString(plot.getName(), r.x+3, y);
  }

  
  private void drawClose(Graphics2D g, Rectangle r){
    g.setColor(Color.black);
    // The cross sits in the 16-pixel slot reserved by measureWidth and spans 4 px, from r.x +
    // r.width - 11 to r.x + r.width - 7.
    int x1=r.x+r.width-16+5;
    int x2=x1+10-6;
    int y1=r.y+5;
    int y2=y1+10-6;
    g.setColor(Color.DARK_GRAY);
    g.drawLine(x1,y1,x2,y2);
    g.drawLine(x1,y2,x2,y1);
    // Grows the cross box by 3 px on each side, giving a 10-by-10 rounded frame around the cross.
    x1-=3;
    x2+=3;
    y1-=3;
    y2+=3;
    g.drawRoundRect(x1,y1,x2-x1,y2-y1,4,4);
  }
  

}
