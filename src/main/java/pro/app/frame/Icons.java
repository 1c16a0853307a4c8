/*
 * Loads the images Icon16.png and Icon32.ico through Images.LoadImageIcon into a list that
 * AppFrame passes to setIconImages.
 */
package pro.app.frame;

import images.Images;

import java.awt.Image;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class Icons {
	private ArrayList<Image> list = new ArrayList<Image>();
	/**
	 * 
	 * Builds an array of icons for the app
	 * 
	 */
	public Icons() {
		ImageIcon icon = Images.LoadImageIcon("Icon16.png");
		list.add(icon.getImage());
		icon = Images.LoadImageIcon("Icon32.ico");
		list.add(icon.getImage());
	}
	public ArrayList<Image> getIcons() {
		return list;
	}
}
