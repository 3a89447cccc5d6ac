/*
 * Drops hours from a millisecond duration: 3725000 ms is 3725 s, which gives "02:05".
 */
package com.lc.haijiahealth.utils

/**
 * 时间
 */
object TimeUtils {

    /**
     * 毫秒 -> mm:ss（不足一小时的部分）
     */
    fun formatTime(millis: Long): String {
        val seconds = millis / 1000
        return String.format("%02d:%02d", seconds / 60 % 60, seconds % 60)
    }
}
