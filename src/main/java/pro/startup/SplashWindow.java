/*
 * Shows an undecorated, centered splash window: an image above a progress bar whose text and value
 * setProgress updates.
 */
package pro.startup;

import images.Images;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class SplashWindow {

	private JWindow window = new JWindow();
	private JProgressBar progress = new JProgressBar();
		
	public SplashWindow()
	{
		// Makes the bar paint the text given to setProgress instead of a percentage.
		progress.setStringPainted(true);
		layout();
	}
	
	public void show()
	{
		// pack() must come first so the window has its real size when showCentered computes the
		// position.
		window.pack();
		showCentered();
		window.setVisible(true);
	}
	
	public void close()
	{
		window.setVisible(false);
		window.dispose();
	}
	
	public boolean isVisible()
	{
		return window.isVisible();
	}
	
	public void setProgress(int value, String displayText)
	{		
		progress.setString(displayText);
		progress.setValue(value);
	}
	
	private void layout()
	{
		JPanel contents = new JPanel(new BorderLayout());
		contents.setBorder(BorderFactory.createLineBorder(Color.black));
		
		ImageIcon icon = Images.LoadImageIcon("splash.png");
		JLabel label = new JLabel(icon);
		
		contents.add(label, BorderLayout.CENTER);
		contents.add(progress, BorderLayout.SOUTH);
		window.getContentPane().add(contents, BorderLayout.CENTER);
	}
	
	private void showCentered()
	{
		Dimension d = 
				Toolkit.getDefaultToolkit().getScreenSize();
		// Centers by halving the leftover space: a 600x400 window on a 1920x1080 screen lands at
		// 660, 340.
		int x = (d.width - window.getWidth()) / 2;
		int y = (d.height - window.getHeight()) / 2;
		
		window.setLocation(x, y);
	}

}
