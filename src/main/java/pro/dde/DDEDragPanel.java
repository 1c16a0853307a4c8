/*
 * Paints a strip with a logo, a drag icon framed by a small rectangle and a wrapped hint, and
 * starts a copy drag of text from the field panel when the user drags from that rectangle.
 * Painting and dragging share the drag rectangle: paintComponent moves it vertically to where the
 * icon is drawn, and dragGestureRecognized tests the drag origin against it. While disabled, the
 * icon is drawn greyed, the text is light grey and drag gestures are ignored.
 */
package pro.dde;

import app.Trades.Fonts;

import images.Images;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.text.AttributedString;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class DDEDragPanel
	extends JComponent
	implements DragGestureListener, DragSourceListener
{
	private static final long serialVersionUID = 1L;

	private Image icon;
	/**
	 * Greyed copy of icon, made on the first disabled paint and reused after that.
	 */
	private Image gicon;

	private ImageIcon logo;
	/**
	 * Hit area for starting a drag; only its y is changed, by paintComponent, so before the first
	 * paint it sits at the top.
	 */
	private Rectangle drag = new Rectangle(2, 0, 24, 24);

	private DragSource dragSource;

	private DDEPanel dde;

	public DDEDragPanel(Image icon, DDEPanel dde)
	{
		this.icon = icon;
		this.dde = dde;

		logo = Images.LoadImageIcon("ncdexdde.png");

		setBackground(Color.white);

		dragSource = new DragSource();
		// Registers this component as both the gesture source and its listener, allowing copy
		// drags only.
		dragSource.createDefaultDragGestureRecognizer(
			this, DnDConstants.ACTION_COPY,
			this);
	}

	// JComponent

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(100,24);
	}

	@Override
	public void paintComponent(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();

		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);

		g.drawImage(logo.getImage(), 0, 0, null);

		Image img = icon;
		Color text = Color.black;
		if (!isEnabled()) {
			if (gicon == null) {
				gicon = GrayFilter.createDisabledImage(icon);
			}
			img = gicon;
			text = Color.LIGHT_GRAY;
		}

		// Centres the 16-pixel icon; a height of 100 gives y = 42, and the frame then starts 4
		// pixels higher at 38, so the 24-pixel box surrounds the icon.
		int y = (h - 16) / 2;
		g.drawImage(img, 6, y, this);
		y -= 4;
		drag.y = y;
		g.setColor(text);
		Graphics2D g2 = (Graphics2D) g;
		g2.draw(drag);
		Fonts.setDesktopHints(g2);
		String s = "To copy the selected fields to Excel drag this icon.";
		// Text starts just right of the frame and wraps so that its right edge stays two pixels
		// inside the component.
		drawParagraph(g2, s, 28, y, w-30);
	}

	private void drawParagraph(Graphics2D g, String s, int x, int y, int width)
	{
		LineBreakMeasurer line = new LineBreakMeasurer(
			new AttributedString(s).getIterator(),
			g.getFontRenderContext());

		// Each pass lays out the next line that fits in width, moves y down by its ascent to the
		// baseline, draws it, then adds descent and leading for the next line.
		while (line.getPosition() < s.length()) {
			TextLayout tl = line.nextLayout(width);
			y += tl.getAscent();
			tl.draw(g, x, y);
			y += tl.getDescent() + tl.getLeading();
		}
	}

	// DragGestureListener

	@Override
	public void dragGestureRecognized(DragGestureEvent e)
	{
		if (!isEnabled()) return;

		Point p = e.getDragOrigin();
		if (!drag.contains(p)) return;

		// The text is built at drag time from the field panel, so it reflects the instrument and
		// checked fields chosen at that moment.
		String s = dde.getDDEStrings("NCDEX");
		Transferable t = new StringSelection(s);

		e.startDrag(null, t);
	}

	// DragSourceListener

	@Override
	public void dragDropEnd(DragSourceDropEvent e)
	{
	
	}

	@Override
	public void dragEnter(DragSourceDragEvent e)
	{
	
	}

	@Override
	public void dragExit(DragSourceEvent e)
	{
	
	}

	@Override
	public void dragOver(DragSourceDragEvent e)
	{

	}

	@Override
	public void dropActionChanged(DragSourceDragEvent e)
	{
	
	}

}
