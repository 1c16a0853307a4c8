package images;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Images of the program, loaded from the classpath folder images/. A name that is not there gives
 * a blank 16 x 16 image, never null.
 */
public class Images {

	public static ImageIcon LoadImageIcon(String name) {
		URL url = Images.class.getResource("/images/" + name);
		if (url == null)
			return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		return new ImageIcon(url);
	}

	public static Image LoadImage(String name) {
		return LoadImageIcon(name).getImage();
	}

	public static ImageIcon getImage(String name) {
		return LoadImageIcon(name);
	}

	public static Image getFrameImageIcon() {
		return LoadImage("icon.png");
	}
}
