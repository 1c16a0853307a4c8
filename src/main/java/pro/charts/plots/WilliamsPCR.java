/*
 * Indicator plotting Williams' %R over a period via Indicators.willr, with -20 and -80 placed in
 * hr. compute stores the series, its aligned dates and a label such as Williams' %R(14) in slot 0.
 * edit updates style and color at once and recomputes only when the period changes. getId looks
 * the indicator up by its fixed name.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Williams' %R Indicator
 * 
 */

public class WilliamsPCR extends Indicator {
    private String iname = "Williams' %R";

    private int period = 14;

    private static String cs = "PLC";
    private static String labels[] = { "Periods:", "Style:", "Color:" };

    public WilliamsPCR( Chart chart ) {
        super ( chart );
        name = iname;
        names = new String[] { "" };
        datetime = new int[][] { {} };
        points = new int[][] { {} };
        values = new float[][] { {} };
        dvalues = new float[][] { {} };
        style = new int[1];
        colors = new Color[] { Color.red };
        hr = new float[] { -20, -80 };
        }

    public void compute() {
        ChartData d = chart.getData();
        int dt[] = d.getDateTime();
        float v[] = Indicators.willr( chart, period );
        datetime[0] = Indicators.shift( dt, dt.length - v.length );
        dvalues[0] = v;
        values[0] = v;
        name = String.format( "%s(%d)", iname, period );
        names[0] = name;
        }

    public boolean edit( Editor editor ) {
        Object values[] = { new Integer( period ), new Integer( style[0] ),
                colors[0] };
        if ( editor.edit( iname, cs, labels, values ) ) {
            style[0] = ( ( Integer ) values[1] ).intValue();
            colors[0] = ( Color ) values[2];
            // A changed period runs compute and then computePoints with the current time scale.
            int p = ( ( Integer ) values[0] ).intValue();
            if ( period != p ) {
                period = p;
                compute();
                computePoints( chart.getState().getTimeScale() );
                }
            return true;
            }
        return false;
        }

    public int getId() {
        // The name is fully qualified because the unqualified Indicators used in compute resolves
        // to this package's class, not to pro.charts.Indicators.
        return pro.charts.Indicators.getIndicatorId( iname );
        }

    }
