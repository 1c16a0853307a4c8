/*
 * Draws the chart's time axis: it tags each point of the time scale, picks which visible bars get
 * a tick at a spacing that fits the width, and paints the tick marks and labels. computePoints
 * must run on the current scale before Redraw, because the tick passes read marks at positions
 * start to end of that scale. Redraw also works out the bar half-width and stores it in the chart
 * state, and getX reads it back as the x offset of every bar.
 */
package pro.charts;

import java.awt.Graphics;

import javax.swing.JComponent;

public class XAxis extends JComponent
{
	private static final long serialVersionUID = 1L;

	private Chart 			chart;
	private ChartCanvas 	canvas = new ChartCanvas();
	private int 			width = 0;
	private int 			start = 0;
	private int 			end = -1;
	private int 			span;
	/**
	 * One entry per scale point. Intraday, it holds the largest interval in seconds, from two
	 * hours down to one minute, that divides the time, or 1 if none does. Daily, it holds flags: 2
	 * for a new week, 32 for a new week in a new year, 4 for a new month, 8 for a new quarter and
	 * 16 for a new year.
	 */
	private short 			marks[] = new short[0];
	/**
	 * One char per visible bar: a blank means no tick, and any other char chooses the label format
	 * in draw.
	 */
	private char 			ticks[] = new char[0];
	private int 			nbars = 0;

	public XAxis(Chart chart)
	{
		this.chart = chart;
	}
	
	public char[] getTicks()  { return ticks; }
	
	public void paintComponent(Graphics g)
	{
		canvas.Draw(g, 0,0);
	}	
	
