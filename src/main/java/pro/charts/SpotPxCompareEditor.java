/*
 * Shows a modal dialog for editing one spot-price comparison series: its contract, line style and
 * colour. The caller passes a values array to edit, and each entry seeds one control. When the
 * user presses Ok, copyout writes the chosen settings back into the same array. The call to edit
 * does not return until the dialog is hidden, and its result tells whether the user confirmed.
 */
package pro.charts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pro.app.chartdata.SpotPxDataType;
import pro.app.charts.spotpx.SpotPxChart;
import pro.app.charts.spotpx.SpotPxContinuousSymbol;
import pro.charts.colors.ColorButton;

public class SpotPxCompareEditor extends JDialog implements ActionListener, WindowListener {

  static final long serialVersionUID = 0;

  private Font font = new Font("Dialog", Font.PLAIN, 11);
  private Font fontb = new Font("Dialog", Font.BOLD, 11);

  private JButton bok, bcancel; // buttons

  /**
   * Each row's label at index i is paired with the control code at the same index in cs.
   */
  private final String[] labels  = { "Contract:", "Style:", "Color" };
  private Object[]       values;
  private Component[]    comps;
  /**
   * 0 after Ok; -1 after Cancel or after closing the window.
   */
  private int            result;

  private Frame          frame;

  /**
   * One code per row, indexed like labels: 'A' is a contract combo, 'L' a line-style combo and 'C'
   * a colour button. It must stay at least as long as labels, because charAt(i) is read for every
   * label.
   */
  private final String   cs      = "ALC";
  private int baseCommodityToken;

  public SpotPxCompareEditor(Frame frame, SpotPxChart chart) {
    super(frame, true);
    this.frame = frame;
  }

  /**
   * values must hold an Integer line-style index at position 1 and a Color at position 2; the
   * casts in mkLinesCombo and mkColorButton depend on those types.
   */
  public boolean edit(String title, int baseCommodityToken, Object[] values) {
    this.values = values;
    this.baseCommodityToken = baseCommodityToken;
    comps = new Component[labels.length];
    setTitle(title);
    mkInputPanel();
    mkButtonsPanel();
    pack();
    addWindowListener(this);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    Rectangle r = frame.getBounds();
    Dimension d = getSize();
    // Centers the dialog over the owner frame. For example, a frame at (100, 50) sized 800 by 600
    // and a dialog sized 300 by 150 give (350, 275).
    setLocation(r.x + (r.width - d.width) / 2, r.y + (r.height - d.height) / 2);
    // The dialog is modal, so this call blocks until actionPerformed or windowClosing hides it,
    // and only then is result read.
    setVisible(true);
    return result == 0;
  }

  private void copyout() {
    for(int i = 0; i < labels.length; i++) {
      switch(cs.charAt(i)) {
        case 'A':
          // Turns the chosen combo text, "Near", "Next" or "Far", into a data type and pairs it
          // with the base commodity token given to edit.
          SpotPxDataType selectedSpotPxDataType = SpotPxDataType.getTypeFromString(((JComboBox) comps[i]).getSelectedItem().toString());
          values[i] = new SpotPxContinuousSymbol(baseCommodityToken, selectedSpotPxDataType);
          break;
        case 'L':
          // Stores the selected style as an Integer, the same type that mkLinesCombo reads on the
          // next edit.
          values[i]=new Integer(((LineStylesComboBox)comps[i]).getSelectedIndex());
          break;
        case 'C':
          values[i] = ((ColorButton) comps[i]).getColor();
          break;
      }
    }
  }

  private void mkInputPanel() {
    FormLayout layout = new FormLayout();
    layout.setHgap(4);
    layout.setVgap(4);

    JPanel panel = new JPanel(layout);
    panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    getContentPane().add(panel, BorderLayout.CENTER);
    for(int i = 0; i < labels.length; i++) {
      JLabel label = new JLabel(labels[i]);
      panel.add(label);
      label.setHorizontalAlignment(SwingConstants.RIGHT);
      label.setFont(font);
      Component comp = null;
      switch(cs.charAt(i)) {
        case 'A':
          comp = mkContractsCombo(values[i]);
          break;
        case 'L':
          comp=mkLinesCombo(values[i]);
          break;
        case 'C':
          comp=mkColorButton(values[i]);
          break;
      }
      if(comp!=null){
        comp.setFont(font);
        panel.add(comp);
      }
      // The entry stays null for a code with no case, and copyout skips such rows as well.
      comps[i] = comp;
    }
  }

  /**
   * The incoming value is not read, so the combo always starts at "Near", whatever contract
   * values[0] holds.
   */
  private JComboBox mkContractsCombo(Object obj) {
    JComboBox cmb = new JComboBox();
    cmb.addItem("Near");
    cmb.addItem("Next");
    cmb.addItem("Far");
    cmb.setSelectedIndex(0);
    return cmb;
  }

  private Component mkColorButton(Object obj){
    Color c=(Color)obj;
    ColorButton button=new ColorButton();
    button.setColor(c);
    return button;
  }

  private JComboBox mkLinesCombo(Object obj){
    int n=((Integer)obj).intValue();
    return new LineStylesComboBox(n);
  }

  private void mkButtonsPanel() {
    FlowLayout layout = new FlowLayout(FlowLayout.RIGHT);
    JPanel panel = new JPanel(layout);
    bok = new JButton("Ok");
    bok.setFont(fontb);
    panel.add(bok);
    bok.addActionListener(this);
    bcancel = new JButton("Cancel");
    bcancel.setFont(fontb);
    panel.add(bcancel);
    bcancel.addActionListener(this);
    getContentPane().add(panel, BorderLayout.SOUTH);
  }

  /**
   * With DO_NOTHING_ON_CLOSE set, the window's close button only takes effect here, where it
   * counts as Cancel.
   */
  @Override
  public void windowClosing(WindowEvent e) {
    result = -1;
    setVisible(false);
  }

  @Override
  public void windowClosed(WindowEvent e) {}

  @Override
  public void windowOpened(WindowEvent e) {}

  @Override
  public void windowIconified(WindowEvent e) {}

  @Override
  public void windowDeiconified(WindowEvent e) {}

  @Override
  public void windowActivated(WindowEvent e) {}

  @Override
  public void windowDeactivated(WindowEvent e) {}

  @Override
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if(obj == bok) {
      // result is set before the dialog is hidden, because hiding it releases the blocked call in
      // edit, which then reads result.
      result = 0;
      copyout();
      setVisible(false);
      return;
    }
    if(obj == bcancel) {
      result = -1;
      setVisible(false);
      return;
    }
  }

}
