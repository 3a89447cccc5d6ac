// Stand-in for MPAndroidChart's LineChart (not served): a view that keeps the LineData it is given
// and draws it as plain lines, with point dots, point values, the bottom x axis and the left y
// axis labels. It does not drag or zoom, and draws no legend or description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private String mNoDataText = "No chart data available.";

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /** Kept for its settings; the stand-in draws no right axis. */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(LineData data) {
        mData = data;
    }

    public LineData getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** The stand-in draws no grid background. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** The stand-in takes no chart gestures. */
    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * This setter and the two below do nothing, so the chart never pans or zooms, whereas
     * MPAndroidChart enables dragging and scaling by default.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    private static String label(AxisBase axis, float value) {
        if (axis != null && axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value);
        }
        // Without a formatter the label is the whole number or Float.toString, not the output of
        // MPAndroidChart's default formatters, which use a DecimalFormat with a set number of
        // digits.
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (xMin > xMax) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mPaint.setColor(Color.BLACK);
                mPaint.setTextSize(12 * density);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        if (!Float.isNaN(mXAxis.getAxisMinimum())) {
            xMin = mXAxis.getAxisMinimum();
        }
        if (!Float.isNaN(mAxisLeft.getAxisMinimum())) {
            yMin = mAxisLeft.getAxisMinimum();
        }
        float dataXMin = xMin;
        xMin -= mXAxis.getSpaceMin();
        xMax += mXAxis.getSpaceMax();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        // The y range is the bare data range, or the set minimum up to the data maximum, whereas
        // MPAndroidChart also pads the top and bottom by a share of the range by default.
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }

        float xText = mXAxis.getTextSize() * density;
        float yText = mAxisLeft.getTextSize() * density;
        mPaint.setTextSize(yText);
        float left = getPaddingLeft() + (mAxisLeft.isEnabled()
                ? mPaint.measureText(label(mAxisLeft, yMax)) + mAxisLeft.getXOffset() * density : 0);
        float right = getWidth() - getPaddingRight() - xText;
        float top = getPaddingTop() + xText;
        float bottom = getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? xText * 1.6f : 0);
        float xScale = (right - left) / (xMax - xMin);
        float yScale = (bottom - top) / (yMax - yMin);

        if (mXAxis.isEnabled()) {
            float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
            while ((xMax - xMin) / step > 50) {
                step *= 2;
            }
            mPaint.setTextSize(xText);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float v = (float) Math.ceil(dataXMin / step) * step; v <= xMax; v += step) {
                float x = left + (v - xMin) * xScale;
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mXAxis.getGridColor());
                    mPaint.setStrokeWidth(density);
                    canvas.drawLine(x, top, x, bottom, mPaint);
                }
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(label(mXAxis, v), x, bottom + xText * 1.3f, mPaint);
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setStrokeWidth(mXAxis.getAxisLineWidth() * density);
                canvas.drawLine(left, bottom, right, bottom, mPaint);
            }
        }
        if (mAxisLeft.isEnabled()) {
            mPaint.setTextSize(yText);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            // There are always five evenly spaced labels from yMin to yMax, so 0 to 8 gives 0, 2,
            // 4, 6 and 8; MPAndroidChart defaults to six and rounds the step.
            for (int i = 0; i <= 4; i++) {
                float v = yMin + (yMax - yMin) * i / 4;
                float y = bottom - (v - yMin) * yScale;
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mAxisLeft.getGridColor());
                    mPaint.setStrokeWidth(density);
                    canvas.drawLine(left, y, right, y, mPaint);
                }
                mPaint.setColor(mAxisLeft.getTextColor());
                canvas.drawText(label(mAxisLeft, v), left - mAxisLeft.getXOffset() * density, y + yText / 3, mPaint);
            }
            if (mAxisLeft.isDrawAxisLineEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                mPaint.setStrokeWidth(mAxisLeft.getAxisLineWidth() * density);
                canvas.drawLine(left, top, left, bottom, mPaint);
            }
        }

        mPaint.setTextAlign(Paint.Align.CENTER);
        for (ILineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            float px = 0, py = 0;
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float x = left + (e.getX() - xMin) * xScale;
                float y = bottom - (e.getY() - yMin) * yScale;
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, mPaint);
                }
                px = x;
                py = y;
            }
            float radius = set.getCircleRadius() * density;
            mPaint.setTextSize(set.getValueTextSize() * density);
            for (Entry e : set.getEntries()) {
                float x = left + (e.getX() - xMin) * xScale;
                float y = bottom - (e.getY() - yMin) * yScale;
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, mPaint);
                }
                mPaint.setColor(Color.BLACK);
                // A null axis means no value formatter applies, whereas MPAndroidChart formats
                // these point labels with the data set's own formatter.
                canvas.drawText(label(null, e.getY()), x, y - radius - 2 * density, mPaint);
            }
        }
    }
}
