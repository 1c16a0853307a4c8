/*
 * A tooltip that shows several lines of text, one JLabel per line, placed by hand under a null
 * layout. setToolTipValues splits the text on '#' into labels, and getPreferredSize then measures
 * them and sets their bounds, so the labels are placed during sizing.
 */
package pro.charts;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JToolTip;

// ToolTip
public class ChartToolTip extends JToolTip {

  static final long serialVersionUID=0;

  private JLabel[] labels = new JLabel[0];

  public ChartToolTip(){
    setLayout(null);
    setOpaque(true);
    setBackground(new Color(255, 255, 225));
  }

  @Override
  public Dimension getPreferredSize(){
    // With no values set, the size is zero.
    if(this.labels.length<1) return new Dimension(0 ,0);

    int h=ChartFonts.fonttHeight();

    int w =0;
    for(int i =0; i<labels.length; i++){
      int w1=ChartFonts.stringWidth_t(labels[i].getText());
      if(w1>w) w=w1;
    }
    int y=0;
    for(int i =0; i<labels.length; i++){
      labels[i].setBounds(2 ,y ,w, h);
      y +=h;
    }
    // E.g. line widths 60 and 80 with a line height of 12 give 82 x 26.
    w +=2;
    h =h*labels.length+2;
    return new Dimension(w ,h);
  }

  public void setToolTipValues(String tv){
    this.removeAll();

    String sa[]=tv.split("#");
    labels = new JLabel[sa.length];
    for(int i=0; i<sa.length; i++){
      JLabel lab=new JLabel();
      lab.setText(sa[i]);
      lab.setFont(ChartFonts.fontt);
      add(lab);
      labels[i]=lab;
    }

  }

}
