/*
 * Overlay plotting the weighted close from Indicators.wc as one series with no calculation
 * settings. compute fills slot 0 with the series, the chart's dates unshifted and the fixed name.
 * edit changes only style and color, so it never recomputes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Weighted Close Indicator
 * 
 */

public class WeightedClose extends Overlay {
    private static String cs = "LC";
    private static String labels[] = { "Style:", "Color:" };

    public WeightedClose( Chart chart ) {
        super ( chart );
        name = "Weighted Close";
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
        // No shift is applied, so the result is paired with bars by index from the first bar.
        datetime[0] = dt;
        dvalues[0] = Indicators.wc( chart );
        names[0] = name;
        }

    public boolean edit( Editor editor ) {
        Object values[] = {
            new Integer( style[0] ), colors[0] };
        if ( editor.edit( "Weighted Close", cs, labels, values ) ) {
            style[0] = ( ( Integer ) values[0] ).intValue();
            colors[0] = ( Color ) values[1];
            return true;
            }
        return false;
        }

    }
