/*
 * Dropping focusability keeps the cursor and keyboard away. Because onTouchEvent returns false, no
 * touch is consumed, so the event falls through to the parent view.
 */
package com.lc.haijiahealth.activity.login

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * 只显示选择结果的输入框：不能输入，点击交给外层的选择行
 */
class ClickableEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    init {
        isFocusable = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean = false
}
