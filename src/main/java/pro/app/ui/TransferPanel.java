/*
 * A drop target that accepts copy drags and starts a glass pane animation at its parent's
 * position. It passes the dropped Transferable to the IDropped handler set by setDropHandler, or
 * rejects the drop when no handler is set.
 */
package pro.app.ui;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class TransferPanel extends JComponent implements DropTargetListener {

	private static final long serialVersionUID = 1L;
	private IDropped cmd = null;

	public TransferPanel() {
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY, this));
	}

	public void setDropHandler(IDropped handler) {
		this.cmd = handler;
	}

	public void dragEnter(DropTargetDragEvent e) {
	}

	public void dragOver(DropTargetDragEvent e) {
	}

	public void dropActionChanged(DropTargetDragEvent e) {
	}

	public void dragExit(DropTargetEvent e) {
	}

	public void drop(DropTargetDropEvent e) {
		Container parent = getParent();

		// Bottom-right corner of the parent in the grandparent's coordinates, e.g. a parent at
		// (10, 20) sized 200x100 gives (210, 120).
		int w = parent.getWidth() + getParent().getX();
		int h = parent.getHeight() + getParent().getY();

		// Animate The point
		AnimationGlassPane gp = getGlassPane();
		Point pt = new Point(w, h);
		pt = SwingUtilities.convertPoint(parent.getParent(), pt, gp);
		gp.setPoint(pt);

		// Background Animation
		Rectangle r = new Rectangle(parent.getX() / 3, parent.getY() / 3, w, h);
		r = SwingUtilities.convertRectangle(parent.getParent(), r, gp);
		gp.clear();
		gp.startAnimation(r);

		// The animation has already started whether the drop is accepted or rejected.
		if (cmd != null) {
			e.acceptDrop(DnDConstants.ACTION_COPY);
			cmd.dropped(e.getTransferable());
			e.dropComplete(true);
		} else {
			e.rejectDrop();
		}
	}

	private AnimationGlassPane getGlassPane() {
		return (AnimationGlassPane) SwingUtilities.getRootPane(this).getGlassPane();
	}
}
