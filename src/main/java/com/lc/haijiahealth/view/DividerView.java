/*
 * Draws a dashed line through the middle of the view, horizontal or vertical. Dash length, gap,
 * thickness, colour and orientation come from the DividerView XML attributes.
 */
package com.lc.haijiahealth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.lc.haijiahealth.R;

public class DividerView extends View {

    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private int orientation;
    private Paint mPaint;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        int dashWidth;
        int dashGap;
        int dashHeight;
        int bgTitleColor;
        try {
            // Attributes are read by index, so 0 to 4 must follow the order of
            // R.styleable.DividerView. Unset ones default to 5 px dashes, 5 px gaps, a 3 px line,
            // black and horizontal.
            dashWidth = ta.getDimensionPixelSize(0, 5);
            dashGap = ta.getDimensionPixelSize(1, 5);
            dashHeight = ta.getDimensionPixelSize(2, 3);
            bgTitleColor = ta.getColor(3, Color.BLACK);
            orientation = ta.getInt(4, ORIENTATION_HORIZONTAL);
        } finally {
            ta.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(bgTitleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dashHeight);
        // The dash pattern alternates dashWidth drawn pixels with dashGap blank ones, starting at
        // phase 0.
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));
    }

    /**
     * 设置背景颜色
     *
     * @param colorId
     */
    public void setBgColor(@ColorInt int colorId) {
        // Recolours the dashed line itself with the given ARGB int, and invalidate redraws it.
        mPaint.setColor(colorId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any orientation value other than 0 draws the vertical line.
        if (orientation == ORIENTATION_HORIZONTAL) {
            float centerY = getHeight() * 0.5f;
            canvas.drawLine(0, centerY, getWidth(), centerY, mPaint);
        } else {
            float centerX = getWidth() * 0.5f;
            canvas.drawLine(centerX, 0, centerX, getHeight(), mPaint);
        }
    }
}
