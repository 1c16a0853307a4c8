/*
 * Indicator plotting Williams' accumulation/distribution from Indicators.willa, with no
 * calculation settings. compute stores the series and its aligned dates in slot 0 under the fixed
 * name. edit changes only style and color and never recomputes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Williams' A/D Inedx Indicator
 * 
 */

public class WilliamsAccDist extends Indicator {
    private String iname = "Williams' Acc/Dist";

    private static String cs = "LC";
    private static String labels[] = { "Style:", "Color:" };

    public WilliamsAccDist( Chart chart ) {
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
        float v[] = Indicators.willa( chart );
        // When willa returns fewer values than there are bars, the difference is the offset given
        // to Indicators.shift.
        datetime[0] = Indicators.shift( dt, dt.length - v.length );
        dvalues[0] = v;
        values[0] = v;
        name = String.format( "%s", iname );
        names[0] = name;
        }

    public boolean edit( Editor editor ) {
        // Two entries, matching the two labels and the two code characters in cs.
        Object values[] = { new Integer( style[0] ), colors[0] };
        if ( editor.edit( iname, cs, labels, values ) ) {
            style[0] = ( ( Integer ) values[0] ).intValue();
            colors[0] = ( Color ) values[1];
            return true;
            }
        return false;
        }

    }
