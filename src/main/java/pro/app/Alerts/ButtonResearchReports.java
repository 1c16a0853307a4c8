/*
 * Adds a drop-down toolbar button whose three-item popup is built once in the constructor and
 * shown under the button by execute. "EOD Reports" and "Research Reports" each open a new view on
 * every click. "Circulars" opens the URL from App.getCircularURL in the desktop browser. When that
 * string is empty, it shows an error dialog instead.
 */
package pro.app.Alerts;

import app.App;
import app.ResearchReports.ResearchReportView;
import app.eod.reports.EODReportsView;

import images.Images;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import pro.app.ui.ToolButtonDropDown;

public class ButtonResearchReports extends ToolButtonDropDown {

  private static final long serialVersionUID = 1L;
  /**
   * Shared by every execute call; items are added only once, in addMenuItems.
   */
  private JPopupMenu menu = new JPopupMenu();

  public ButtonResearchReports() {
    super("reprotcharting.png", "View Reports");
    addMenuItems();
  }

  private void addMenuItems() {
    JMenuItem mi = new JMenuItem("EOD Reports");
    // Only the first item gets an icon; the other two are added without one.
    mi.setIcon(Images.LoadImageIcon("topactive.png"));
    mi.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        EODReportsView view = new EODReportsView();
        view.show();
      }

    });
    menu.add(mi);
    // Research reports
    mi = new JMenuItem("Research Reports");
    mi.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        ResearchReportView reports = new ResearchReportView();
        // Each click creates a fixed-size view at screen position (200, 200), so several can be
        // open at once.
        reports.setLocation(200, 200);
        reports.setResizable(false);
        reports.setVisible(true);
      }
    });
    menu.add(mi);

    // Circulars
    mi = new JMenuItem("Circulars");
    mi.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          String cirURL;
          cirURL = App.getCircularURL();
          // A null URL string throws here and is printed by the catch below, as are a malformed
          // URL or a failed browse.
          if (!cirURL.isEmpty()) {
            Desktop.getDesktop().browse(new URL(cirURL).toURI());
          } else {
            JOptionPane.showMessageDialog(null, "Unable to Load Circular", "Circular", JOptionPane.ERROR_MESSAGE);
          }

        } catch (Exception ex) {
          ex.printStackTrace();
        }

      }
    });
    menu.add(mi);
  }

  @Override
  protected void execute() {
    // Shows the popup just below the button: y offset equals the button height.
    menu.show(this, 0, getHeight());
  }

}
