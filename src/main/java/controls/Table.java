/*
 * Table is a Swing panel that paints a grid cell by cell through its abstract render method.
 * Subclasses supply row and column counts and react to clicks. Two Grid components share the
 * layout: a one-row header set as the scroll pane's column header, and the row grid as the
 * scrolled view. Column widths come from setColumnWidth, with a default of 80, and are optionally
 * stretched to fill the viewport. fireDataChange relays out both grids after the row count
 * changes. fireChange only repaints them.
 */
package controls;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import pro.app.ui.Draw;
import pro.app.ui.ToolBar;

/**
 * A painted grid: a tool bar and caption on top, a header row and the data rows below, scrolled.
 * Subclasses give the size and paint each cell in render (row -1 is the header); a click on the
 * header calls columnClicked, on a row rowSelected, and a right click showPopupMenu.
 */
public abstract class Table extends JPanel {

	private static final long serialVersionUID = 1L;
	private final ToolBar toolBar = new ToolBar();
	private final JLabel caption = new JLabel();
	private final Grid grid = new Grid(false);
	private final Grid header = new Grid(true);
	/**
	 * The header grid is installed as the column header view, so it scrolls sideways with the rows
	 * but stays in place vertically.
	 */
	private final JScrollPane scroll = new JScrollPane(grid);
	private int headerHeight = 20;
	private int rowHeight = 18;
	private int[] widths;
	private boolean autoResize = true;
	private int selectedRow = -1;

	public Table() {
		super(new BorderLayout());
		JPanel top = new JPanel(new BorderLayout());
		top.add(toolBar, BorderLayout.WEST);
		top.add(caption, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);
		scroll.setColumnHeaderView(header);
		add(scroll, BorderLayout.CENTER);
	}

	public abstract int getRowCount();

	public abstract int getColumnCount();

	public abstract String getColumnName(int col);

	public abstract void render(Draw d, int w, int h, int row, int col, boolean selected);

	public abstract void rowSelected(int row);

	public abstract void columnClicked(int col);

	public abstract void showPopupMenu(int row, int x, int y);

	public ToolBar getToolBar() {
		return toolBar;
	}

	public void setText(String s) {
		caption.setText("  " + s);
	}

	public void setHeaderHeight(int h) {
		headerHeight = h;
	}

	public void setRowHeight(int h) {
		rowHeight = h;
	}

	public void setColumnWidth(int[] w) {
		widths = w;
		// Changing widths changes the preferred size, so a full relayout is needed, not just a
		// repaint.
		fireDataChange();
	}

	/** Columns keep the widths set; otherwise they are stretched to the visible width. */
	public void disableAutoResize() {
		autoResize = false;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	/** The number of rows changed: lay the grid out again. */
	public void fireDataChange() {
		// A selection beyond the new row count is cleared, so render never marks a row that no
		// longer exists.
		if (selectedRow >= getRowCount())
			selectedRow = -1;
		grid.revalidate();
		header.revalidate();
		fireChange();
	}

	/** Values changed: paint again. */
	public void fireChange() {
		grid.repaint();
		header.repaint();
	}

	private int columnWidth(int col) {
		// A column without a set width, or any column while widths is null, gets 80 pixels.
		int w = widths != null && col < widths.length ? widths[col] : 80;
		if (!autoResize || widths == null)
			return w;
		int total = 0;
		for (int i = 0; i < getColumnCount(); i++)
			total += i < widths.length ? widths[i] : 80;
		// When auto-resize is on, columns keep their proportions and grow to fill a viewport wider
		// than their total, but never shrink below their set widths. For example, widths 100 and
		// 100 in a 400-pixel viewport become 200 each; in a 150-pixel viewport they stay at 100.
		// Integer division can leave a few pixels unfilled.
		return total > 0 ? w * Math.max(scroll.getViewport().getWidth(), total) / total : w;
	}

	private int columnAt(int x) {
		int left = 0;
		for (int i = 0; i < getColumnCount(); i++) {
			left += columnWidth(i);
			if (x < left)
				return i;
		}
		// A position past the last column returns -1, and the header click handler ignores it.
		return -1;
	}

	private class Grid extends JComponent {
		private static final long serialVersionUID = 1L;
		private final boolean isHeader;

		Grid(boolean isHeader) {
			this.isHeader = isHeader;
			addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					int col = columnAt(e.getX());
					if (Grid.this.isHeader) {
						if (col >= 0 && SwingUtilities.isLeftMouseButton(e))
							columnClicked(col);
						return;
					}
					// Row comes from the y position in the grid's own coordinates; clicks below
					// the last row are ignored.
					int row = e.getY() / rowHeight;
					if (row >= getRowCount())
						return;
					if (SwingUtilities.isRightMouseButton(e)) {
						showPopupMenu(row, e.getX(), e.getY());
					} else {
						selectedRow = row;
						rowSelected(row);
						// Repaints after the subclass callback so the new selection colour shows.
						fireChange();
					}
				}
			});
		}

		public Dimension getPreferredSize() {
			int w = 0;
			for (int i = 0; i < getColumnCount(); i++)
				w += columnWidth(i);
			// The row grid's height is the full row count times rowHeight, so the scroll pane's
			// vertical bar covers every row.
			return new Dimension(w, isHeader ? headerHeight : getRowCount() * rowHeight);
		}

		protected void paintComponent(Graphics g) {
			Rectangle clip = g.getClipBounds();
			int rows = isHeader ? 1 : getRowCount();
			int h = isHeader ? headerHeight : rowHeight;
			// Only rows that intersect the clip rectangle are painted. This keeps a repaint of a
			// long table proportional to the visible area.
			int first = clip == null ? 0 : clip.y / h;
			int last = clip == null ? rows - 1 : Math.min(rows - 1, (clip.y + clip.height) / h);
			for (int r = first; r <= last; r++) {
				int x = 0;
				for (int c = 0; c < getColumnCount(); c++) {
					int w = columnWidth(c);
					// Each cell gets its own Graphics, translated to the cell's origin and clipped
					// to it, so render draws from (0, 0). The Graphics is disposed in the finally
					// block even if render throws.
					Graphics cell = g.create(x, r * h, w, h);
					try {
						render(new Draw(cell), w, h, isHeader ? -1 : r, c, !isHeader && r == selectedRow);
					} finally {
						cell.dispose();
					}
					x += w;
				}
			}
		}
	}
}
