/*
 * Stacks a busy indicator and one content component over the same full-size area, and switches
 * which one is painted on top by swapping their z-order.
 */
package pro.app.charts.animation;

import java.awt.Component;

import javax.swing.JComponent;

public class AnimatableComponent extends JComponent {

	private static final long serialVersionUID = 1L;
	private AnimatedWait anim = new AnimatedWait();
	private Component comp;

	public AnimatableComponent() {
		super();
		add(anim);
	}

	public void setAnimatableComponent(Component comp) {
		if (this.comp != null)
			remove(this.comp);

		// Replacing the content puts the new component at index 0, so it paints in front until
		// animate(true) is called.
		this.comp = comp;
		add(comp);
		setComponentZOrder(comp, 0);
		revalidate();
	}

	public void animate(boolean yes) {
		// Index 0 paints in front, so true covers the content with the spinner and false sends the
		// spinner behind; index 1 exists only once content has been set.
		setComponentZOrder(anim, yes ? 0 : 1);
	}

	@Override
	public void doLayout() {
		int w = getWidth();
		int h = getHeight();
		anim.setBounds(0, 0, w, h);
		if (comp != null)
			comp.setBounds(0, 0, w, h);
	}

}
