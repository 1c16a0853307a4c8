/*
 * Main window whose top area is a gradient panel holding a menu bar above a 24-pixel-high flow
 * panel for toolbar items. handle passes each command to the content pane's direct children that
 * are CommandHandlers, in order, stopping at the first that accepts it.
 */
package pro.app.frame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import pro.app.ui.CommandHandler;

public class AppFrame extends JFrame implements CommandHandler {
	private static final long serialVersionUID = 1L;
	
	private JPanel tb = new JPanel();
	private JMenuBar menuBar = new JMenuBar();
	
	public AppFrame(String title) {
		super(title);
		setIconImages(new Icons().getIcons());
		// The window stays open on close unless a window listener acts.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		AppCommandsPanel panel = new AppCommandsPanel();
		panel.setLayout(new BorderLayout());

		setupMenuBar();
		setupToolBar();
		panel.add(menuBar, BorderLayout.NORTH);
		panel.add(tb, BorderLayout.SOUTH);
		
		getContentPane().add(panel, BorderLayout.NORTH);	
	}

	private void setupMenuBar() {
		menuBar.setPreferredSize(new Dimension(1, 24));
		menuBar.setOpaque(false);
		menuBar.setBorderPainted(false);
	}
	private void setupToolBar() {
		FlowLayout fl = new FlowLayout(FlowLayout.LEADING);
		fl.setVgap(0);
		fl.setHgap(0);
		tb.setLayout(fl);
		tb.setPreferredSize(new Dimension(1, 24));
		tb.setOpaque(false);
	}
		
	@Override
	public boolean handle(String cmd) {
		Container cont = getContentPane();
		int n = cont.getComponentCount();
		// Only direct children are asked; deeper components are reached only if a child forwards
		// to them, and false means none accepted.
		for(int i = 0; i < n; i++) {
			Component comp = cont.getComponent(i);
			if(comp instanceof CommandHandler) {
				CommandHandler handler = (CommandHandler)comp;
				if(handler.handle(cmd)) return true;
			}
		}

		return false;
	}
}
