/*
 * Draws the entries of a line-style list as sample lines, each drawn with the stroke that
 * LineStyles gives for the entry's number.
 */
package pro.charts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * One instance serves every cell. Swing calls getListCellRendererComponent, which records the
 * index and selection state, and then paints the component with those values.
 */
public class LineRenderer extends JComponent implements ListCellRenderer{

  static final long serialVersionUID=0;

  private int index;
  private boolean selected;

  public LineRenderer(){
    setOpaque(true);
  }

  @Override
  public Dimension getPreferredSize(){
    return new Dimension(90, 16);
  }

  @Override
  public void paintComponent(Graphics g){
    Graphics2D g2 = (Graphics2D)g;
    // Antialiasing smooths the thin and dashed strokes in the preview.
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    Stroke stroke = LineStyles.getStrokeStyle(index);
    g2.setStroke(stroke);

    int w=getWidth();
    int h=getHeight();

    // A selected cell inverts the colours: a white line on a blue background instead of a black
    // line on white.
    g2.setColor(selected? Color.BLUE : Color.white);
    g2.fillRect(0, 0, w, h);

    g2.setColor(selected? Color.white : Color.black);
    g2.drawLine(0, h/2, w, h/2);
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
    // The list value must be a string of an integer, or an object whose text is one; anything else
    // makes parseInt throw a NumberFormatException.
    this.index=Integer.parseInt(value.toString());
    this.selected=isSelected;
    return this;
  }


}
