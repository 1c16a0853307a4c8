/*
 * Draws a scrolling list of ListItem rows and lets the user drag a row out as a copy.
 * dragGestureRecognized finds the row under the pointer, has getTransferable put its image on the
 * window's AnimationGlassPane, and starts the drag. dragMouseMoved moves that image while the
 * pointer is outside the panel, and dragDropEnd hides it. The panel is also its own drop target:
 * its dragEnter and dragExit set the over flag that dragMouseMoved reads, and dragOver scrolls by
 * changing top while a drag that began here moves up or down.
 */
package pro.app.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.app.views.ListViewItem;
import pro.symbols.Symbols;
import pro.selrirel.listener.ListPanelClickListener;

public class ListPanel extends JComponent
		implements DragGestureListener, DragSourceMotionListener, DragSourceListener, DropTargetListener {
	private static final Logger logger = LoggerFactory.getLogger(ListPanel.class);

	private static final long serialVersionUID = 3630769638855925920L;

	private ListItem[] items = new ListItem[0];
	private int top = 0;
	private int hit = -1;
	/**
	 * The point that scroll distances are measured from; it is set when a drag starts here, moved
	 * after each scroll, and null when no drag from this panel is running.
	 */
	private Point hitPt = null;
	private Cursor hand = new Cursor(Cursor.HAND_CURSOR);
	private Cursor normal = Cursor.getDefaultCursor();
	private boolean over = false;
	private boolean dragged = false;
	private final String workspaceName;
	private volatile int selectedToken = -1;

	/**
	 * Gesture recognition and the drop target both allow copy only; registering the panel as its
	 * own drop target is what lets drags inside it reach dragOver and scroll.
	 */
	public ListPanel(String workspaceName) {
		this.workspaceName = workspaceName;
		setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 4));
		DragSource src = DragSource.getDefaultDragSource();
		src.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, this);
		addMouseListener(new ListPanelClickListener());
		setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY, this));
	}

	/**
	 * @return the workspaceName
	 */
	public String getWorkspaceName() {
		return workspaceName;
	}

	public void setItems(ListItem[] items) {
		this.items = items;
		repaint();
	}

	public Dimension getPreferredSize() {
		return new Dimension(154, 8);
	}

	public void paintComponent(Graphics g) {
		if (items.length < 1) {
			return;
		}

		Insets ins = getInsets();
		int x = ins.left;
		int y = ins.top;
		int w = getWidth() - ins.left - ins.right;
		int h = getHeight() - ins.top - ins.bottom;

		// Rows that fit fully, e.g. 100 px with 24 px rows gives 4; capped at the item count, so
		// the pull-back below never makes top negative.
		int maxitems = h / items[0].getHeight();
		if (maxitems > items.length) {
			maxitems = items.length;
		}
		// After the list shrinks, top is pulled back so the last page is full.
		if (top + maxitems > items.length) {
			top = items.length - maxitems;
		}
		Rectangle r = new Rectangle(x, y, w, items[0].getHeight());
		Graphics2D g2 = (Graphics2D) g;
		for (int i = 0; i < maxitems; i++) {
			r.y = y;
			ListViewItem itemToDraw = null;
			// Each row is drawn in its own try, so a failed row is logged with either its index
			// and the list size or its token and whether that token expired, and the loop moves
			// on.
			try {
				itemToDraw = (ListViewItem) items[top + i];

				boolean shouldSelect = itemToDraw.getToken() == selectedToken;
				itemToDraw.draw(g2, r, shouldSelect);
				y += items[i].getHeight();
			} catch (Exception e) {
				logger.error("Error drawing list item in panel", e);
				if (itemToDraw == null) {
					logger.error("Tried accessing item {} in drawing workspace {} which has {} items.", (top + i),
							workspaceName, items.length);
				} else {
					logger.error("Error drawing item for token {}. Token expired ? = {}", itemToDraw.getToken(),
							Symbols.hasTokenExpired(itemToDraw.getToken()));
				}
			}
		}
	}

	/**
	 * Returns the visible row index under (xt, yt), or -1. It also sets hit to the absolute index.
	 */
	private int hititem(int xt, int yt) {
		if (items.length < 1) {
			return -1;
		}
		Insets ins = getInsets();
		int x = ins.left;
		int y = ins.top;
		int w = getWidth() - ins.left - ins.right;
		int h = getHeight() - ins.top - ins.bottom;

		int maxitems = h / items[0].getHeight();
		if (maxitems > items.length) {
			maxitems = items.length;
		}
		Rectangle r = new Rectangle(x, y, w, items[0].getHeight());
		for (int i = 0; i < maxitems && top + i < items.length; i++) {
			r.y = y;
			if (r.contains(xt, yt)) {
				hit = top + i;
				return i;
			}
			y += items[i].getHeight();
		}
		return -1;
	}

	/**
	 * Returns the row under a point in component coordinates, or null when the list is empty or
	 * the point is in the insets or below the last visible row; hit is left set as a side effect.
	 */
	public ListViewItem getItemAtPoint(int xt, int yt) {
		int ptr = hititem(xt, yt);
		if (ptr >= 0) {
			return (ListViewItem) items[hit];
		}
		return null;
	}

	public void dragGestureRecognized(DragGestureEvent e) {
		if (items.length < 1) {
			return;
		}
		Point pt = e.getDragOrigin();
		// hit takes the visible row number returned, or -1, and getTransferable adds top to it.
		hit = hititem(pt.x, pt.y);
		hitPt = pt;
		Transferable t = getTransferable();
		e.startDrag(normal, t, this);
		// Pointer moves are followed only while this panel's own drag runs; dragDropEnd stops it.
		e.getDragSource().addDragSourceMotionListener(this);
	}

	/**
	 * Puts an image of the row, at the panel's inner width and one row's height, on the glass
	 * pane, and marks the pointer as over the panel since the drag begins inside it; with no row
	 * hit, the fake image and transfer item of items[0] are used.
	 */
	private Transferable getTransferable() {
		Insets ins = getInsets();
		int w = getWidth() - ins.left - ins.right;
		int h = items[0].getHeight();
		BufferedImage image = hit >= 0 ? items[top + hit].makeImage(w, h) : items[0].fakeImage(w, h);
		AnimationGlassPane gp = getGlassPane();
		gp.setImage(image);
		over = true;
		ListTransferItem li = hit >= 0 ? items[top + hit].getTransferItem() : items[0].getFakeTransferItem();
		return new ListItemTransferHandler(li);
	}

	/**
	 * Outside the panel the image follows the pointer in glass pane coordinates, showing the pane
	 * if it is hidden and otherwise updating it; on coming back in, the image is cleared once and
	 * dragged is reset.
	 */
	public void dragMouseMoved(DragSourceDragEvent e) {
		e.getDragSourceContext().setCursor(over ? hand : normal);
		Point p = e.getLocation().getLocation();
		AnimationGlassPane gp = getGlassPane();
		SwingUtilities.convertPointFromScreen(p, gp);
		if (!over) {
			gp.setPoint(p);
			dragged = true;
			if (!gp.isVisible()) {
				gp.setVisible(true);
			} else {
				gp.update();
			}
		} else if (dragged) {
			dragged = false;
			gp.clear();
		}
	}

	/**
	 * With no root pane, a new pane attached to no window is returned, so callers always get an
	 * object.
	 */
	private AnimationGlassPane getGlassPane() {
		JRootPane pane = SwingUtilities.getRootPane(this);
		if (pane != null) {
			return (AnimationGlassPane) pane.getGlassPane();
		} else {
			return new AnimationGlassPane();
		}
	}

	/**
	 * Removing the motion listener and clearing hitPt end this drag's tracking and scrolling. The
	 * pane is hidden only when it is not animating, so an animation started by a drop target such
	 * as TransferPanel keeps it visible.
	 */
	public void dragDropEnd(DragSourceDropEvent e) {
		e.getDragSourceContext().getDragSource().removeDragSourceMotionListener(this);
		hitPt = null;
		AnimationGlassPane gp = getGlassPane();
		if (gp != null) {
			if (gp.isVisible()) {
				if (!gp.isInAnimationMode()) {
					gp.clear();
					gp.setVisible(false);
				}
			}
		}
	}

	public void dragEnter(DragSourceDragEvent e) {
	}

	public void dragExit(DragSourceEvent e) {
	}

	public void dragOver(DragSourceDragEvent e) {
	}

	public void dropActionChanged(DragSourceDragEvent e) {
	}

	// Drop Target Listener
	public void dragEnter(DropTargetDragEvent e) {
		over = true;
	}

	public void dragExit(DropTargetEvent e) {
		over = false;
	}

	/**
	 * Scrolls by how far the pointer has moved from hitPt, scaled to the item count. For example,
	 * with 100 items, h = 200 and a move 10 px up, d = 100 * 10 / 200 = 5, so top goes up by 5.
	 * Moves under 2 px give 0 here. Drags not started here (hitPt is null) do not scroll.
	 */
	public void dragOver(DropTargetDragEvent e) {
		if (hitPt == null || items.length < 1) {
			return;
		}
		Insets ins = getInsets();
		int h = getHeight() - ins.top - ins.bottom;
		int maxitems = h / items[0].getHeight();
		if (maxitems > items.length) {
			maxitems = items.length;
		}
		Point pt = e.getLocation();
		// Positive when the pointer moved up, which scrolls toward later rows; integer division
		// truncates toward zero for moves in either direction.
		int d = hitPt.y - pt.y;
		d = items.length * d / h;
		int ntop = top + d;
		if (ntop < 0) {
			ntop = 0;
		}
		if (ntop + maxitems > items.length) {
			ntop = items.length - maxitems;
		}
		if (ntop != top) {
			top = ntop;
			// hitPt moves only when top changes, so small moves add up until they reach a whole
			// row.
			hitPt = pt;
			repaint();
		}
	}

	public void drop(DropTargetDropEvent e) {
	}

	public void dropActionChanged(DropTargetDragEvent e) {
	}

	/**
	 * Tokens of 0 or less are ignored, and the same token again clears the selection: 5 then 5
	 * gives -1, while 5 then 7 gives 7.
	 */
	public void setSelectedToken(int token) {
		if (token <= 0) {
			return;
		}

		if (selectedToken == token) {
			selectedToken = -1;
		} else {
			selectedToken = token;
		}
		this.repaint();
	}

	public int getSelectedToken() {
		return selectedToken;
	}
}
