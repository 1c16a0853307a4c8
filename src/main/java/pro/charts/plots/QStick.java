/*
 * Builds the QStick line for the chart. compute asks Indicators.qstick for one series from the
 * chart using the chosen period and averaging method, gets its date-times by shifting the chart's
 * date-time array, and sets the label. edit lets the user change the settings and recomputes only
 * when the period or method differ.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.MA;

public class QStick extends Indicator
{
    private String iname        = "QStick";

    // Parameters For The Indicator
    private int period          = 14;
    private int method          = 0;
    
    public QStick(Chart chart)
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
        float[] v   = Indicators.qstick(chart, period, method);
        // The result may hold fewer values than there are bars, and that difference is passed to
        // shift, so 100 bars and 87 values give a shift of 13.
        datetime[0] = Indicators.shift(dt, dt.length-v.length);
        dvalues[0]  = v;
        values[0]   = v;     
        name        = String.format("%s(%d,%s)", iname, period, MA.getMethodName(method));
        names[0]    = name;        
    }
    
    private static String cs        = "PMLC";
    private static String[] labels  = {"Periods:","Method:","Style:", "Color:"};
       
    @Override
    public boolean edit(Editor ed)
    {
        Object[] values = {period, method, style[0], colors[0]};
        // The accepted values are read back from this same array, by the index each one was put
        // in.
        boolean res = ed.edit(iname,cs,labels, values);
        if(res)
        {
            style[0]    = (Integer)values[2];
            colors[0]   = (Color)values[3];
            int p       = (Integer)values[0];
            int m       = (Integer)values[1];
            if(period!=p || method!=m)
            {
                period  = p;
                method  = m;
                compute();
                computePoints(chart.getState().getTimeScale());
            }       
            return true;
        }
        return false;
    }    
}