	public void Reshape(int w, int h)
	{
		width = w;
		canvas.Resize(w,h);
		canvas.Clear(chart.getState().getBackGround());
	}

//==========================================================================================
	public void computePoints(int[] ts)
	{
		int n = ts.length;
		
		// Reallocated before the empty check so that an empty scale also leaves marks empty.
		marks = new short[n];
		
		if(n == 0) return;
		
		if(chart.getState().getPeriods() < ChartPeriods.DAY) markIntraday(ts);
		else                             		  markDaily(ts);
	}	
//==========================================================================================
	public void Redraw(int start, int end)
	{
		this.start = start;
		this.end = end;
		this.span = end-start+1;
		
		Redraw();
	}
//==========================================================================================
	public void Redraw()
	{
		// span is at most 0 when end is before start, as with the initial end of -1; the canvas is
		// then left as it was.
		if(span <= 0)
		{
			ticks = new char[0];
			return;
		}
		
		ticks = new char[span];
		
		if(chart.getState().getPeriods() < ChartPeriods.DAY)	//=== INTRADAY =========================
		{
			for(int i=start; i<=end; i++) ticks[i-start] = 's';

			computeTicksIntraday();
		}
		else 										//=== DAILY ============================
		{
			for(int i=start; i<=end; i++) ticks[i-start] = 'D';
			
			computeTicksDaily();
		}
		
		// The result is half a bar width. For example, width 600 and 40 bars give 15, which is odd
		// already, so bw is 7. The |1 makes the width odd so a bar can sit centred on its x. Style
		// 3 caps the full width at 5 instead of 21.
		int bw = 0;
		
		if(ticks.length > 0)
		{
			switch(chart.getState().getPriceStyle())
			{
				case 0:
				case 1:
				case 2:
					bw = width/ticks.length;
					bw = bw|1;
					if(bw > 21) bw = 21;
					bw /= 2;
					break;
				case 3:
					bw = width/ticks.length;
					bw = bw|1;
					if(bw > 5) bw = 5;
					bw /= 2;
					break;
				default:
					break;
			}
		}
		
		chart.getState().setBarWidth(bw);
		
		canvas.Clear(chart.getState().getBackGround());
		
		if(start > end) return;
		
		int lastx = 0;
		
		for(int i=0; i<ticks.length; i++) 
		{
			if(ticks[i] != ' ')
			{
				int x = getX(i);
				
				canvas.DrawLine(x, 0, x, 4, chart.getState().getBorder());
			
				// draw returns the right edge of the label, so a label that would overlap the
				// previous one is skipped while its tick line is still drawn.
				if(x >= lastx) lastx = draw(i, x);
			}
		}
	}
//=======================================================================================================	
	private int draw(int p, int x)
	{
		int[] ts = chart.getState().getTimeScale().getScale();

		// Returns 0 for a bar past the end of the scale, so the next label is not held back.
		if(p + start >= ts.length) return 0;
		int d = ts[p + start];
		
		switch(ticks[p])
		{
			case 's':
				return drawHHMMSS(d, x);
			case 'H':			
			case 't':			
			case 'h':			
			case 'q':			
			case 'c':			
			case '1':			
			case '2':			
			case '3':			
			case '5':			
				return drawHHMM(d,x);
			case 'D':			
			case 'W':			
			// The 'd' set at day boundaries in intraday mode shows a date rather than a time.
			case 'd':
				return drawDayMonth(d,x);
			case 'M':			
			case 'Q':			
				return drawMonth(d,x);
			case 'Y':
				return drawYear(d,x);
			default:
		}
		
		return 0;
	}
//=======================================================================================================
	private int drawDayMonth(int d, int x)
	{
		String s = ChartTime.DayMonth(d);
		int w = canvas.StringWidth(s);
		canvas.DrawString(x, 2, s, chart.getState().getTextColor());
		return x + w;
	}
//=======================================================================================================
	private int drawHHMM(int d, int x)
	{
		String s = ChartTime.HHMM(d);
		int w = canvas.StringWidth(s);
		canvas.DrawString(x, 2, s,  chart.getState().getTextColor());
		return x + w;
	}
//=======================================================================================================
	private int drawHHMMSS(int d, int x)
	{
		String s = ChartTime.HHMMSS(d);
		int w = canvas.StringWidth(s);
		canvas.DrawString(x, 2, s,  chart.getState().getTextColor());
		return x + w;
	}
//=======================================================================================================
	private int drawMonth(int d, int x)
	{
		String s = ChartTime.MonthName(d);
		int w = canvas.StringWidth(s);
		canvas.DrawString(x, 2, s,  chart.getState().getTextColor());
		return x + w;
	}
//=======================================================================================================
	private int drawYear(int d, int x)
	{
		int    dy = ChartTime.Year(d);
		String s  = Integer.toString(dy);
		int    w  = canvas.StringWidth(s);
		      
		canvas.DrawString(x, 2, s,  chart.getState().getTextColor());
		      
		return x + w;
	}
//=======================================================================================================
	private int getX(int x)
	{
		if(span <= 0 || width == 0) return 0;
		// The offset by the half bar width moves each tick from the bar's left edge to its centre.
		return chart.getState().getBarWidth() + x*width/span;
	}
//=======================================================================================================
	private void markIntraday(int[] ts)
	{
		int n = ts.length;
		
		for(int i=0; i<n; i++) marks[i] = 1;
		
		// The intervals go from largest to smallest, so a time keeps the coarsest one it falls on:
		// 10:30 stores 1800, and 10:20 stores 1200.
		short[] m = { 2*3600, 3600, 1800, 20*60, 15*60, 10*60, 5*60, 3*60, 2*60, 1*60};   		
		          
		for(int i=0; i<n; i++)
		{
			for(int j=0; j<m.length; j++)
			{
				if((ts[i] % m[j]) == 0) 
				{
					marks[i] = m[j];
					break;
				}
			}
		}
	}
//=======================================================================================================
	private void markDaily(int[] ts)
	{
		int n = ts.length;
		
		for(int i=0; i<n; i++) marks[i] = 1;
		
		int last = ts[0];
		
		for(int i=1; i<ts.length; i++)		// weekly marks
		{
			int d = ts[i];
			int dx = ChartTime.wkNumber(last);
			int dd = ChartTime.wkNumber(d);
			
			int lasty = ChartTime.yearNumber(last);
			int dy = ChartTime.yearNumber(d);
			
			// Each change is measured from the last point that was marked, not from the point just
			// before.
			if(dd != dx)
			{
				last = d;
				marks[i] |= 2;
				
				if(dy != lasty)
				{
					marks[i] |= 32;
				}
			}
		}
		
		last = ts[0];
		
		for(int i=1; i<ts.length; i++)		// monthly marks
		{
			int d = ts[i];
			int dx = ChartTime.monthNumber(last);
			int dd = ChartTime.monthNumber(d);
			
			if(dd != dx)
			{
				last = d;
				marks[i] |= 4;
			}
		}
		
		last = ts[0];
		
		for(int i=1; i<ts.length; i++)		// quarterly marks
		{
			int d = ts[i];
			int dx = ChartTime.quarterNumber(last);
			int dd = ChartTime.quarterNumber(d);
			
			if(dd != dx)
			{
				last = d;
				marks[i] |= 8;
			}
		}

		last = ts[0];
		
		for(int i=1; i<ts.length; i++)		// years marks
		{
			int d = ts[i];
			int dx = ChartTime.yearNumber(last);
			int dd = ChartTime.yearNumber(d);
			
			if(dd != dx)
			{
				last = d;
				marks[i] |= 16;
			}
		}	
	}
//=======================================================================================================
	private void computeTicksIntraday()
	{
		// At most one label per 50 pixels. When every bar fits, each one keeps its 's' tick with
		// seconds.
		int n = width/50;
		
		if(n >= ticks.length) return;
		
		nbars = ticks.length; 
		short[] m = { 1*60, 2*60, 3*60, 5*60, 10*60, 15*60, 20*60, 30*60, 1*3600, 2*3600};
		
		// The intervals are tried from finest to coarsest, and the first one that gives few enough
		// ticks is kept. With width 500 (n = 10) and 120 one-minute bars, 1, 2, 3, 5 and 10
		// minutes give 120, 60, 40, 24 and 12 ticks, and 15 minutes gives 8, which stops the
		// search. A mark of 1800 divides 600 evenly, so a half-hour time also takes a ten-minute
		// tick.
		for(int j=0; j<m.length; j++)
		{
			nbars = 0;
			
			for(int i=0; i<ticks.length; i++) 
				if((marks[i+start] % m[j]) == 0) { ticks[i] = 't'; nbars++; } else ticks[i] = ' ';

			if(nbars <= n) break;
		}

		// Day boundaries are set after the interval pass and overwrite its blanks, so a new day
		// always gets a date label, even when this pushes the count above n.
		if(start == 0) ticks[0] = 'd';		// show first date
		
		int ts[] = chart.getState().getTimeScale().getScale();
		int lastd = ts[start]/ChartPeriods.DAY;
		
		for(int i=start + 1; i<=end; i++) 	// mark day boundaries
		{
			int d = ts[i]/ChartPeriods.DAY;
			
			if(lastd != d) 
			{
				lastd = d;
				ticks[i-start] = 'd';
			}
		}
	}

//=======================================================================================================
	private void computeTicksDaily()
	{
		int n = width/50;
		
		if(n >= ticks.length) return;
		
		// Each pass below runs only while the ticks still exceed n. It keeps the bars with its
		// flag, blanks the rest, and counts down each tick it removes. The year ticks it adds are
		// not counted.
		nbars = ticks.length;
		
		//======================================
		if(nbars > n)				// weekly ticks
		{
			for(int i=0; i<ticks.length; i++)
			{
				if((marks[i+start] & 2) != 0) ticks[i] = 'W';
				else if(ticks[i] != ' ')  { ticks[i] = ' '; nbars--; };
			}
			
			for(int i=0; i<ticks.length; i++)		// year boundaries for weekly ticks
			{
				if((marks[i+start] & 32) != 0) ticks[i] = 'Y';
			}		
		}
		//======================================
		if(nbars > n)				// monthly ticks
		{
			for(int i=0; i<ticks.length; i++)
			{
				if((marks[i+start] &   4) != 0) ticks[i] = 'M';
				else if(ticks[i] != ' ')  { ticks[i] = ' '; nbars--; };
			}
		
			for(int i=0; i<ticks.length; i++)		// year boundaries for monthly ticks
			{
				if((marks[i+start] &  16) != 0) ticks[i] = 'Y';
			}
		}
		//======================================
		if(nbars > n)				// quarterly ticks
		{
			for(int i=0; i<ticks.length; i++)
			{
				if((marks[i+start] &   8) != 0) ticks[i] = 'Q';
				else if(ticks[i] != ' ')  { ticks[i] = ' '; nbars--; };
			}
		
			for(int i=0; i<ticks.length; i++)		// year boundaries for quarterly ticks
			{
				if((marks[i+start] &  16) != 0) ticks[i] = 'Y';
			}
		}
		//======================================
		if(nbars > n)				// yearly ticks
		{
			for(int i=0; i<ticks.length; i++)
			{
				if((marks[i+start] &   16) != 0) ticks[i] = 'Y';
				else if(ticks[i] != ' ')  { ticks[i] = ' '; nbars--; };
			}
		}
		
		// When the view starts at the first point and no pass left a tick there, the year is shown
		// so that the first date is always labelled.
		if(start == 0 && ticks[0] == ' ') ticks[0] = 'Y';		// show first date
	}
}
