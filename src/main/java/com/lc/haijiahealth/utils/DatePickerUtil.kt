/*
 * Shows two pickers that report their choice as a string through one optional OnSelectListener.
 * The first is a date picker bounded from the start of 1900 to today and preselected on now. The
 * second is a sex picker with two fixed options. A choice made while no listener is set is only
 * logged (dates) or dropped.
 */
package com.lc.haijiahealth.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import com.base.app.common.utils.LogUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lc.haijiahealth.view.SexPickerPopWin
import java.util.Calendar

/**
 * 时间选择器工具类
 * props:context 上下文
 */
class DatePickerUtil(private val context: Context) {

    private var onSelectListener: OnSelectListener? = null

    fun setOnSelectListener(onSelectListener: OnSelectListener?) {
        this.onSelectListener = onSelectListener
    }

    fun showPicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(1900, Calendar.JANUARY, 1)

        // Calendar months are 0-based, so the month from DateUtils is reduced by 1 before it is
        // used as the upper bound.
        endDate.set(DateUtils.getYear(), DateUtils.getMonth() - 1, DateUtils.getDay())

        val pvTime = TimePickerBuilder(context, OnTimeSelectListener { date, _ ->
            val dateStr = DateUtils.timeYMDFigure(date.time)
            LogUtils.i("--date--", dateStr)
            if (onSelectListener != null) {
                onSelectListener!!.onSelectListener(dateStr)
            }
        }) .setSubmitColor(Color.parseColor("#333333")).setCancelColor(Color.parseColor("#333333")).setDate(selectedDate).setRangDate(startDate, endDate).build()
        pvTime.show()
    }

    /**
     * 显示性别选择
     */
    fun showSexPicker() {
        var listSex = arrayListOf<String>()
        if (listSex.isEmpty()) {
            listSex.add("男")
            listSex.add("女")
        }

        val sexPickerPop: SexPickerPopWin = SexPickerPopWin.Builder(context, SexPickerPopWin.OnSexPickedListener {
            if (onSelectListener != null) {
                onSelectListener!!.onSelectListener(it)
            }
        }).setList(listSex).build()
        // The popup needs an Activity, so this cast throws ClassCastException if the class was
        // built with any other Context.
        sexPickerPop.showPopWin(context as Activity)
    }

    /**
     * Receives either the formatted date or the chosen option label, depending on which picker
     * fired.
     */
    interface OnSelectListener {
        fun onSelectListener(dateDesc: String)
    }
}
