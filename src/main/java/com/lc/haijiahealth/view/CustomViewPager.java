/*
 * A ViewPager whose swiping can be switched off with setScroll, while page changes made in code
 * still work.
 */
package com.lc.haijiahealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 扩展的ViewPager，用于动态设置是否可以滑动
 */
public class CustomViewPager extends ViewPager {
    private boolean isScroll = true;  //默认可以滑动

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods makes the pager ignore swipes and never take
        // touches from its pages, which still get them.
        if(!isScroll){
            return false;
        }else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!isScroll){
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Page changes made in code always jump without the smooth scroll animation.
        setCurrentItem(item, false);
    }
}
