/*
 * A FrameLayout that passes the same window insets to each child instead of letting the first
 * child consume them, so every stacked child can pad itself. Adding a child asks for the insets to
 * be applied again, so the new child receives them. Below API 20 it falls back to the default
 * FrameLayout handling.
 */
package com.lc.haijiahealth.view.dialog;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public class WindowInsetsFrameLayout extends FrameLayout {

    public WindowInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // A child added after insets were already dispatched would otherwise get none
                // until the next inset change.
                ViewCompat.requestApplyInsets(WindowInsetsFrameLayout.this);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT < 20) {
            super.onApplyWindowInsets(insets);
        } else {
            // Each child receives the original insets object, whatever earlier children did with
            // it, and the method returns it unchanged.
            int count = getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = getChildAt(i);
                child.dispatchApplyWindowInsets(insets);
            }
        }
        return insets;
    }
}
