/*
 * Base popup that stores the context and a selection callback for subclasses. The window is
 * focusable and outside-touchable, with a white background, so a tap outside closes it. Subclasses
 * supply the content view and report picks through mListener.
 */
package com.lc.haijiahealth.view.popuwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类：点外部关闭，选中项交给回调
 */
public abstract class BasePopWin extends PopupWindow {

    protected final Context mContext;
    protected final OnCallbackListener mListener;

    public BasePopWin(Context context, OnCallbackListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * type: 选中项的位置，obj: 选中项
     */
    public interface OnCallbackListener {
        void onCallback(int type, Object obj);
    }
}
