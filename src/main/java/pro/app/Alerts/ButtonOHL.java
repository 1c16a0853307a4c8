/*
 * Adds a toolbar button that opens the unusual-volume and open window through App.ShowOHL.
 */
package pro.app.Alerts;

import app.App;

import pro.app.ui.ToolButton;

public class ButtonOHL extends ToolButton {

  private static final long serialVersionUID = 1L;

  public ButtonOHL() {
    super("unusual_open.png", "Unusual vol & Open related");
  }

  @Override
  protected void execute() {
    App.ShowOHL();
  }

}
