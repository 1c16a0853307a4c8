/*
 * Builds a workspace view with a ListPanelPane on the left of a fixed base split and four DnDView2
 * views on the right, arranged as two horizontal splits stacked inside a vertical split. The
 * constructor creates the views first and then nests them through createASplitPane, which gives
 * every inner divider the same theme colours, a 0.7 start position and a double-click reset.
 * Callers reach the views and the list pane through the getters, and dispose releases both and
 * clears the references.
 */
package pro.selrirel;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import pro.app.views.DnDView2;

import ui.Colors;

public class ViewPanel extends JComponent {
	private static final long serialVersionUID = 3744599257147802695L;

	private static final int NUM_ROWS = 2;
	private static final int NUM_COLS = 2;
	/**
	 * Slots 0 and 1 form the top row and slots 2 and 3 the bottom row; dispose sets each slot to
	 * null after disposing it.
	 */
	private DnDView2[] dndViews = new DnDView2[4];
	private ListPanelPane lp;

	public ViewPanel(final String workspaceName) {
		setLayout(new BorderLayout(0, 0));

		// Must run before the split panes are built, because they take dndViews elements; before
		// this call every slot is null and those sides would be left empty.
		initDndViews();

		JSplitPane topLeftRightPane = createASplitPane(JSplitPane.HORIZONTAL_SPLIT, dndViews[0], dndViews[1]);
		JSplitPane bottomLeftRightPane = createASplitPane(JSplitPane.HORIZONTAL_SPLIT, dndViews[2], dndViews[3]);
		JSplitPane topBottomSplitPane = createASplitPane(JSplitPane.VERTICAL_SPLIT, topLeftRightPane, bottomLeftRightPane);

		JSplitPane baseSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false);
		baseSplitPane.setOneTouchExpandable(true);
		// Disabling the base pane keeps the user from dragging the divider between the list pane
		// and the grid.
		baseSplitPane.setEnabled(false);

		this.lp = new ListPanelPane(workspaceName);
		baseSplitPane.setLeftComponent(lp);
		baseSplitPane.setRightComponent(topBottomSplitPane);

		baseSplitPane.setForeground(Colors.getThemeBackGroundColor());
		baseSplitPane.setBackground(Colors.getThemeBackGroundColor());
		
		add(baseSplitPane, BorderLayout.CENTER);
	}

	private void initDndViews() {
		for (int i = 0; i < this.dndViews.length; i++) {
			this.dndViews[i] = new DnDView2(false, null);
			this.dndViews[i].setBackground(Colors.getThemeBackGroundColor());
		}
	}

	public DnDView2[] getDndViews() {
		return this.dndViews;
	}

	public ListPanelPane getListPanelPane() {
		return this.lp;
	}

	/**
	 *
	 * @param splitOrientation
	 *            one of {@link JSplitPane#HORIZONTAL_SPLIT} or
	 *            {@link JSplitPane#VERTICAL_SPLIT}.
	 */
	private JSplitPane createASplitPane(int splitOrientation, JComponent topOrLeftComponent, JComponent bottomOrRightComponent) {
		final JSplitPane pane = new JSplitPane(splitOrientation, true);
		pane.setBackground(Colors.getThemeBackGroundColor());
		pane.setForeground(Colors.getThemeBackGroundColor());
		pane.setOneTouchExpandable(true);
		// A weight of 0.5 gives each side half of any extra space when the pane grows or shrinks.
		pane.setResizeWeight(0.5);
		pane.setDividerLocation(0.7);

		if (topOrLeftComponent != null) {
			pane.setLeftComponent(topOrLeftComponent);
		}
		if (bottomOrRightComponent != null) {
			pane.setRightComponent(bottomOrRightComponent);
		}

		// Double clicking the divider resets it to the 70/30 split.
		final BasicSplitPaneDivider divider = ((BasicSplitPaneUI) pane.getUI()).getDivider();
		divider.setBackground(Colors.getThemeBackGroundColor());
		divider.setForeground(Colors.getThemeBackGroundColor());
		divider.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					pane.setDividerLocation(0.7);
				}
			}
		});

		return pane;
	}

	public void dispose() {
		for (int i = 0; i < dndViews.length; i++) {
			DnDView2 dndView = dndViews[i];
			// The null check skips slots already cleared by an earlier call.
			if (dndView != null) {
				dndView.dispose();
				dndViews[i] = null;
			}
		}
		lp.dispose();
		lp = null;
	}
}
