/*
 * Lays children out left to right and starts a new row when the next child would pass the right
 * padding edge, with a 10 dp gap between items and between rows. onMeasure and onLayout apply the
 * same wrap rule, so positions match the measured size. GONE children are skipped and margins are
 * ignored. setViews replaces all children with styled TextViews built from the strings.
 */
package com.lc.haijiahealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lc.haijiahealth.R;
import com.lc.haijiahealth.utils.DisplayUtils;

import java.util.List;

/**
 * 流式布局：子 view 从左到右排列，一行放不下时换行。setViews 按文字生成标签
 */
public class FlowLayout extends ViewGroup {
    /**
     * Resolved once at construction through DisplayUtils, so the density comes from BaseApp's
     * resources.
     */
    private final int spacing = DisplayUtils.dp2px(10f);

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 清空后按 list 添加标签，点击回调标签文字
     */
    public void setViews(List<String> list, OnItemClickListener listener) {
        removeAllViews();
        int padH = DisplayUtils.dp2px(12f);
        int padV = DisplayUtils.dp2px(5f);
        for (String content : list) {
            TextView tv = new TextView(getContext());
            tv.setText(content);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_333));
            tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_f5));
            tv.setPadding(padH, padV, padH, padV);
            // Each listener captures its own string, and with a null listener clicks do nothing.
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(content);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so all children stay on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > 0 keeps the first child of a row from wrapping, even if it is wider than
            // maxWidth. Example: with maxWidth 300, spacing 30 and widths 120, 120, 100, the first
            // two end at x 300, the third wraps to a new row, and usedWidth stays 270.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x - spacing is the right edge of the child just placed, so usedWidth ends as the
            // widest row.
            usedWidth = Math.max(usedWidth, x - spacing);
            lineHeight = Math.max(lineHeight, h);
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // y holds the top of the last row, so adding lineHeight gives the total content height.
        int height = resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap test as onMeasure, but against the width the parent actually
        // assigned.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String content);
    }
}
