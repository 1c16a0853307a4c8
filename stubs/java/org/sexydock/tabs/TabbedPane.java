// Small stand-in for the sexydock tabs library (org.sexydock.tabs), written from the callers.
package org.sexydock.tabs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.sexydock.tabs.event.ITabbedPaneListener;
import org.sexydock.tabs.event.TabAddedEvent;
import org.sexydock.tabs.event.TabRemovedEvent;
import org.sexydock.tabs.event.TabSelectedEvent;
import org.sexydock.tabs.event.TabbedPaneEvent;

/**
 * A strip of tab headers with a "new tab" (+) button at its end, and the selected tab's content
 * below. A press on a header selects it; dragging a header moves the tab inside this pane. Press,
 * release and click on a header also reach this pane's mouse listeners, in pane coordinates.
 */
public class TabbedPane extends JComponent {

	private static final Border SELECTED = BorderFactory.createMatteBorder(3, 1, 0, 1, SystemColor.textHighlight);
	private static final Border UNSELECTED = BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(2, 0, 0, 0), BorderFactory.createMatteBorder(1, 1, 0, 1, Color.GRAY));

	private final List<DefaultTab> tabs = new ArrayList<DefaultTab>();
	private final List<ITabbedPaneListener> listeners = new ArrayList<ITabbedPaneListener>();
	private final JPanel strip = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
	private final JPanel contentArea = new JPanel(new BorderLayout());
	private final HeaderMouse headerMouse = new HeaderMouse();
	private DefaultTab selected;
	private ITabFactory tabFactory;

	public TabbedPane() {
		setLayout(new BorderLayout());
		setOpaque(true);
		strip.setOpaque(false);
		contentArea.setOpaque(false);
		JButton newTab = new JButton("+");
		newTab.setMargin(new Insets(0, 4, 0, 4));
		newTab.setFocusable(false);
		newTab.addActionListener(e -> {
			ITab tab = tabFactory == null ? null : tabFactory.createTab();
			if (tab != null) {
				addTab(tab);
				setSelectedTab(tab);
			}
		});
		strip.add(newTab);
		add(strip, BorderLayout.NORTH);
		add(contentArea, BorderLayout.CENTER);
	}

	/** Accepted; this pane does not animate. */
	public void setAnimationFactor(double factor) {
	}

	/** Accepted; tabs move only inside this pane, so tear-away and snap-in are never asked about. */
	public void setDnDPolicy(ITabbedPaneDnDPolicy policy) {
	}

	public void setTabFactory(ITabFactory tabFactory) {
		this.tabFactory = tabFactory;
	}

	public void addTabbedPaneListener(ITabbedPaneListener listener) {
		listeners.add(listener);
	}

	/** Adds the tab at the end without selecting it. Its close button removes it. */
	public void addTab(ITab tab) {
		final DefaultTab dt = (DefaultTab) tab;
		tabs.add(dt);
		dt.setBorder(UNSELECTED);
		dt.getCloseButton().addActionListener(e -> removeTab(dt));
		dt.addMouseListener(headerMouse);
		dt.addMouseMotionListener(headerMouse);
		strip.add(dt, strip.getComponentCount() - 1);
		strip.revalidate();
		strip.repaint();
		fire(new TabAddedEvent(dt));
	}

	public ITab getSelectedTab() {
		return selected;
	}

	/** Shows the tab's content; sends TabSelectedEvent when the selection changes. */
	public void setSelectedTab(ITab tab) {
		if (tab == selected || (tab != null && !tabs.contains(tab))) {
			return;
		}
		if (selected != null) {
			selected.setBorder(UNSELECTED);
		}
		selected = (DefaultTab) tab;
		contentArea.removeAll();
		if (selected != null) {
			selected.setBorder(SELECTED);
			contentArea.add(selected.content, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
		fire(new TabSelectedEvent(selected));
	}

	/** The tab whose header is at p (pane coordinates), or null. */
	public ITab getSelectableTabAt(Point p) {
		for (DefaultTab dt : tabs) {
			if (SwingUtilities.convertRectangle(strip, dt.getBounds(), this).contains(p)) {
				return dt;
			}
		}
		return null;
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	// A closed selected tab hands the selection to its left neighbour (right for the first).
	private void removeTab(DefaultTab dt) {
		int i = tabs.indexOf(dt);
		if (i < 0) {
			return;
		}
		if (dt == selected) {
			setSelectedTab(tabs.size() == 1 ? null : tabs.get(i > 0 ? i - 1 : 1));
		}
		tabs.remove(i);
		strip.remove(dt);
		strip.revalidate();
		strip.repaint();
		fire(new TabRemovedEvent(dt));
	}

	private void fire(TabbedPaneEvent event) {
		for (ITabbedPaneListener l : new ArrayList<ITabbedPaneListener>(listeners)) {
			l.onEvent(event);
		}
	}

	private class HeaderMouse extends MouseAdapter {

		@Override
		public void mousePressed(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				setSelectedTab((DefaultTab) e.getComponent());
			}
			forward(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			forward(e);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			forward(e);
		}

		// Moves the dragged tab to the place given by how many other headers' centres lie left of
		// the mouse.
		@Override
		public void mouseDragged(MouseEvent e) {
			if (!SwingUtilities.isLeftMouseButton(e)) {
				return;
			}
			DefaultTab dt = (DefaultTab) e.getComponent();
			int x = SwingUtilities.convertPoint(dt, e.getPoint(), strip).x;
			int to = 0;
			for (DefaultTab other : tabs) {
				if (other != dt && other.getX() + other.getWidth() / 2 < x) {
					to++;
				}
			}
			if (to != tabs.indexOf(dt)) {
				tabs.remove(dt);
				tabs.add(to, dt);
				strip.remove(dt);
				strip.add(dt, to);
				strip.validate();
				strip.repaint();
			}
		}

		private void forward(MouseEvent e) {
			processMouseEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, TabbedPane.this));
		}
	}
}
