/*
 * Indicator plotting a volume oscillator from Indicators.oscv, using a short and a long period, an
 * averaging method and a difference method. compute stores the series and its aligned dates in
 * slot 0 and builds a label from the four settings. edit writes style and color at once but
 * recomputes only when one of those settings changed.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.MA;

/**
 * Volume Oscillator Inedx Indicator
 * 
 */

public class VolumeOscillator extends Indicator {
    private String iname = "Volume Oscillator";

    private int speriod = 3;
    private int lperiod = 21;
    private int method = 0;
    private int dmethod = 0;

    /**
     * Six code characters, one per label, matching the order of the six-element values array in
     * edit.
     */
    private static String cs = "PPR$LC";
    private static String labels[] = { "Short Periods:", "Long Periods:",
            "Avg. Method:", "Diff. Method:", "Style:", "Color:" };

    public VolumeOscillator( Chart chart ) {
        super ( chart );
        name = iname;
        names = new String[] { "" };
        datetime = new int[][] { {} };
        points = new int[][] { {} };
        values = new float[][] { {} };
        dvalues = new float[][] { {} };
        style = new int[1];
        colors = new Color[] { Color.red };
        hr = new float[] { 0 };
        }

    public void compute() {
        ChartData d = chart.getData();
        int dt[] = d.getDateTime();
        float v[] = Indicators.oscv( chart, speriod, lperiod, method, dmethod );
        datetime[0] = Indicators.shift( dt, dt.length - v.length );
        dvalues[0] = v;
        values[0] = v;
        // With the defaults the label reads like Volume Oscillator(3,21,<method name>,Points). A
        // dmethod of 0 shows Points, and any other value shows Percent.
        name = String.format( "%s(%d,%d,%s,%s)", iname, speriod, lperiod,
                MA.getMethodName( method ), dmethod == 0 ? "Points" : "Percent" );
        names[0] = name;
        }

    public boolean edit( Editor editor ) {
        Object values[] = { new Integer( speriod ), new Integer( lperiod ),
                new Integer( method ), new Integer( dmethod ),
                new Integer( style[0] ), colors[0] };
        if ( editor.edit( iname, cs, labels, values ) ) {
            style[0] = ( ( Integer ) values[4] ).intValue();
            colors[0] = ( Color ) values[5];

            int sp = ( ( Integer ) values[0] ).intValue();
            int lp = ( ( Integer ) values[1] ).intValue();
            int m = ( ( Integer ) values[2] ).intValue();
            int dm = ( ( Integer ) values[3] ).intValue();

            // A difference in any of the four settings runs compute and then computePoints with
            // the current time scale. A change to style or color alone leaves the series
            // untouched.
            if ( speriod != sp || lperiod != lp || method != m
                    || dmethod != dm ) {
                speriod = sp;
                lperiod = lp;
                method = m;
                dmethod = dm;
                compute();
                computePoints( chart.getState().getTimeScale() );
                }
            return true;
            }
        return false;
        }

    }
