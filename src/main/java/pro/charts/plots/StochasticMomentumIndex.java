/*
 * Builds two lines: the stochastic momentum series and a moving average of it. compute gets the
 * first line from Indicators.stochmomentum with the chart and three periods, then passes it to
 * Indicators.mov with the averaging period and method. Each line gets its own date-time shift and
 * its own label. edit exposes the nine settings of both lines and recomputes after every accepted
 * edit.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.MA;

public class StochasticMomentumIndex extends Indicator
{
    private String iname        = "Stochastic Momentum Index";
    
    // Parameters For The Indicator
    private int period          = 5;
    private int speriod         = 3;
    private int dsperiod        = 3;
    private int aperiod         = 3;
    private int amethod         = 1;
    
    public StochasticMomentumIndex(Chart chart)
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
    }
    
    @Override
    public void compute()
    {
        ChartData d = chart.getData();
        int[] dt    = d.getDateTime();
        float[] v   = Indicators.stochmomentum(chart, period, speriod, dsperiod);
        // The average is built from v, so v must be computed first; its length may differ from
        // v's, which is why it gets its own shift at index 1.
        float[] av  = Indicators.mov(v, new float[0], aperiod, amethod);
        datetime[0] = Indicators.shift(dt, dt.length-v.length);
        dvalues[0]  = v;
        values[0]   = v;
        datetime[1] = Indicators.shift(dt, dt.length-av.length);
        dvalues[1]  = av;
        values[1]   = av;        
        name        = String.format("%s(%d,%d,%d)", iname, period, speriod, dsperiod);
        names[0]    = name;        
        // With the defaults this reads "MOV(3,<method name>)", where the name comes from
        // MA.getMethodName(1).
        names[1]    = String.format("MOV(%d,%s)",aperiod,MA.getMethodName(amethod));
    }
    
    private static String cs        = "PPPLCPRLC";
    private static String[] labels  = {"%K Period:","%K Smooth:","%K Double Smooth:","%K Style:","%K Color:",
                                        "%D Period:", "%D Method:", "%D Style", "%D Color"};

        
    @Override
    public boolean edit(Editor ed)
    {
        // Slots 0 to 4 belong to the first line and slots 5 to 8 to the average, matching the
        // order of labels and cs.
        Object[] values = {period, speriod, dsperiod, style[0], colors[0],
                           aperiod, amethod, style[1],colors[1] };
        boolean res = ed.edit(iname,cs,labels, values);
        if(res)
        {
            period      = (Integer)values[0];
            speriod     = (Integer)values[1];
            dsperiod    = (Integer)values[2];
            style[0]    = (Integer)values[3];
            colors[0]   = (Color)values[4];
            aperiod     = (Integer)values[5];
            amethod     = (Integer)values[6];
            style[1]    = (Integer)values[7];
            colors[1]   = (Color)values[8];
            // This runs on any accept, even one that changes only a style or colour.
            compute();
            computePoints(chart.getState().getTimeScale());
            return true;
        }
        return false;
    }    
}
