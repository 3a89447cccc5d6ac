/*
 * Styles MPAndroidChart line charts through one shared instance. initLineChart sets up a
 * LineChart's axes, touch handling, legend and description. setLineData turns a list of entries
 * into a styled LineDataSet and appends it to a list the caller owns. Nothing here puts data on a
 * chart; the filled list still has to be wrapped in line data and set on the chart.
 */
package com.lc.haijiahealth.view

import android.graphics.Color
import android.graphics.DashPathEffect

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

/**
 * The constructor is private, so the single instance is built when SingleHolder is first
 * initialized, which the JVM does once, and instance hands it out.
 */
class LineChartUtil private constructor() {
    private object SingleHolder {
        val holder = LineChartUtil()
    }

    companion object {

        val instance: LineChartUtil = SingleHolder.holder

    }

    /**
     * 初始化图表
     */
    fun initLineChart(lineChart: LineChart) {
        lineChart.getAxisRight().setDrawAxisLine(true);

        lineChart.getAxisRight().setDrawGridLines(false);

        val rightYAxis: YAxis = lineChart.getAxisRight()
        //设置图表右边的y轴禁用
        rightYAxis.setEnabled(false)

        // x坐标轴设置显示在下面
        val xAxis: XAxis = lineChart.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        // 字体颜色
        xAxis.setTextColor(Color.parseColor("#A6A6A6"))
        // 字体大小
        xAxis.setTextSize(10f)
        //设置x轴开始处的空间
        xAxis.setAxisMinimum(0f)
        xAxis.setSpaceMin(0.2f)
        //设置x轴结束处的空间
        xAxis.setSpaceMax(0.2f)

        xAxis.setGridColor(Color.parseColor("#E6E6E6"))
        xAxis.setAxisLineWidth(0.5f)

        // 获取左边的轴线
        val leftAxis: YAxis = lineChart.getAxisLeft()

        //是否绘制坐标线
        leftAxis.setDrawAxisLine(false)

        // 坐标轴文字的位置
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        // 不显示网格的线条
        leftAxis.setDrawGridLines(false)
        // 坐标轴的文字颜色
        leftAxis.setTextColor(Color.parseColor("#A6A6A6"))
        leftAxis.setTextSize(6f)
        // Sets the horizontal gap between the left-axis labels and the plot area.
        leftAxis.setXOffset(10f)
        // 这是Y轴的最小值
        leftAxis.setAxisMinimum(0f)


        lineChart.setDrawGridBackground(false)
        val description: Description = lineChart.getDescription()
        // no description text
        description.setEnabled(false)

        //  是否可以触摸、拖动
        lineChart.setTouchEnabled(true)

        lineChart.setDragEnabled(true)

        // Scaling is turned on, and with pinch zoom enabled below, a two-finger gesture zooms both
        // axes together instead of each one separately.
        lineChart.setScaleEnabled(true)


        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(true)
        val mLegend: Legend = lineChart.getLegend()

        mLegend.setEnabled(false)

        // An empty no-data text keeps a chart without data blank instead of showing the library's
        // default message.
        lineChart.setNoDataText("");

        // Redraws the chart so the new settings show on a chart that is already on screen.
        lineChart.invalidate()

    }


    /**
     * 设置曲线的数据
     *
     * @param title           曲线的标题
     * @param dataList        需要显示的数据
     * @param dataSets        数据集合
     */
    fun setLineData(
        title: String,
        lineColor: Int,
        dataList: ArrayList<Entry>,
        dataSets: ArrayList<ILineDataSet>
    ) {
        // The label is left empty, and each call wraps dataList in a new data set, so calling
        // twice adds two curves to dataSets.
        val lineDataSet = LineDataSet(dataList, "")
        //设置曲线颜色
        lineDataSet.color=lineColor

        //颜色
        lineDataSet.setCircleColor(lineColor);
        lineDataSet.setLineWidth(1.0f)
        lineDataSet.setCircleRadius(3.0f)

        lineDataSet.setDrawCircleHole(false)

        lineDataSet.setValueTextSize(9.0f)

        //不填充曲线下方区域
        lineDataSet.setDrawFilled(false)

        lineDataSet.formLineWidth = 1f
        // Dash pattern for the legend form line: 10 drawn, 5 skipped, repeating from offset 0.
        lineDataSet.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
        lineDataSet.formSize = 15f

        // 添加一个新的曲线
        dataSets.add(lineDataSet)
    }
}
