/*
 * Builds the Relative Momentum Index line from one price field of the chart. compute takes the
 * series that Source.getSource picks by the source index and hands it to Indicators.rmi with the
 * period and momentum. It then gets the date-times by shifting the chart's date-time array and
 * names the line after all three settings. edit changes these settings through the editor.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.Source;

public class RelativeMomentumIndex extends Indicator
{
    private String iname        = "Relative Momentum Index";
    
    // Parameters For The Indicator
    private int period          = 20;
    private int momentum        = 5;
    private int source          = 0;
    
    
    public RelativeMomentumIndex(Chart chart)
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
        float[] v   = Indicators.rmi(Source.getSource(chart, source), period, momentum);
        // The shift count is how many bars shorter the result is than the chart data; when the
        // lengths are equal it is 0.
        datetime[0] = Indicators.shift(dt, dt.length-v.length);
        dvalues[0]  = v;
        values[0]   = v;     
        name        = String.format("%s(%s,%d,%d)", iname, Source.getName(source), period, momentum);
        names[0]    = name;        
    }

    /**
     * There is one code character per editor field, in the same order as labels and the values
     * array built in edit, so there are five of each here.
     */
    private static String cs        = "PPSLC";
    private static String[] labels  = {"Periods:","Momentum:","Price Field","Style:", "Color:"};
       
    @Override
    public boolean edit(Editor ed)
    {
        Object[] values = {period, momentum, source, style[0], colors[0]};
        boolean res = ed.edit(iname,cs,labels, values);
        if(res)
        {
            style[0]    = (Integer)values[3];
            colors[0]   = (Color)values[4];
            int p       = (Integer)values[0];
            int m       = (Integer)values[1];
            int s       = (Integer)values[2];
            // Style and colour take effect without recomputing; only a change in period, momentum
            // or source rebuilds the series and then its points on the current time scale.
            if(period!=p || momentum!=m || source!=s)
            {
                period      = p;
                momentum    = m;
                source      = s;
                compute();
                computePoints(chart.getState().getTimeScale());
            }
            return true;
        }
        return false;
    }    
    
}
