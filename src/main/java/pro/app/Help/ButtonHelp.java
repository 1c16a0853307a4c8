/*
 * Adds a drop-down Help button whose four-item popup is built once in the constructor and shown
 * under the button by execute. "About" shows a single Aboutus window that is created with the
 * button and reused. The two PDF items open fixed paths under an HTTP URL built from AppParams.ip.
 * "Feedback" opens the URL from App.getFeedBackURL, or shows an error dialog when that string is
 * empty. Browse failures are printed or logged rather than shown to the user.
 */
package pro.app.Help;

import app.App;
import app.AppParams;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.app.ui.ToolButtonDropDown;

public class ButtonHelp extends ToolButtonDropDown {
  private static final Logger logger = LoggerFactory.getLogger(ButtonHelp.class);
  private static final long serialVersionUID = 1L;
  private JPopupMenu menu = new JPopupMenu();
  /**
   * One instance per button, so repeated "About" clicks show the same window rather than new ones.
   */
  private Aboutus aboutView = new Aboutus();
  /**
   * Static, so the server address is read once when the class loads. Later changes to AppParams.ip
   * do not affect these links.
   */
  private static final String serv = AppParams.ip;
  private static String serverUrl = "http://" + serv;

  public ButtonHelp() {
    super("help.png", "Help");
    addmenus();
  }

  private void addmenus() {
    JMenuItem m = new JMenuItem("About");
    m.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        aboutView.setVisible(true);
      }
    });
    menu.add(m);
    m = new JMenuItem("Quick Reference Guide");
    m.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          Desktop.getDesktop().browse(new URL(serverUrl + "/help/QuickrefGuide.pdf").toURI());
        } catch (Exception ex) {
          ex.printStackTrace();
        }

      }
    });
    menu.add(m);
    m = new JMenuItem("End User agreement");
    m.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        try {
          Desktop.getDesktop().browse(new URL(serverUrl + "/help/NchartsPro.pdf").toURI());
        } catch (Exception exp) {
          logger.error("Unable to open EULA", exp);
        }
      }
    });
    menu.add(m);
    m = new JMenuItem("Feedback");
    m.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        try {
          String fbURL;
          fbURL = App.getFeedBackURL();
          // Throws on a null URL string; that, a malformed URL or a failed browse is logged by the
          // catch, with no dialog shown.
          if (!fbURL.isEmpty()) {
            Desktop.getDesktop().browse(new URL(fbURL).toURI());
          } else {
            JOptionPane.showMessageDialog(null, "Unable to load FeedBack URL", "FeedBack", JOptionPane.ERROR_MESSAGE);
          }

        } catch (Exception e) {
          logger.error("Unable to browse to ncdex", e);
        }
      }
    });
    menu.add(m);
  }

  @Override
  protected void execute() {
    // Places the popup's top edge at the button's bottom edge.
    menu.show(this, 0, getHeight());
  }
}
