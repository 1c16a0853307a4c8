/*
 * Overlay plotting Wilder's smoothing of a chosen price field over a period via
 * Indicators.wilders. compute stores the smoothed series in slot 0, with aligned dates and a label
 * built from the source name and the period. edit updates style and color directly and recomputes
 * only when the period or source changed.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.Source;

/**
 * Wilder's Smoothing Indicator
 * 
 */

public class WildersSmoothing extends Overlay {
    private String iname = "Wilder's Smoothing";

    private int period = 14;
    private int source = 0;

    private static String cs = "PSLC";
    private static String labels[] = { "Periods:", "Price Field:", "Style:",
            "Color:" };

    public WildersSmoothing( Chart chart ) {
        super ( chart );
        name = iname;
        names = new String[] { "" };
        datetime = new int[][] { {} };
        points = new int[][] { {} };
        values = new float[][] { {} };
        dvalues = new float[][] { {} };
        style = new int[1];
        colors = new Color[] { Color.red };
        }

    public void compute() {
        ChartData d = chart.getData();
        int dt[] = d.getDateTime();
        float v[] = Indicators.wilders( Source.getSource( chart, source ), period );
        // The length gap between dates and result is the offset handed to Indicators.shift; for
        // example 100 bars and 87 values give 13.
        datetime[0] = Indicators.shift( dt, dt.length - v.length );
        dvalues[0] = v;
        // The defaults give a label such as Wilder's Smoothing(<source name>,14).
        name = String.format( "%s(%s,%d)", iname, Source.getName( source ),
                period );
        names[0] = name;
        }

    public boolean edit( Editor editor ) {
        Object values[] = { new Integer( period ), new Integer( source ),
                new Integer( style[0] ), colors[0] };
        if ( editor.edit( iname, cs, labels, values ) ) {
            int p = ( ( Integer ) values[0] ).intValue();
            int s = ( ( Integer ) values[1] ).intValue();
            style[0] = ( ( Integer ) values[2] ).intValue();
            colors[0] = ( Color ) values[3];
            // compute runs before computePoints so that the points are rebuilt from the new series
            // at the current time scale.
            if ( period != p || source != s ) {
                period = p;
                source = s;
                compute();
                computePoints( chart.getState().getTimeScale() );
                }
            return true;
            }
        return false;
        }

    }
