/*
 * Adds a toolbar button that opens a new EODReportsView each time it runs.
 */
package pro.app.Alerts;

import app.eod.reports.EODReportsView;

import pro.app.ui.ToolButton;

public class ButtonEODReports extends ToolButton {
  private static final long serialVersionUID = -5841390884187705281L;

  public ButtonEODReports() {
    super("reprotcharting.png", "View EOD Reports");
  }

  @Override
  protected void execute() {
    // No reference is kept, so repeated runs open separate views.
    EODReportsView view = new EODReportsView();
    view.show();
  }

}
