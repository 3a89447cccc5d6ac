/*
 * Throttles clicks per view. Both overloads install a listener that runs the action only if more
 * than `time` ms have passed since the last accepted click, which is kept in a view tag the two
 * overloads share.
 */
package com.lc.haijiahealth.utils

import android.view.View
import android.widget.Checkable

fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {//view的kt扩展，time（默认800ms）内的View的点击事件为单次事件
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis();
        // After an accepted click at 1000 ms, a click at 1500 is dropped (500 ≤ 800) and one at
        // 1900 runs. Checkable views are never throttled.
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

fun <T : View> T.singleClick(onClickListener: View.OnClickListener, time: Long = 800) {//view的kt扩展，time（默认800ms）内的View的点击事件为单次事件
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            onClickListener.onClick(this)
        }
    }
}

/**
 * An untagged view reads 0, so its first click passes.
 */
var <T : View>T.lastClickTime: Long
    set(value) = setTag(1766613352, value)
    get() = getTag(1766613352) as? Long ?:0
