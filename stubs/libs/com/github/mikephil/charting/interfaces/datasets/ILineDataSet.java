// Stand-in for MPAndroidChart's ILineDataSet (not served): what the chart reads to draw a line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    int getColor();

    int getCircleColor();

    /** In dp. */
    float getLineWidth();

    /** In dp. */
    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    /** In dp. */
    float getValueTextSize();
}
