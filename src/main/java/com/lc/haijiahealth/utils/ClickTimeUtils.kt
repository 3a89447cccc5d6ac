package com.lc.haijiahealth.utils

import android.view.View

/**
 * 读写 view 上次有效点击的时间，与 singleClick 共用 lastClickTime 的存储
 */
@JvmName("getViewLastClickTime")
fun View.getLastClickTime(): Long = lastClickTime

@JvmName("setViewLastClickTime")
fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}

fun getLastClickTime(view: View): Long = view.lastClickTime

fun setLastClickTime(view: View, time: Long) {
    view.lastClickTime = time
}
