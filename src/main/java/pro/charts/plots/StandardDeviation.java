/*
 * Builds a standard deviation line for one price field, scaled by a deviation factor. compute gets
 * Indicators.stdev over the chosen field and period, multiplies every value by dev, and gets the
 * date-times by shifting the chart's date-time array. It labels the line with all three settings.
 * edit recomputes after every accepted edit.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.Source;

public class StandardDeviation extends Overlay
{
    private String iname        = "Standard Deviation";
    
    // Parameters For The Indicator
    private int period          = 14;
    private int source          = 0;
    private float dev           = 1f;
    
    public StandardDeviation(Chart chart)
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
    }
    
    @Override
    public void compute()
    {
        ChartData d = chart.getData();
        int[] dt    = d.getDateTime();
        float[] v   = Indicators.stdev(Source.getSource(chart, source), period);
        // This scales the returned array in place, so a dev of 2 turns a value of 1.5 into 3.0,
        // and the default dev of 1 leaves the values unchanged.
        for(int i=0; i<v.length; i++) v[i] *= dev;
        datetime[0] = Indicators.shift(dt, dt.length-v.length);
        dvalues[0]  = v;
        // %.2f prints the factor with two decimals, so the default label is "Standard
        // Deviation(<field name>,14,1.00)".
        name        = String.format("%s(%s,%d,%.2f)", iname, Source.getName(source), period, dev);
        names[0]    = name;
    }
    

    private static String cs        = "PDSLC";
    private static String[] labels  = {"Periods:", "Deviations:", "Price Field:", "Style:", "Color:"};
       
    @Override
    public boolean edit(Editor ed)
    {
        Object[] values = {period, dev, source, style[0], colors[0]};
        boolean res = ed.edit(iname,cs,labels, values);
        if(res)
        {
            period      = (Integer)values[0];
            // The deviation slot holds a Float, unlike the Integer slots around it.
            dev         = (Float)values[1];
            source      = (Integer)values[2];
            style[0]    = (Integer)values[3];
            colors[0]   = (Color)values[4];
            compute();
            computePoints(chart.getState().getTimeScale());
            return true;
        }
        return false;
    }    
}
