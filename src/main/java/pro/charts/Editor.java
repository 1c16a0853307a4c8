/*
 * A modal dialog that edits a list of values described by a code string: character i of cs chooses
 * the widget for labels[i] and values[i]. edit builds label/widget rows under FormLayout plus Ok
 * and Cancel buttons, centres the dialog over the frame, and blocks in setVisible(true) until a
 * handler hides it. On Ok, validateInput checks the typed numbers and the symbol, then copyout
 * writes each widget's value back into the caller's values array in place, and edit returns true.
 * Cancel or closing the window returns false without touching values.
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
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pro.charts.colors.ColorButton;

public class Editor extends JDialog implements ActionListener ,WindowListener {

  static final long serialVersionUID=0;

  private Font font =new Font("Dialog" ,Font.PLAIN ,11);
  private Font fontb =new Font("Dialog" ,Font.BOLD ,11);
  private JButton bok ,bcancel;
  private String[] labels;
  private Object[] values;
  /**
   * Widgets parallel to labels; comps[i] is read back by validateInput and copyout.
   */
  private Component[] comps;
  /**
   * Set by actionPerformed or windowClosing before the dialog hides; read by edit once setVisible
   * returns.
   */
  private int result;
  private Frame frame;
  private String cs;
  private Chart chart;

  public Editor(Frame frame ,Chart chart) {
    super(frame ,true);
    this.frame=frame;
    this.chart=chart;
  }

  public boolean edit(String title ,String cs,
		                  String[] labels ,Object[] values){

    this.labels=labels;
    this.values=values;
    this.cs=cs;
    // cs needs at least labels.length characters, because charAt(i) is read for every label.
    this.comps=new Component[labels.length];

    setTitle(title);

    mkInputPanel();
    mkButtonsPanel();

    pack();
    addWindowListener(this);
    // With DO_NOTHING, the window's close box reaches windowClosing, which records the result and
    // hides the dialog.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    Rectangle r=frame.getBounds();
    Dimension d =getSize();
    // Centres over the frame, e.g. a frame at (100,50) sized 800x600 and a 300x200 dialog give
    // (350,250).
    setLocation(
      r.x +(r.width -d.width)/2,
      r.y +(r.height -d.height)/2
    );

    // The dialog is modal, so this call returns only after the dialog is hidden.
    setVisible(true);

    return (result == JOptionPane.OK_OPTION);

  }

  /* ----------------------------------------------------------------------- */

  private void copyout(){
    for(int i=0; i<labels.length; i++){

      // A code without a case here leaves values[i] as it was.
      switch(cs.charAt(i)){

      case 'L':
        values[i]=

        ((LineStylesComboBox)comps[i]).getSelectedIndex();

        break;

      // Single Decimal
      case 'D':

        // validateInput has already parsed this text, so the Float parse here succeeds.
        values[i]= new Float(((JTextField)comps[i])

          .getText());

        break;

      case 'Y':
        ChartSymbol sym=(ChartSymbol)comps[i];
        values[i]=sym.getSymbol();
        break;

      // Period
      case 'P':

        values[i]= new Integer(((JTextField)comps[i]).getText());

        break;

      // Methods Combo
      case 'M':

        // The combo codes M, R, $ and S all store the selected index as an Integer, the same form
        // their mk methods read.
        values[i]= new Integer(((JComboBox<?>)comps[i])
                               .getSelectedIndex());

        break;

      // Restricted Methods Combo
      case 'R':

        values[i]= new Integer(((JComboBox<?>)comps[i])
                               .getSelectedIndex());

        break;

      // Points - Percent Combo
      case '$':

        values[i]= new Integer(((JComboBox<?>)comps[i])
                               .getSelectedIndex());

        break;

      // Source combo
      case 'S':

        values[i]= new Integer(((JComboBox<?>)comps[i]).getSelectedIndex());

        break;

      case 'C':
        values[i]=((ColorButton)comps[i]).getColor();
        break;

      }

    }
  }

  /* ----------------------------------------------------------------------- */

  private boolean validateSymbol(int n){

    ChartSymbol sym=(ChartSymbol)comps[n];
    // A symbol widget with no chosen symbol blocks Ok.
    if(sym.getSymbol()==null){
      JOptionPane.showMessageDialog(frame ,"Select a symbol" );
      return false;
    }
    return true;

  }

  /* ----------------------------------------------------------------------- */

  private boolean validateInput(){

    for(int i=0; i<labels.length; i++){
      try {

        // Only D, P and Y are checked; combos and colour buttons cannot hold bad input.
        switch(cs.charAt(i)){

        // Single Decimal
        case 'D':
          new Float(((JTextField)comps[i]).getText());
          break;

        case 'Y':
          // A missing symbol stops here; the fields after it are checked too.
          if(!validateSymbol(i)) return false;
          break;

        // Period
        case 'P':
          new Integer(((JTextField)comps[i]).getText());
          break;

        }

      } catch(Exception e) {

        // The message quotes the rejected text, e.g. "abc is not valid.", and the dialog stays
        // open.
        String s=((JTextField)comps[i]).getText() + " is not valid.";
        JOptionPane.showMessageDialog(frame ,s);
        return false;

      }

    }

    return true;
  }

  /* ======================================================================== */

  private void mkInputPanel(){

    FormLayout layout = new FormLayout();
    layout.setHgap(4);
    layout.setVgap(4);
    JPanel panel = new JPanel(layout);
    panel.setBorder(BorderFactory.createEmptyBorder(4 ,4, 4, 4));
    getContentPane().add(panel, BorderLayout.CENTER);

    // define panel components
    for(int i=0; i<labels.length; i++){

      // label	
      JLabel label = new JLabel(labels[i]);
      // Each label is added right before its widget, so FormLayout pairs them into a row.
      panel.add(label);
      label.setHorizontalAlignment(JLabel.RIGHT);
      label.setFont(font);

      // component
      Component comp=null;
      // values[i] must have the type its mk method casts to: Integer for L, P, M, R, $ and S,
      // Float for D, and Color for C.
      switch(cs.charAt(i)) {
      case 'L': comp=mkLinesCombo(values[i]);       break;
      case 'D': comp=mkDecimal(values[i]);          break;
      case 'P': comp=mkPeriod(values[i]);           break;
      case 'M': comp=mkMethod(values[i]);           break;
      case 'R': comp=mkMethodRestricted(values[i]); break;
      case '$': comp=mkPointPercent(values[i]);     break;
      case 'S': comp=mkSource(values[i]);           break;
      case 'C': comp=mkColorButton(values[i]);      break;
      case 'Y': comp=mkChangeSymbol(values[i]);     break;
      }
      if(comp!=null){
        comp.setFont(font);
        panel.add(comp);
      }
      // Codes with no case leave comps[i] null.
      comps[i]=comp;

    }
  }

  /* ----------------------------------------------------------------------- */

  private Component mkChangeSymbol(Object obj) {
    ChartSymbol csym=chart.getState().getSymbol();
    // The widget comes from mk on the chart state's symbol and is then given the current value and
    // the frame.
    csym=csym.mk();
    csym.setSymbol(obj);
    csym.setFrame(frame);
    return csym.getThisComponent();
  }

  private JComboBox<?> mkMethod(Object obj){
    String[] sa=MA.getMethods();
    int n=((Integer)obj).intValue();
    @SuppressWarnings("unchecked")
    final JComboBox<?> cmb =new JComboBox<Object>(sa);
    // Swing's setSelectedIndex rejects an index outside the list, so the stored index must fit the
    // method list.
    cmb.setSelectedIndex(n);
    return cmb;
  }

  private JComboBox<?> mkMethodRestricted(Object obj){
    String[] sa=MA.getMethodsRestricted();
    int n=((Integer)obj).intValue();
    @SuppressWarnings("unchecked")
    final JComboBox<?> cmb =new JComboBox<Object>(sa);
    cmb.setSelectedIndex(n);
    return cmb;
  }

  private JComboBox<?> mkPointPercent(Object obj){
    // Index 0 means Points and 1 means Percent, matching the Integer that copyout stores.
    String[] sa={"Points" ,"Percent"};
    int n=((Integer)obj).intValue();
    @SuppressWarnings("unchecked")
    final JComboBox<?> cmb =new JComboBox<Object>(sa);
    cmb.setSelectedIndex(n);
    return cmb;
  }

  private JComboBox<?> mkSource(Object obj){
    int n=((Integer)obj).intValue();
    @SuppressWarnings("unchecked")
    final JComboBox<?> cmb =new JComboBox<Object>(Source.getNames());
    cmb.setSelectedIndex(n);
    return cmb;
  }

  private Component mkColorButton(Object obj){
    Color c = (Color)obj;
    ColorButton button = new ColorButton();
    button.setColor(c);
    return button;
  }

  private JComboBox<?> mkLinesCombo(Object obj){
    int n=((Integer)obj).intValue();
    return new LineStylesComboBox(n);
  }

  private JTextField mkPeriod(Object obj){
    int n=((Integer)obj).intValue();
    JTextField t=new JTextField(5);
    t.setText(Integer.toString(n));
    return t;
  }

  private JTextField mkDecimal(Object obj){
    float n=((Float)obj).floatValue();
    // Shows four decimals, e.g. 2.5 as "2.5000", with the point that the Float parse in
    // validateInput and copyout reads, whatever the locale.
    return new JTextField(String.format(Locale.ROOT ,"%.4f" , n));
  }

  private void mkButtonsPanel(){

    // Buttons
    FlowLayout layout = new FlowLayout(FlowLayout.RIGHT);
    JPanel panel = new JPanel(layout);
    // Both buttons report to actionPerformed, which tells them apart by source.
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

  /* ----------------------------------------------------------------------- */

  public void windowClosing(WindowEvent e){
    // Closing the window counts as cancel, so edit returns false.
    result = JOptionPane.CLOSED_OPTION;
    setVisible(false);
  }
  public void windowClosed(WindowEvent e){ }
  public void windowOpened(WindowEvent e){ }
  public void windowIconified(WindowEvent e){ }
  public void windowDeiconified(WindowEvent e){ }
  public void windowActivated(WindowEvent e){ }
  public void windowDeactivated(WindowEvent e){ }

  /* ----------------------------------------------------------------------- */

  public void actionPerformed(ActionEvent e) {

    Object obj = e.getSource();

    // When validation fails, validateInput has already shown a message, and the dialog stays open
    // because neither branch matches.
    if (obj == bok && validateInput()){

      result = JOptionPane.OK_OPTION;
      copyout();
      setVisible(false);
      return;

    }

    if (obj == bcancel){

      result = JOptionPane.CLOSED_OPTION;
      setVisible(false);
      return;

    }

  }

}
