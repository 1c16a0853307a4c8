/*
 * Creates one status bar when the class loads and returns that same panel on every call.
 */
package pro.selrirel.factory;

import javax.swing.JPanel;

public class StatusBarFactory {
	private static final StatusBar statusBar = new StatusBar();
	public static final JPanel getStatusBar(){
		return statusBar;
	}
}
