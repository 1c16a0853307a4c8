/*
 * Adds an alerts toolbar button whose popup menu is built once in the constructor and shown under
 * the button by execute. One item opens a new AlertManagerView after calling
 * AlertManagerControl.getAlertList; the other opens the option-combo alert window through App.
 */
package pro.app.Alerts;

import app.Alerts.AlertManagerControl;
import app.Alerts.AlertManagerView;
import app.App;

import images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import pro.app.ui.ToolButton;

public class ButtonAlertManager extends ToolButton {

  private static final long serialVersionUID = 1L;
  /**
   * Created with the button and filled by addMenuItems, so each execute reuses the same two items.
   */
  private JPopupMenu menu = new JPopupMenu();

  public ButtonAlertManager() {
    super("Alerts.png", "View AlertManager");
    addMenuItems();
  }
  private void addMenuItems() {
    JMenuItem mi = new JMenuItem("Alert Manager");
    mi.setIcon(Images.LoadImageIcon("Alert Edit.png"));
    mi.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        AlertManagerView alertManagerv = new AlertManagerView();
        // Called after the view is constructed and before it is made visible.
        AlertManagerControl.getAlertList();
        alertManagerv.setVisible(true);
      }
    });
    menu.add(mi);
    mi = new JMenuItem("Option Combo Alert");
    mi.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
          App.ShowOptionComboAlertWin();
      }
    });
    menu.add(mi);
  }
  @Override
  protected void execute() {
    // Offsets 0 and getHeight() place the popup's top-left corner at the button's bottom-left
    // corner.
    menu.show(this, 0, getHeight());
  }

}
