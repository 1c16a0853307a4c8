/*
 * Plots one line from Indicators.aswing, with limitMove as its only parameter. compute pulls the
 * series and aligns the chart's date-times to it. edit shows the limit, style and colour in the
 * chart's Editor and recomputes only when the limit changes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Accumulation Swing Index: the running sum of the Swing Index, driven by one float parameter,
 * limitMove.
 */
public class AccumulationSwingIndex extends Indicator
{
    private String iname        = "Acc/Swing Index";
    
    // Parameters For The Indicator
    private float limitMove     = 3;
    
    public AccumulationSwingIndex(Chart chart)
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
        float[] v   = Indicators.aswing(chart, limitMove);
        datetime[0] = Indicators.shift(dt, dt.length-v.length);
        dvalues[0]  = v;
        values[0]   = v;     
        // With the default limit of 3, the name reads Acc/Swing Index(3.0000).
        name        = String.format("%s(%.4f)", iname, limitMove);
        names[0]    = name;        
    }

    private static String cs        = "DLC";
    private static String[] labels  = {"Limit Move","Style:", "Color:"};
       
    @Override
    public boolean edit(Editor ed)
    {
        // The order here must match labels and cs. Autoboxing stores Float, Integer and Color,
        // which are the types the casts below read back.
        Object[] values = {limitMove, style[0], colors[0]};
        boolean res = ed.edit(iname,cs,labels, values);
        if(res)
        {
            float l     = (Float)values[0];
            style[0]    = (Integer)values[1];
            colors[0]   = (Color)values[2];
            // Style and colour take effect at once. Only a new limit refills the series and
            // rebuilds its points for the chart's current time scale.
            if(limitMove != l)
            {
                limitMove   = l;
                compute();
                computePoints(chart.getState().getTimeScale());
            }
            return true;
        }
        return false;
    }    
}
