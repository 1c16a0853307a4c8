/*
 * Indicator plotting the rate of change of volume over a period via Indicators.roc, measured in
 * points or percent. compute reads the volume, stores the series with aligned dates in slot 0 and
 * labels it. edit applies style and color directly and recomputes when the period or the
 * difference method changes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Volume Rate of Change Inedx Indicator
 * 
 */

public class VolumeROC extends Indicator {
    private String iname = "Volume ROC";

    private int period = 12;
    private int dmethod = 0;

    private static String cs = "P$LC";
    private static String labels[] = { "Periods:", "Diff. Method:", "Style:", "Color:" };

    public VolumeROC( Chart chart ) {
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
        // If roc returns fewer values than there are bars, the gap is the offset passed to
        // Indicators.shift; for example 100 bars and 88 values give 12.
        float v[] = Indicators.roc( chart.getData().getVolume(), period, dmethod );
        datetime[0] = Indicators.shift( dt, dt.length - v.length );
        dvalues[0] = v;
        values[0] = v;
        // The defaults give the label Volume ROC(12,Points); any dmethod other than 0 shows
        // Percent.
        name = String.format( "%s(%d,%s)", iname, period,
                dmethod == 0 ? "Points" : "Percent" );
        names[0] = name;
        }

    public boolean edit( Editor editor ) {
        Object values[] = { new Integer( period ), new Integer( dmethod ),
                new Integer( style[0] ), colors[0] };
        if ( editor.edit( iname, cs, labels, values ) ) {
            style[0] = ( ( Integer ) values[2] ).intValue();
            colors[0] = ( Color ) values[3];

            int p = ( ( Integer ) values[0] ).intValue();
            int m = ( ( Integer ) values[1] ).intValue();

            // Only a changed setting leads to compute and then computePoints with the current time
            // scale, in that order.
            if ( period != p || dmethod != m ) {
                period = p;
                dmethod = m;
                compute();
                computePoints( chart.getState().getTimeScale() );
                }
            return true;
            }
        return false;
        }

    }
