/*
 * Shrinks a radio button's top compound icon to a fixed 22dp square. setSmallIcon runs in both
 * constructors, after the super constructor has applied any icon given in XML attributes.
 */
package com.lc.haijiahealth.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.lc.haijiahealth.utils.DisplayUtils;

/**
 * 底部导航按钮：顶部图标固定为小尺寸
 */
public class MyRadioButton extends AppCompatRadioButton {

    private static final float ICON_SIZE_DP = 22f;

    public MyRadioButton(Context context) {
        super(context);
        setSmallIcon();
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSmallIcon();
    }

    /**
     * 按小尺寸重新设置顶部图标
     */
    public void setSmallIcon() {
        // getCompoundDrawables returns left, top, right, bottom in that order, so index 1 is the
        // top icon. setCompoundDrawables keeps the bounds just set, and the other three drawables
        // pass through unchanged.
        Drawable[] drawables = getCompoundDrawables();
        Drawable top = drawables[1];
        if (top != null) {
            int size = DisplayUtils.dp2px(ICON_SIZE_DP);
            top.setBounds(0, 0, size, size);
            setCompoundDrawables(drawables[0], top, drawables[2], drawables[3]);
        }
    }
}
