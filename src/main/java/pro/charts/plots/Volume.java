/*
 * Indicator drawing raw bar volume as bars, with color as the only setting. compute copies the
 * volume and its aligned dates into slot 0. draw renders points[0] against values[0], and
 * getToolTip hit-tests the same arrays and reads the matching date and volume by index.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartCanvas;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Volume Indicator
 * 
 */

public class Volume extends Indicator {
    private String iname = "Volume";
    private static String cs = "C";
    private static String labels[] = { "Color:" };

    public Volume( Chart chart ) {
        super ( chart );
        name = iname;
        names = new String[] { "" };
        datetime = new int[][] { {} };
        points = new int[][] { {} };
        values = new float[][] { {} };
        dvalues = new float[][] { {} };
        style = new int[1];
        colors = new Color[] { Color.blue };
        }

    public void compute() {
        ChartData d = chart.getData();
        int dt[] = d.getDateTime();
        float vol[] = d.getVolume();
        // When the volume array is shorter than the dates, the length difference is the offset
        // passed to Indicators.shift.
        datetime[0] = Indicators.shift( dt, dt.length - vol.length );
        dvalues[0] = vol;
        values[0] = vol;
        name = iname;
        names[0] = name;
        }

    public boolean edit( Editor editor ) {
        Object values[] = { colors[0] };
        if ( editor.edit( iname, cs, labels, values ) ) {
            colors[0] = ( Color ) values[0];
            compute();
            return true;
            }
        return false;
        }

    public void draw( ChartCanvas d ) {
        d.DrawBars( points[0], values[0], colors[0] );
        }

    public String getToolTip( ChartCanvas d, int x, int y ) {
        int p = d.HitBars( points[0], values[0], x, y );
        // A negative index from HitBars ends the lookup with no tooltip.
        if ( p < 0 ) return null;

        // Lines are separated by '#'. The time line is added only for intraday charts, and the
        // volume is formatted as a whole number.
        String s = names[0];
        s += "#Date: " + Format.Date( datetime[0][p] );

        if ( chart.getState().getIntraDay() )
            s += "#Time: " + Format.Time( datetime[0][p] );

        s += "#Value: " + Format.Integer( dvalues[0][p] );
        return s;
        }

    }
