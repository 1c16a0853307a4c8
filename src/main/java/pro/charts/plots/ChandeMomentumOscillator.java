/*
 * Plots one line from Indicators.cmo, applied to a price field chosen by index through Source,
 * over period bars. compute aligns the chart's date-times to the series. edit shows period, price
 * field, style and colour, and recomputes when either the period or the field changes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.Source;

/**
 * Chande Momentum Oscillator: the sum of up moves less the sum of down moves over the period,
 * as a percent of their total.
 */
public class ChandeMomentumOscillator extends Indicator
{
    private String iname        = "Chande Momentum Oscillator";
    
    // Parameters For The Indicator
    private int period          = 14;
    /**
     * An index into Source; its name goes into the indicator name.
     */
    private int source          = 0;
    
    public ChandeMomentumOscillator(Chart chart)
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
        hr          = new float[]{-50,50};        
    }
    
    @Override
    public void compute()
    {
        ChartData d = chart.getData();
        int[] dt    = d.getDateTime();
        // The price field is fetched anew on each compute, so a new source index takes effect on
        // the next call.
        float[] v   = Indicators.cmo(Source.getSource(chart, source), period);
        datetime[0] = Indicators.shift(dt, dt.length-v.length);
        dvalues[0]  = v;     
        values[0]   = v;     
        // With the defaults the name is Chande Momentum Oscillator(<name of source 0>,14).
        name        = String.format("%s(%s,%d)", iname, Source.getName(source), period);
        names[0]    = name;        
    }

    private static String cs        = "PSLC";
    private static String[] labels  = {"Periods:","Price Field:","Style:", "Color:"};
    
    @Override
    public boolean edit(Editor ed)
    {
        // Autoboxing stores Integer, Integer, Integer and Color, which are the types the casts
        // below expect; the order follows labels and cs.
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
                computePoints(chart.getState().getTimeScale());
            }        
            return true;
        }
        return false;
    }    
}
