/*
 * Window listener that exits the program by calling App.close when its window starts closing.
 */
package pro.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowClose extends WindowAdapter {
	private App app;

	public WindowClose(App app) {
		this.app = app;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		app.close();
	}
}
