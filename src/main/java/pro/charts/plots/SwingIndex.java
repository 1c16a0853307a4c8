/*
 * Builds the Swing Index line from the chart with a single limit move setting. compute passes the
 * chart and limitMove to Indicators.swing, gets the date-times by shifting the chart's date-time
 * array, and labels the line. edit reads the new limit move, style and colour back from the
 * editor.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

public class SwingIndex extends Indicator
{
    private String iname        = "Swing Index";
    
    // Parameters For The Indicator
    private float limitMove     = 3;
    
    public SwingIndex(Chart chart)
    {
        super(chart);
        name        = iname;
        names       = new String[]{""};
        datetime    = new int[][]{new int[0]};
        points      = new int[][]{new int[0]};
        values      = new float[][]{new float[0]};
        dvalues     = new float[][]{new float[0]};
        style       = new int[1];
        colors      = new Color[]{Color.red};
        hr          = new float[]{0};        
    }
    
    @Override
    public void compute()
    {
        ChartData d = chart.getData();
        int[] dt    = d.getDateTime();
        float[] v   = Indicators.swing(chart, limitMove);
        // The shift count is how many bars shorter the series is than the data; equal lengths give
        // 0.
        datetime[0] = Indicators.shift(dt, dt.length-v.length);
        dvalues[0]  = v;
        values[0]   = v;     
        // %.4f prints four decimals, so the default limit move of 3 gives "Swing Index(3.0000)".
        name        = String.format("%s(%.4f)", iname, limitMove);
        names[0]    = name;        
    }

    private static String cs        = "DLC";
    private static String[] labels  = {"Limit Move","Style:", "Color:"};
       
    @Override
    public boolean edit(Editor ed)
    {
        Object[] values = {limitMove, style[0], colors[0]};
        boolean res = ed.edit(iname,cs,labels, values);
        if(res)
        {
            // This slot holds a Float, not an Integer, so the cast matches the float field.
            limitMove   = (Float)values[0];
            style[0]    = (Integer)values[1];
            colors[0]   = (Color)values[2];
            // The series and its points are recomputed on every accept, even for a style or colour
            // change alone.
            compute();
            computePoints(chart.getState().getTimeScale());
            return true;
        }
        return false;
    }    
}
