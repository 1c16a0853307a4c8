/*
 * Adds a toolbar button that opens the announcement URL from App.getAnnURL in the desktop browser,
 * or shows an error dialog when that string is empty.
 */
package pro.app.Alerts;

import app.App;

import java.awt.Desktop;
import java.net.URL;

import javax.swing.JOptionPane;

import pro.app.ui.ToolButton;

public class ButtonAnnouncement extends ToolButton {

  private static final long serialVersionUID = 1L;

 
  public ButtonAnnouncement() {
    super("Announcement.png", "Announcements");
  }

  @Override
  protected void execute() {
    try {
      String annURL;
      annURL = App.getAnnURL();
      if (!annURL.isEmpty()) {
        Desktop.getDesktop().browse(new URL(annURL).toURI());
      } else {
        JOptionPane.showMessageDialog(null, "Unable to load Announcement", "Announcement", JOptionPane.ERROR_MESSAGE);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
