/*
 * Shows the fields model as a single-selection list of fixed 100x16 cells. The row selection picks
 * a field to move, and a click in the leftmost 10 pixels toggles that field's check box.
 * interChange swaps two rows, keeps the moved row selected and scrolls it into view.
 */
package pro.dde;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;

public class DDEList
	extends JList
{
	private static final long serialVersionUID = 1L;

	private DDEFieldsListModel model;

	public DDEList()
	{
		model = new DDEFieldsListModel();
		setModel(model);
		setVisibleRowCount(8);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setCellRenderer(new DDEListCellRenderer(model));
		setFixedCellWidth(100);
		setFixedCellHeight(16);

		addMouseHandler();
	}

	public void interChange(int p, int q, int s)
	{
		model.swap(p, q);
		setSelectedIndex(s);

		// scroll the selection into the viewport

		JViewport viewport = (JViewport) getParent();
		Point pt = viewport.getViewPosition();
		// Row s spans 16 pixels from s*16, matching the fixed cell height; subtracting the view
		// position puts it in viewport coordinates, so s = 10 with the view at y 64 gives y 96.
		Rectangle r = new Rectangle(0, s*16, 100, 16);
		r.setLocation(r.x - pt.x, r.y - pt.y);
		viewport.scrollRectToVisible(r);
	}

	private void mouseClick(Point p)
	{
		// locationToIndex returns the nearest row, so the check-box test only looks at x.
		int n = locationToIndex(p);

		if (p.x < 10) { // check box
			model.changeSelection(n);
			// Repaints because the check state lives in the items, not in the list selection.
			repaint();
		}
	}

	private void addMouseHandler()
	{
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				DDEList.this.mouseClick(e.getPoint());
			}
		});
	}

	public String getDDEStrings(String service, String sig)
	{
		return model.getDDEStrings(service, sig);
	}


}
