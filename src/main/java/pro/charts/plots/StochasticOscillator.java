/*
 * Builds the stochastic oscillator line and a moving average of it. compute gets the first series
 * from Indicators.stoch with the period and smoothing period, then averages it with Indicators.mov
 * using the averaging period and method. Each series is shifted against the chart's date-times by
 * its own length before both are labelled. edit exposes the eight settings of the two lines and
 * always recomputes after an accepted edit.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.MA;

public class StochasticOscillator extends Indicator
{
    private String iname        = "Stochastic Oscillator";

    // Parameters For The Indicator
    private int period          = 5;
    private int speriod         = 3;
    private int aperiod         = 3;
    private int amethod         = 1;
    
    public StochasticOscillator(Chart chart)
    {
        super(chart);
        name        = iname;
        names       = new String[]{"",""};
        datetime    = new int[][]{new int[0],new int[0]};
        points      = new int[][]{new int[0],new int[0]};
        values      = new float[][]{new float[0],new float[0]};
        dvalues     = new float[][]{new float[0],new float[0]};
        style       = new int[2];
        colors      = new Color[]{Color.red,Color.black};
        hr          = new float[]{20,80};        
    }
    
    @Override
    public void compute()
    {
        ChartData d = chart.getData();
        int[] dt    = d.getDateTime();
        float[] v   = Indicators.stoch(chart, period, speriod);
        // This depends on v from the line above, and the average's own length decides its shift
        // below.
        float[] av  = Indicators.mov(v, new float[0], aperiod, amethod);
        datetime[0] = Indicators.shift(dt, dt.length-v.length);
        dvalues[0]  = v;
        values[0]   = v;
        datetime[1] = Indicators.shift(dt, dt.length-av.length);
        dvalues[1]  = av;
        values[1]   = av;        
        // The default label is "Stochastic Oscillator(5,3)"; the average's settings go into the
        // second name.
        name        = String.format("%s(%d,%d)", iname, period, speriod);
        names[0]    = name;        
        names[1]    = String.format("MOV(%d,%s)",aperiod,MA.getMethodName(amethod));
    }
    
    private static String cs        = "PPLCPRLC";
    private static String[] labels  = {"%K Period:","%K Smooth:","%K Style:","%K Color:",
                                        "%D Period:", "%D Method:", "%D Style", "%D Color"};
    

    @Override
    public boolean edit(Editor ed)
    {
        // Indexes 0 to 3 hold the first line's settings and 4 to 7 hold the average's, matching
        // labels and cs entry by entry.
        Object[] values = {period, speriod, style[0], colors[0],
                            aperiod, amethod, style[1], colors[1]};
        boolean res = ed.edit(iname,cs,labels, values);
        if(res)
        {
            period      = (Integer)values[0];
            speriod     = (Integer)values[1];
            style[0]    = (Integer)values[2];
            colors[0]   = (Color)values[3];
            aperiod     = (Integer)values[4];
            amethod     = (Integer)values[5];
            style[1]    = (Integer)values[6];
            colors[1]   = (Color)values[7];
            // This runs even when only a style or colour changed, since the new settings are not
            // compared with the old ones.
            compute();
            computePoints(chart.getState().getTimeScale());
            return true;
        }
        return false;
    }        
}
