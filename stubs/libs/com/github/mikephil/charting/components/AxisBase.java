// Stand-in for MPAndroidChart's AxisBase (not served): the settings both axes share.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter mValueFormatter;
    /**
     * Here this is always used as the x label step, whereas MPAndroidChart applies granularity
     * only once it is enabled, which setGranularity does.
     */
    private float mGranularity = 1f;
    private float mAxisMinimum = Float.NaN;
    private float mSpaceMin;
    private float mSpaceMax;
    private int mGridColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private boolean mDrawAxisLine = true;
    private boolean mDrawGridLines = true;

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /** The set minimum, or NaN when the data decides. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Room before the first value, in axis units. */
    public void setSpaceMin(float space) {
        mSpaceMin = space;
    }

    public float getSpaceMin() {
        return mSpaceMin;
    }

    /** Room after the last value, in axis units. */
    public void setSpaceMax(float space) {
        mSpaceMax = space;
    }

    public float getSpaceMax() {
        return mSpaceMax;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** In dp. */
    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }
}
