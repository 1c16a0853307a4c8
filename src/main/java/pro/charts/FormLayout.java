/*
 * A two-column form layout: components are taken in pairs, label then field, and each pair forms a
 * row. preferredLayoutSize measures the widest label and field into the left and right fields, and
 * layoutContainer calls it first to reuse those widths. Labels are right-aligned against the
 * column edge, fields start hgap pixels after it, and each row is as tall as its taller member,
 * with both vertically centred.
 */
package pro.charts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class FormLayout implements LayoutManager {

  private int hgap = 4;
  private int vgap = 4;

  /**
   * Widths of the label and field columns, left by the last preferredLayoutSize call.
   */
  private int left=0;
  private int right=0;

  public int getHgap() { return hgap; }
  public void setHgap(int hgap) { this.hgap = hgap; }

  public int getVgap() { return vgap; }
  public void setVgap(int vgap) { this.vgap = vgap; }

  public Dimension preferredLayoutSize(Container cont) {

    Component[] comps = cont.getComponents();

    left=0;
    right=0;
    int height=0;
    // The container must hold an even number of components, since comps[i+1] is read for every
    // row.
    for(int i=0; i<comps.length; i+=2){

      Dimension dl=comps[i].getPreferredSize();
      Dimension dr=comps[i+1].getPreferredSize();

      if(dl.width>left) left=dl.width;
      if(dr.width>right) right=dr.width;

      int h=dl.height;
      if(dr.height>h) h=dr.height;
      height+=(vgap + h);

    }

    int w=left + hgap + right;
    Insets ins = cont.getInsets();
    w+= (ins.left + ins.right);

    // Each row added a gap before it, so one gap is taken off, e.g. rows of 20 and 24 with vgap 4
    // and no insets give 4+20+4+24-4 = 48.
    height+=(ins.top + ins.bottom - vgap);

    return new Dimension(w ,height);

  }

  public void layoutContainer(Container cont) {

    // computes the column widths
    this.preferredLayoutSize(cont);
    Component[] comps = cont.getComponents();

    // x is the column boundary; each label ends there and each field starts hgap to its right.
    int x=left+cont.getInsets().left;
    int y=cont.getInsets().top;

    for(int i=0; i<comps.length; i+=2){

      Dimension dl=comps[i].getPreferredSize();
      Dimension dr=comps[i+1].getPreferredSize();

      if(dl.width>left) left=dl.width;
      if(dr.width>right) right=dr.width;

      int h=dl.height;
      if(dr.height>h) h=dr.height;

      // E.g. left 80 and a 50-wide label put it at x 30..80, with its field from x 84 when hgap is
      // 4.
      comps[i].setBounds( x - dl.width ,y+(h-dl.height)/2,

		                      dl.width,dl.height);
      comps[i+1].setBounds( x+hgap ,y+(h-dr.height)/2,

		                        dr.width, dr.height);

      y+=(h + vgap);

    }

  }	

  public Dimension minimumLayoutSize(Container cont) {
    // The minimum size is the preferred size, so the form never shrinks.
    return preferredLayoutSize(cont);
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

}
