// Stand-in for MPAndroidChart's YAxis (not served). The stand-in chart draws the left one, its
// labels outside the plot.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** The stand-in chart has this one position. */
    public void setPosition(YAxisLabelPosition pos) {
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }
}
