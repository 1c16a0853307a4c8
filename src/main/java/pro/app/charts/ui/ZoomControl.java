/*
 * Keeps a window of bars, a start index and a count, over an array of bar timestamps, and drives
 * zoom in, zoom out and reset buttons plus a horizontal scroll bar that move it. computeRange sets
 * the window for new data, the buttons and scroll bar change it, and each change ends with
 * ChartControl.drawRange. add2ToolBar must run before reset or computeRange, since both enable or
 * disable the buttons it creates.
 */
package pro.app.charts.ui;

import java.awt.Adjustable;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;
import javax.swing.JToolBar;

import pro.app.ui.ToolButton;

public class ZoomControl {
	private ToolButton bi;
	private ToolButton bo;
	private ToolButton br;
	private JScrollBar sb = mkScrollBar();
	private boolean intraday = false;
	private int periods = 0;
	/**
	 * pos -1 with nbars 0 means no window; the last shown bar is pos + nbars - 1.
	 */
	private int pos = -1;
	private int nbars = 0;
	private int max = 0;
	private ChartControl cc;
	/**
	 * Timestamps of the window's first and last bars, used by computeRange to find the same span
	 * in a new intraday array.
	 */
	private int startTime;
	private int endTime;
	private int[] ts = new int[0];
	public ZoomControl(ChartControl cc) {
		this.cc = cc;
	}

	public JScrollBar getScrollBar() {
		return sb;
	} 
	public int getStart() {
		return pos;
	}
	public int getEnd() {
		return pos + nbars - 1;
	}
	public void change(int periods) {
		// periods below one day (in seconds) are intraday
		boolean intra = periods < 86400;
		// Switching between intraday and daily-or-longer periods clears the window so the next
		// computeRange starts fresh.
		if(intraday != intra) {
			reset();
		}
		this.periods = periods;
		this.intraday = intra;
	}
	private int firstPos(int[] ts) {
		int n = ts.length;
		for(int i = 0; i < n; i++) {
			if(ts[i] >= startTime) return i;
		}
		return -1;
	}
	private int lastPos(int[] ts) {
		int n = ts.length;
		for(int i = n-1; i >= 0; i--) {
			if(ts[i] <= endTime) return i;
		}
		return -1;
	}
	public void computeRange(int[] ts) {
		max = ts.length;
		if( max == 0) {
			reset();
			return;
		}
		if(periods < 86400) {
			if(nbars > 0) {
				int s = firstPos(ts);
				int e = lastPos(ts);
				if(s >= 0 && e >= 0) { 
					// A saved end within the last three bars snaps to the newest bar: with max
					// 100, e 98 becomes 99, while e 97 stays.
					if(max - e < 3) {
						e = max-1;
					}
					nbars = e - s + 1;
					pos = s;
				}
				else {
					pos = 0;
					nbars = max;
				}
			}
			else {
				pos = 0;
				nbars = max;
			}
		}
		else {
			// Daily and longer periods open on the last 25 bars, or all if fewer; max 40 gives pos
			// 15.
			nbars = 25; 
			if(nbars > max) nbars = max;
			pos = max - nbars;
		}
		this.ts = ts;
		enableControls();
	}
	public void reset() {
		pos = -1;
		nbars = 0;
		startTime = 0;
		endTime = 0;
		bi.setEnabled(false);
		bo.setEnabled(false); 
		br.setEnabled(false);
		sb.setEnabled(false);
	}
	private void enableControls() {
		if(nbars > 0) {
			startTime = ts[getStart()];
			endTime = ts[getEnd()];
		}
		bo.setEnabled(nbars < max);
		br.setEnabled(nbars < max);
		bi.setEnabled(nbars > 2);
		sb.setEnabled(nbars < max);
		// Scroll bar values are set only while zoomed, when the window is narrower than the data.
		if(nbars < max) {
			sb.setValues(pos, nbars, 0, max);
		}
	}
	
	private JScrollBar mkScrollBar() {
		JScrollBar hsb = new JScrollBar();
		hsb.setOrientation(Adjustable.HORIZONTAL);
		hsb.addAdjustmentListener(new AdjustmentListener(){
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// pos follows the scroll bar and the saved timestamps track the new window.
				pos = sb.getValue();
				if(nbars > 0) {
					startTime = ts[getStart()];
					endTime = ts[getEnd()];
				}
				fireEvent();
			}
		});
		return hsb;
	}
	public void add2ToolBar(JToolBar tb) {
		bi = new ToolButton("zoomin.png", "Zoom In") {
			private static final long serialVersionUID = 1L;
			@Override
			protected void execute() {
				// Keeps three fifths of the bars, at least 2 when there were more than 1, with the
				// right edge fixed: pos 0, nbars 25 gives n 15, pos 10.
				int n = nbars * 3 / 5;
				if(n < 1) n = 1;
				if(n < 2 && nbars > 1) n = 2;
				pos = pos + nbars - n;
				nbars = n;
				enableControls();
				fireEvent();
			}
		};
		bo = new ToolButton("zoomout.png","Zoom Out") {
			private static final long serialVersionUID = 1L;
			@Override
			protected void execute() {
				// Grows by five thirds up to max with the right edge fixed, clamping pos at 0: pos
				// 10, nbars 15, max 40 gives n 25, pos 0.
				int n = nbars * 5 / 3;
				if(n < 2 && nbars > 1) n = 2;
				if(n > max) n = max;
				int p = pos + nbars - n;
				if(p < 0) p = 0;
				pos = p;
				nbars = n;
				enableControls();
				fireEvent();
			}
		};
		br = new ToolButton("resetzoom.png","Zoom Reset") {
			private static final long serialVersionUID = 1L;
			@Override
			protected void execute() {
				pos = 0;
				nbars = max;
				enableControls();
				fireEvent();
			}
		};
		tb.add(br);
		tb.add(bo);
		tb.add(bi);
	}
	private void fireEvent() {		
		cc.drawRange();
	}
}
