/*
 * A bar drawn across the top of a chart panel that shows plot titles from left to right and, when
 * the panel is closable, a close button at the right edge. The paint code and mouseClicked lay out
 * the titles with the same arithmetic, so a click lands on the title that was drawn there. Each
 * title is as wide as its measureWidth, and titles stop once the next one would overflow the
 * width, less 16 pixels when closable. Mouse motion stores the pointer in mx/my, which decides the
 * highlighted title; leaving the bar resets them.
 */
package pro.charts;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

import pro.charts.plots.Plot;

public class ChartTitlesBar extends JComponent implements MouseListener ,MouseMotionListener {

  private static final long serialVersionUID = 1L;
  private Chart chart;
  private ChartPanel panel;
  /**
   * Bounds of the close button, recomputed from the current width by calcRects and used by both
   * drawClose and the click test.
   */
  private Rectangle rclose = new Rectangle();
  private PlotTitle[] titles =new PlotTitle[0];
  /**
   * Last pointer position; -1,-1 lies outside every title rectangle, since all of them start at
   * x=0 and y=0, so no title is highlighted.
   */
  private int mx =-1;
  private int my =-1;

  public ChartTitlesBar(Chart chart ,ChartPanel panel){
    this.chart=chart;
    this.panel=panel;
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  public void setTitles(PlotTitle[] t){
    this.titles=t;
    calcRects();
    repaint();
  }

  @Override
  public void doLayout() {
    calcRects();
  }

  private void calcRects() {

    int w = getWidth();

    // Parameters close button
    this.rclose.x=w-16;
    this.rclose.y=0;
    this.rclose.width=10;
    this.rclose.height=10;

  }

  @Override
  public void paintComponent(Graphics g) {
    int w =getWidth();
    int h =getHeight();
    g.setColor(chart.getState().getTitlesBarColor());
    g.fillRect(0, 0, w, h);

    if(panel.isClosable()){
      drawClose(g);
      w -=16;
    }

    Graphics2D g2= (Graphics2D)g;

    Rectangle r=new Rectangle();
    int x=0;
    for(int i=0; i<titles.length; i++){
      int w2=this.titles[i].measureWidth();
      // A title that does not fully fit is dropped along with all after it, e.g. width 100 and
      // titles 40, 50, 30: the first two sit at x 0 and 40, and the third would end at 120, so the
      // loop stops.
      if(x+w2>w) break;
      r.x=x;
      r.y=0;
      r.width=w2;
      r.height=h;
      // The hover flag is true when the last pointer position falls inside this title's rectangle.
      titles[i].draw(g2, r, r.contains(mx ,my));
      x +=w2;
    }

  }

  private void drawClose(Graphics g){

    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                         RenderingHints.VALUE_ANTIALIAS_ON);

    g2.setColor(Color.black);

    // With rclose.x 184 the cross runs from x 189 to 193, and the frame then widens by 3 on each
    // side to a 10-pixel rounded box from 186 to 196.
    int x1=rclose.x + 5;
    int x2=x1 + rclose.width - 6;
    int y1=rclose.y + 5;
    int y2= y1 + rclose.height -6;

    g2.setColor(Color.DARK_GRAY);
    g2.drawLine(x1 ,y1 ,x2 ,y2);
    g2.drawLine(x1 ,y2 ,x2 ,y1);
    x1 -=3;
    x2 +=3;
    y1 -=3;
    y2 +=3;
    g2.drawRoundRect(x1, y1, x2-x1, y2-y1, 4, 4);
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    // The close button is checked first and only for the left button; a hit removes the whole
    // panel and skips the title test.
    if(e.getButton()==MouseEvent.BUTTON1 && panel.isClosable() && rclose.contains(e.getPoint())){
      chart.removeChartPanel(this.panel);
      return;
    }

    int mx =e.getX();
    int my =e.getY();

    int w =getWidth();
    int h =getHeight();
    if(panel.isClosable()) w -=16;
    Rectangle r=new Rectangle();
    int x=0;
    // Title i is taken as plot i of the panel, so this loop must stay in step with
    // paintComponent's layout.
    for(int i=0; i<titles.length; i++){

      int w2=this.titles[i].measureWidth();
      if(x+w2>w) break;

      r.x=x;
      r.y=0;
      r.width=w2;
      r.height=h;
      x +=w2;

      if(r.contains(mx ,my)){
        Plot p=panel.getPlot(i);
        // The rightmost 12 pixels of a closable plot's title remove the plot, e.g. a title at x 40
        // with width 50 removes it for clicks at x 78..89; any other click opens the plot's
        // editor.
        if(p.isClosable() && mx >= r.x+r.width-12){
          panel.removePlot(p);
        } else {
          panel.editPlot(p);
        }
      }
    }
  }

  @Override
  public void mousePressed(MouseEvent e) { }

  @Override
  public void mouseReleased(MouseEvent e) { }

  @Override
  public void mouseEntered(MouseEvent e) { }

  @Override
  public void mouseExited(MouseEvent e) {
    this.mx=-1;
    this.my=-1;
    repaint();
  }

  /* ======   MouseMotion Implementation ===================================== */

  @Override
  public void mouseDragged(MouseEvent e) {}

  @Override
  public void mouseMoved(MouseEvent e) {
    // Repaints on every move so the highlight follows the pointer.
    this.mx=e.getX();
    this.my=e.getY();
    repaint();
  }

}
