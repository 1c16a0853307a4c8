package pro.app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import pro.app.views.ListViewItem;
import pro.symbols.Commodity;
import pro.symbols.Symbols;
import standin.TestServer;

/** The quote list after it shrinks while scrolled down: it pulls back and a click finds its row. */
class ListPanelTest {

	@Test
	void aShrunkListScrolledDownShowsItsLastPageAndClicksFindTheirRow() throws Exception {
		TestServer.get();
		Symbols.mkLists();
		ListViewItem[] items = new ListViewItem[30];
		int n = 0;
		for (Commodity c : Symbols.getCommodities())
			for (int i = 0; i < c.getFuturesCount() && n < items.length; i++)
				items[n++] = new ListViewItem(c.getFutureToken(i));
		int h = items[0].getHeight();
		ListPanel lp = new ListPanel("shrink");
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
		assertEquals(fewer[17].getToken(), lp.getItemAtPoint(10, 4 + h / 2).getToken());
		assertEquals(fewer[21].getToken(), lp.getItemAtPoint(10, 4 + 4 * h + h / 2).getToken());

		lp.setItems(new ListViewItem[0]);
		assertNull(lp.getItemAtPoint(10, 4 + h / 2));
	}
}
