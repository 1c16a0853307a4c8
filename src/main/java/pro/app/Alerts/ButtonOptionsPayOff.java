/*
 * Declares a toolbar button labelled "Options Pay Off" whose execute override has an empty body.
 */
package pro.app.Alerts;

import pro.app.ui.ToolButton;

public class ButtonOptionsPayOff extends ToolButton {

  private static final long serialVersionUID = 1L;

  public ButtonOptionsPayOff() {
    super("payoff2.png", "Options Pay Off");
  }
  @Override
  protected void execute() {
  }
}
