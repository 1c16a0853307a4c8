package pro.app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Base of the program's painted components. It does not listen to the mouse until
 * enableMouseInput is called; then presses, releases, moves and crossings reach the hooks below.
 */
public class Control extends JComponent {

	private static final long serialVersionUID = 1L;

	protected void enableMouseInput() {
		MouseAdapter m = new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				Control.this.mouseEntered();
			}

			public void mouseExited(MouseEvent e) {
				Control.this.mouseExited();
			}

			public void mousePressed(MouseEvent e) {
				mouseButtonDown(e.getX(), e.getY());
			}

			public void mouseReleased(MouseEvent e) {
				mouseButtonUp(e.getX(), e.getY());
			}

			public void mouseMoved(MouseEvent e) {
				Control.this.mouseMoved(e.getX(), e.getY());
			}
		};
		addMouseListener(m);
		addMouseMotionListener(m);
	}

	protected void mouseEntered() {
	}

	protected void mouseExited() {
	}

	protected void mouseButtonDown(int x, int y) {
	}

	protected void mouseButtonUp(int x, int y) {
	}

	protected void mouseMoved(int x, int y) {
	}
}
