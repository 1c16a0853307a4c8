/*
 * A layout manager that arranges children in pairs, as label and field rows. Each label is
 * right-aligned against a shared column edge, and its field starts hgap to the right of that edge.
 * Each row is as tall as the taller of the pair, both pieces are centred vertically in the row,
 * and rows are separated by vgap. preferredLayoutSize computes the widest label and widest field
 * into left and right. layoutContainer calls it first so that those shared widths are current. The
 * container must hold an even number of components, since every step reads comps[i + 1].
 */
package pro.app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class FormLayout implements LayoutManager {
	private int hgap = 4;
	private int vgap = 4;
	private int left = 0, right = 0;

	public FormLayout() {

	}

	public int getHgap() {
		return hgap;
	}

	public void setHgap(int hgap) {
		this.hgap = hgap;
	}

	public int getVgap() {
		return vgap;
	}

	public void setVgap(int vgap) {
		this.vgap = vgap;
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void layoutContainer(Container cont) {
		preferredLayoutSize(cont);
		Component[] comps = cont.getComponents();
		// The column edge is the widest label plus the left inset.
		int x = left + cont.getInsets().left;
		int y = cont.getInsets().top, h;
		for (int i = 0; i < comps.length; i += 2) {
			Dimension dl = comps[i].getPreferredSize();
			Dimension dr = comps[i + 1].getPreferredSize();
			if (dl.width > left)
				left = dl.width;
			if (dr.width > right)
				right = dr.width;
			h = dl.height;
			if (dr.height > h)
				h = dr.height;
			// Labels end at the edge. With left = 80 and a 50-pixel label, the label starts at x =
			// 30.
			comps[i].setBounds(x - dl.width, y + (h - dl.height) / 2, dl.width, dl.height);
			comps[i + 1].setBounds(x + hgap, y + (h - dr.height) / 2, dr.width, dr.height);
			y += h + vgap;
		}
	}

	@Override
	public Dimension minimumLayoutSize(Container cont) {
		return preferredLayoutSize(cont);
	}

	@Override
	public Dimension preferredLayoutSize(Container cont) {
		Component[] comps = cont.getComponents();
		left = 0;
		right = 0;
		int height = 0;
		for (int i = 0; i < comps.length; i += 2) {
			Dimension dl = comps[i].getPreferredSize();
			Dimension dr = comps[i + 1].getPreferredSize();
			if (dl.width > left)
				left = dl.width;
			if (dr.width > right)
				right = dr.width;
			int h = dl.height;
			if (dr.height > h)
				h = dr.height;
			height += (vgap + h);
		}
		int w = left + hgap + right;
		Insets ins = cont.getInsets();
		w += ins.left + ins.right;
		// Each row added one vgap, but only the gaps between rows count, so one is taken back.
		height += (ins.top + ins.bottom - vgap);
		return new Dimension(w, height);
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}
}
