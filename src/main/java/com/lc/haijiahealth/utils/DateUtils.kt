/*
 * Reads date parts from a default-zone Calendar, with one clock read per call, and formats epoch
 * milliseconds with a new SimpleDateFormat each time.
 */
package com.lc.haijiahealth.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 日期
 */
object DateUtils {

    fun getYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * 月份从 1 开始
     */
    fun getMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    fun getDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /**
     * 毫秒时间 -> yyyy-MM-dd
     */
    fun timeYMDFigure(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time)
}
