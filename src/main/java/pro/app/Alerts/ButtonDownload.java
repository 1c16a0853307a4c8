/*
 * Adds a drop-down toolbar button with a one-item popup that opens the historical-data download
 * window through App.ShowDownload.
 */
package pro.app.Alerts;

import app.App;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import pro.app.ui.ToolButtonDropDown;

public class ButtonDownload extends ToolButtonDropDown{
    private static final long serialVersionUID = 1L;
  /**
   * Built once by addmenu in the constructor, so execute shows the same menu each time.
   */
  private JPopupMenu menu = new JPopupMenu();
  public ButtonDownload (){
    super("download.png", "Downloads");
    addmenu();
  }
  private void addmenu (){
    JMenuItem m = new JMenuItem("Download Historical Data");
    m.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        App.ShowDownload();
      }
    });
    menu.add(m);
  }
  @Override
  protected void execute() {
    // Opens the popup directly below the button, with its left edge aligned to the button's.
    menu.show(this, 0, getHeight());
  }
}
