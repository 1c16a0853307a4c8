/*
 * Adds a toolbar button that opens the spread-watch window through App.ShowSpreadWatch.
 */
package pro.app.Alerts;

import app.App;

import pro.app.ui.ToolButton;

public class ButtonSpreadWatch extends ToolButton {

  private static final long serialVersionUID = 1L;

  public ButtonSpreadWatch() {
    super("spreadwatch.png", "Spread Watch");
  }

  @Override
  protected void execute() {
    App.ShowSpreadWatch();
  }
}
