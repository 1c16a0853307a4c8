/*
 * Draws tooltips as a stack of labels, one per '#'-separated part of the text given to
 * setToolTipValues. getPreferredSize also places the labels, so layout and sizing come from one
 * computation.
 */
package pro.cchart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JToolTip;

public class SChartToolTip extends JToolTip
{
	static final long serialVersionUID = 0;
	private JLabel[] labels = new JLabel[0];
		
	public SChartToolTip()
	{
		this.setLayout(null);
		this.setOpaque(true);
		this.setDoubleBuffered(true);
		this.setBackground(new Color(0xff, 0xff, 0xe1));
	}

	/**
	 * getPreferredSize is called for its side effect of setting label bounds.
	 */
	@Override
	public void doLayout()
	{
		getPreferredSize();
	}
	
	public Dimension getPreferredSize()
	{
		if (labels.length < 1)
			return new Dimension(0, 0);
		int h = SChartFonts.fonttHeight();
		int w = 0;
		for (int i = 0; i < labels.length; i++)
		{
			int w1 = SChartFonts.stringWidth_t(labels[i].getText());
			if (w1 > w)
				w = w1;
		}
		int y = 0;
		for (int i = 0; i < labels.length; i++)
		{
			labels[i].setBounds(2, y, w, h);
			y += h;
		}
		w += 2;
		h = h * labels.length + 2;
		return new Dimension(w, h);
	}
	
	public void setToolTipValues(String tv)
	{
		this.removeAll();
		String[] sa = tv.split("#");
		labels = new JLabel[sa.length];
		for (int i = 0; i < sa.length; i++)
		{
			JLabel lab = new JLabel();
			lab.setText(sa[i]);
		    lab.setFont(SChartFonts.fontt);
			this.add(lab);
			labels[i] = lab;
		}
		this.revalidate();
	}	
}
