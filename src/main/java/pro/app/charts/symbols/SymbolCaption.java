/*
 * Transparent component that draws the current symbol's name and gives its display name as
 * tooltip. setSymbol stores the symbol and repaints. The preferred width is ten caption-font boxes
 * plus 2, with a fixed height of 24.
 */
package pro.app.charts.symbols;

import app.Trades.Fonts;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import pro.app.charts.Symbol;

public class SymbolCaption extends JComponent {
	private static final long serialVersionUID = 1L;
	private Symbol sym;
	
	public SymbolCaption() {
		super();
		setOpaque(false);
		// Any non-null tooltip text registers the component for tooltips, so the per-event
		// getToolTipText below is consulted.
		setToolTipText("");
	}

	public Dimension getPreferredSize() {
		Font font = Fonts.getCaptionFont();
		int w = Fonts.getBoxWidth(font)*10+2;
		return new Dimension(w, 24);
	}
	
	public String getToolTipText(MouseEvent e) {
		// Null means no tooltip is shown while there is no symbol.
		return (sym == null) ? null : sym.getDisplayName();
	}

	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
	
	public void paintComponent(Graphics g) {
		if (sym == null) return;
		String s = sym.getName();
		g.setFont(Fonts.getCaptionFont());
		int y = g.getFontMetrics().getAscent();
		int h = g.getFontMetrics().getHeight();
		// Centres the text vertically: a 24-pixel component with a 16-pixel font height and ascent
		// 12 gives a baseline at 12 + 4 = 16.
		y += (getHeight() - h)/2;
		Graphics2D g2 = (Graphics2D) g;
		Fonts.setDesktopHints(g2);
		g2.drawString(s, 2, y);
	}
	
	public void setSymbol(Symbol sym) {
		this.sym = sym;
		repaint();
	}
}
