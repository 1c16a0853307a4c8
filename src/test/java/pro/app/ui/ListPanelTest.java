/*
 * Drives ListPanel directly with rows for up to thirty futures built by items. Reflection sets its
 * private top and hitPt as if earlier scrolling and drags had happened. The test then paints the
 * panel or feeds it drag events, and reads rows back with getItemAtPoint.
 */
package pro.app.ui;

import static java.awt.dnd.DnDConstants.ACTION_COPY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import pro.app.views.ListViewItem;
import pro.symbols.Commodity;
import pro.symbols.Symbols;
import standin.TestServer;

/** The quote list: shrinking while scrolled down, drags over it, rows it cannot name. */
class ListPanelTest {

	@Test
	void aShrunkListScrolledDownShowsItsLastPageAndClicksFindTheirRow() throws Exception {
		ListViewItem[] items = items();
		int h = items[0].getHeight();
		ListPanel lp = new ListPanel("shrink");
		// The panel is five rows tall, and the clicks below place row k at y = 4 + k * h + h / 2.
		lp.setSize(154, 8 + 5 * h);
		lp.setItems(items);
		// scrolled down to item 20 (a drag over the list moves top)
		Field top = ListPanel.class.getDeclaredField("top");
		top.setAccessible(true);
		top.setInt(lp, 20);

		ListViewItem[] fewer = java.util.Arrays.copyOf(items, 22);
		lp.setItems(fewer);
		BufferedImage img = new BufferedImage(lp.getWidth(), lp.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		lp.paint(g);
		g.dispose();
		// With 22 items and five visible rows, the last page starts at 22 - 5 = 17. top is pulled
		// back from 20, so the first row shows item 17 and the fifth shows item 21.
		assertEquals(fewer[17].getToken(), lp.getItemAtPoint(10, 4 + h / 2).getToken());
		assertEquals(fewer[21].getToken(), lp.getItemAtPoint(10, 4 + 4 * h + h / 2).getToken());

		lp.setItems(new ListViewItem[0]);
		// An empty list gives null rather than a row.
		assertNull(lp.getItemAtPoint(10, 4 + h / 2));
	}

	@Test
	void dragsNotBegunOnAListNeitherScrollItNorShowItsImage() throws Exception {
		ListViewItem[] items = items();
		int h = items[0].getHeight();
		JFrame f = new JFrame();
		f.setGlassPane(new AnimationGlassPane()); // as MainFrame does
		ListPanel a = new ListPanel("a"), b = new ListPanel("b"), empty = new ListPanel("c");
		f.add(a, BorderLayout.WEST);
		f.add(b, BorderLayout.EAST);
		a.setItems(items);
		b.setItems(items);
		b.setSize(154, 8 + 5 * h);
		empty.setSize(154, 8 + 5 * h);
		// A drag over a panel that has no items must not throw.
		empty.dragOver(over(empty, 10));
		b.dragOver(over(b, 10));
		// a drag from b ended; the next one, from elsewhere, passes over b
		Field hitPt = ListPanel.class.getDeclaredField("hitPt");
		hitPt.setAccessible(true);
		// Marks a press at y = 4h, which is inside the row of items[3], as if a drag had begun
		// there, then ends that drag. A later drag over b must leave item 0 as the top row.
		hitPt.set(b, new Point(10, 4 * h));
		b.dragDropEnd(new DragSourceDropEvent(drag(b, items[3])));
		b.dragOver(over(b, 10));
		assertEquals(items[0].getToken(), b.getItemAtPoint(10, 4 + h / 2).getToken());

		// a row of a is dragged inside a
		DragSourceContext drag = drag(a, items[0]);
		a.dragEnter(over(a, 60));
		// Each registered motion listener is told of a move to (20, 60). The glass pane must stay
		// hidden throughout this drag.
		for (DragSourceMotionListener l : DragSource.getDefaultDragSource().getDragSourceMotionListeners())
			l.dragMouseMoved(new DragSourceDragEvent(drag, ACTION_COPY, ACTION_COPY, 0, 20, 60));
		assertFalse(f.getGlassPane().isVisible());
		f.dispose();
	}

	@Test
	void aRowOfAnOptionThatHasSinceExpiredIsDrawn() throws Exception {
		ListViewItem gone = new ListViewItem((items()[0].getToken() - 12) * 1000 + 1); // saved a year ago
		gone.makeImage(154, gone.getHeight()); // as the list draws it, and drags it
	}

	/**
	 * Fills up to 30 rows from the commodities' futures, in order. If fewer futures exist, the
	 * remaining slots stay null.
	 */
	private static ListViewItem[] items() throws Exception {
		TestServer.get();
		Symbols.mkLists();
		ListViewItem[] items = new ListViewItem[30];
		int n = 0;
		for (Commodity c : Symbols.getCommodities())
			for (int i = 0; i < c.getFuturesCount() && n < items.length; i++)
				items[n++] = new ListViewItem(c.getFutureToken(i));
		return items;
	}

	private static DropTargetDragEvent over(ListPanel p, int y) {
		return new DropTargetDragEvent(p.getDropTarget().getDropTargetContext(), new Point(10, y), ACTION_COPY, ACTION_COPY);
	}

	/** The context DragSource gives the listeners of a drag begun on p. */
	private static DragSourceContext drag(ListPanel p, ListViewItem item) {
		// The gesture comes from a press at (10, 10) on p, with a recognizer whose listener does
		// nothing. The context carries the item's transfer data.
		MouseEvent m = new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false);
		DragGestureEvent e = new DragGestureEvent(DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(p,
				ACTION_COPY, x -> {}), ACTION_COPY, m.getPoint(), List.of(m));
		return new DragSourceContext(e, null, null, null, new ListItemTransferHandler(item.getTransferItem()), p);
	}
}
