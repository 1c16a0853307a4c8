/*
 * Adds a toolbar button that opens the scanner window through App.ShowScanner.
 */
package pro.app.Scanner;

import app.App;

import pro.app.ui.ToolButton;

public class ButtonScanner extends ToolButton {

  private static final long serialVersionUID = 1L;

 
  public ButtonScanner() {
    super("Scanner.png", "View Scanner");
  }

  @Override
  protected void execute() {
    App.ShowScanner();   
  } 
}
