/*
 * Builds the Relative Volatility Index line from the whole chart rather than one price field, so
 * its only setting is the period. compute passes the chart and period to Indicators.rvi, gets the
 * date-times by shifting the chart's date-time array, and labels the line. edit stores style and
 * colour, and recomputes the series and its points only when the period changes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

public class RelativeVolatilityIndex extends Indicator
{
    private String iname        = "Relative Volatility Index";
    
    // Parameters For The Indicator
    private int period          = 14;

    public RelativeVolatilityIndex(Chart chart)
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
        hr          = new float[]{30,70};        
    }
    
    @Override
    public void compute()
    {
        ChartData d = chart.getData();
        int[] dt    = d.getDateTime();
        float[] v   = Indicators.rvi(chart, period);
        // The shift is the number of bars the result lacks, so 200 bars and 186 values give a
        // shift of 14.
        datetime[0] = Indicators.shift(dt, dt.length-v.length);
        dvalues[0]  = v;
        values[0]   = v;     
        // The default label is "Relative Volatility Index(14)".
        name        = String.format("%s(%d)", iname, period);
        names[0]    = name;        
    }

    /**
     * Three codes match the three labels and the three entries of the values array in edit.
     */
    private static String cs        = "PLC";
    private static String[] labels  = {"Periods:","Style:", "Color:"};
    
    @Override
    public boolean edit(Editor ed)
    {
        Object[] values = {period, style[0], colors[0]};
        boolean res = ed.edit(iname,cs,labels, values);
        if(res)
        {
            style[0]    = (Integer)values[1];
            colors[0]   = (Color)values[2];
            int p   = (Integer)values[0];
            if(period!=p)
            {
                period  = p;
                compute();
                computePoints(chart.getState().getTimeScale());
            }        
            return true;
        }
        return false;
    }
}
