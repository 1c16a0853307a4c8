/*
 * Creates a new app panel, initialises it through ToplessCApp.init and returns it as the default
 * content.
 */
package pro.selrirel.factory;

import capp.ToplessCApp;

import controls.AppPanel;

import javax.swing.JPanel;

public class DefaultContentPaneFactory {
	public static final JPanel getDefaultContentPane() {
		AppPanel apPanel = new AppPanel();
		ToplessCApp.init(apPanel);
        return apPanel;
	}
}
