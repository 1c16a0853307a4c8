package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartCanvas;
import pro.charts.Editor;
import pro.charts.TimeScale;

/**
 * Abstract base class for plots drawn in a chart.
 * 
 * 
 */

public abstract class Plot 
{
	/**
	 * Subclasses set this in their constructor and again in compute(), with parameters appended.
	 */
	protected String name="";

	
	protected Chart chart;
	/**
	 * Set by the computeMinMax implementations and returned by getMinimum and getMaximum.
	 */
	protected float min,max;

	protected boolean closable=true; // indicates if the plot can be closed
	protected Color legendColor=Color.black;
	
	protected boolean compare=false;
	/**
	 * When true, Overlay.computeMinMax turns values into percent change from the base price.
	 */
	protected boolean comparing=false;	

	public Plot(Chart chart)
	{
		this.chart=chart;
	}
	
	public String getName() 
	{
		return name;
	}

	public boolean isClosable() 
	{
		return closable;
	}

	
	public void setClosable(boolean closable) 
	{
		this.closable = closable;
	}

	public Color getLegendColor() 
	{
		return legendColor;
	}

	public void setLegendColor(Color legendColor) 
	{
		this.legendColor = legendColor;
	}

	public boolean isCompare() 
	{
		return compare;
	}

	public void setCompare(boolean compare) 
	{
		this.compare = compare;
	}

	public boolean isComparing() 
	{
		return comparing;
	}

	public void setComparing(boolean comparing) 
	{
		this.comparing = comparing;
	}

	// Do Calculation of plot specific values.
	public abstract void compute();

	// Recompute only select time-scale data
	public void computeTimeScale(TimeScale ts) { };
	
	// Compute selected line points
	public abstract void computePoints(TimeScale ts);
	
	// Compute local min-max
	public abstract void computeMinMax(int a, int b);

	public float getMinimum() 
	{
		return min;
	}

	public float getMaximum() 
	{
		return max;
	}
	
	// Release the plot's resources
	public void dispose() { };
	
	// Draw on caller's graphics
	public abstract void draw(ChartCanvas canvas);
	
	// Get tooltip for indicator
	public abstract String getToolTip(ChartCanvas canvas, int x, int y);

	/**
	 * Subclasses return true when the editor was confirmed and the settings applied. On false
	 * nothing is changed.
	 */
	public abstract boolean edit(Editor editor);
}
