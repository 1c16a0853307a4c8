/*
 * Creates the main AppFrame, registers a WindowClose listener so closing the frame ends the JVM
 * through close(), and exposes the frame as the command handler and glass-pane host.
 */
package pro.app;

import javax.swing.JComponent;

import pro.app.frame.AppFrame;
import pro.app.ui.CommandHandler;

public class App {

	private AppFrame frame;

	public App() {
	  frame = new AppFrame("NCharts Pro");
		// Without this listener, closing the window would not reach close() and the process would
		// not exit here.
		frame.addWindowListener(new WindowClose(this));
	}

	public CommandHandler getCommandHandler() {
		return frame;
	}

	public void close() {
		System.exit(0);
	}

	public void setGlassPane(JComponent comp) {
		frame.setGlassPane(comp);
	}
}
