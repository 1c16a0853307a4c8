/*
 * Draws the main plot as one line through the closing values and builds a tooltip with the date
 * and value of the point under the cursor.
 */
package pro.charts.plots;

import pro.charts.Chart;
import pro.charts.ChartCanvas;

public class SpotPxMainPlot extends MainPlot
{
    public SpotPxMainPlot(Chart chart)
    {
        super(chart);
    }
    
    
    @Override
    public void draw(ChartCanvas d)
    {
        d.DrawLineSeries(points, vclose, 4, lc);
    }
    
    @Override
    public String getToolTip(ChartCanvas d, int x, int y)
    {
        int p = d.Hit(points, vclose, x, y);
        // A negative index from Hit means no point is under the cursor, so there is no tooltip.
        if(p<0)
        {
            return null;
        }
        String s        = name;
        s               += "#Date: "+Format.Date(datetime[p]);
        s               += "#Value: "+Format.Value(close[p]);
        return s;        
    }
}
