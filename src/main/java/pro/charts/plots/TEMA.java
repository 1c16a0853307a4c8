/*
 * Builds a TEMA overlay line from one chosen price field. compute passes the field from
 * Source.getSource and the period to Indicators.tema, gets the date-times by shifting the chart's
 * date-time array, and labels the line with the field name and period. edit stores style and
 * colour straight away and rebuilds the line only when the period or field change.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.Source;

public class TEMA extends Overlay
{
    private String iname        = "TEMA";
    
    // Parameters For The Indicator
    private int period          = 21;
    private int source          = 0;
    
    public TEMA(Chart chart)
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
        float[] v   = Indicators.tema(Source.getSource(chart, source), period);
        // A result shorter than the data by k values is shifted by k, so 300 bars and 280 values
        // give 20.
        datetime[0] = Indicators.shift(dt, dt.length-v.length);
        // values[0] stays the empty array from the constructor; only dvalues gets the series.
        dvalues[0]  = v;
        name        = String.format("%s(%s,%d)", iname, Source.getName(source), period);
        names[0]    = name;  
    }
    

    private static String cs        = "PSLC";
    private static String[] labels  = {"Periods:", "Price Field:", "Style:", "Color:"};
       
    @Override
    public boolean edit(Editor ed)
    {
        Object[] values = {period, source, style[0], colors[0]};
        boolean res = ed.edit(iname,cs,labels, values);
        if(res)
        {
            int p   = (Integer)values[0];
            int s   = (Integer)values[1];
            style[0]    = (Integer)values[2];
            colors[0]   = (Color)values[3];
            if(period!=p || source!=s)
            {
                period  = p;
                source  = s; 
                compute();
                // Points are recomputed on the chart's current time scale after compute has
                // replaced the series.
                computePoints(chart.getState().getTimeScale());
            }
            return true;
        }
        return false;
    }    
}
