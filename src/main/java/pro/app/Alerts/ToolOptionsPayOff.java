/*
 * Adds a drop-down toolbar button that opens the options payoff window with the CUSTOM strategy
 * type.
 */
package pro.app.Alerts;

import app.App;
import app.Options.payoff.OptionsPayoffStrategyType;

import pro.app.ui.ToolButtonDropDown;

public class ToolOptionsPayOff extends ToolButtonDropDown {
  private static final long serialVersionUID = 1L;

  public ToolOptionsPayOff() {
    super("opff.png", "Options Pay Off");
  }

  @Override
  protected void execute() {
    // Each run passes OptionsPayoffStrategyType.CUSTOM; no other strategy type is chosen here.
    App.ShowOptionsPayOff(OptionsPayoffStrategyType.CUSTOM);
  }
}
