/*
 * Draws one line chart for a data comparison. The screen is opened through the companion helper,
 * which passes a type id and a user id as Intent extras. onInit reads those extras, sets up the
 * chart through LineChartUtil and asks the presenter for the data. onSuccess turns the first entry
 * of zheList into chart points and labels the x axis from the matching time list. The points and
 * the axis formatter share indices: point i has x = i and is labelled with nTimeList[i].
 */
package com.lc.haijiahealth.activity.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.DataComparisonDetailBean
import com.lc.haijiahealth.mvp.presenter.DataComparisonDetailPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.LineChartUtil
import kotlinx.android.synthetic.main.activity_data_comparison_detail.*

/**
 * 数据对比-详情
 */
class DataComparisonDetailActivity : BaseRxActivity<DataComparisonDetailPresenter>(),
    MainView {

    override fun getLayoutResource(): Int = R.layout.activity_data_comparison_detail

    companion object {
        /**
         * Key for the type id. Both gotoDataComparisonDetailActivity and onInit use these
         * constants, so the keys always match.
         */
        const val DATA_COMPARISON_DETAIL_ID = "DATA_COMPARISON_DETAIL_ID"
        const val DATA_COMPARISON_DETAIL_USERID = "DATA_COMPARISON_DETAIL_USERID"

        /**
         * 前往数据对比详情页面
         * @param context
         * @param typeId
         * @param userId
         */
        fun gotoDataComparisonDetailActivity(context: Context,
                                             typeId:String,
                                             userId:String){
            val intent = Intent(context, DataComparisonDetailActivity::class.java)
            intent.putExtra(DATA_COMPARISON_DETAIL_ID,typeId)
            intent.putExtra(DATA_COMPARISON_DETAIL_USERID,userId)
            context.startActivity(intent)
        }
    }


    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.singleClick(800) { finish() }
        tv_title.text = getString(R.string.health_record_lnsjdb)

        // getStringExtra returns null for a missing extra. typeId is then forced non-null with !!,
        // while userId is passed on as it is.
        val typeId = intent.getStringExtra(DATA_COMPARISON_DETAIL_ID)
        val userId = intent.getStringExtra(DATA_COMPARISON_DETAIL_USERID)

        // The chart is set up before the request, so onSuccess only has to fill in the data.
        LineChartUtil.instance.initLineChart(lineChart)

        mPresenter.getDataComInfoShow(typeId!!,userId)

    }

    override fun bindPresenter(): DataComparisonDetailPresenter {
        return DataComparisonDetailPresenter(this,this)
    }


    /**
     * @param obj 数据实体类
     */
    override fun onSuccess(obj: Any) {
        obj as DataComparisonDetailBean.ContentDTO
        // Only the first element of zheList is drawn. If zheList is null or empty, the method
        // returns and the chart gets no data.
        val dto = obj.zheList?.firstOrNull() ?: return
        val lineDataSets: ArrayList<ILineDataSet> = ArrayList()
        val entrys: ArrayList<Entry> = ArrayList()

        // Each string is parsed with toFloat, which throws NumberFormatException on non-numeric
        // text. For example, numList ["5.1","6.0"] gives the points (0, 5.1) and (1, 6.0).
        dto.numList.forEachIndexed { index, s ->
            val value = s.toFloat()
            entrys.add(Entry(index.toFloat(), value))
        }
        // The color string is parsed only when it contains "#", and otherwise the line is black.
        // Color.parseColor throws IllegalArgumentException on a string it cannot read.
        if (dto.nColoer!=null
            && dto.nColoer.contains("#")){
            val colorNow = Color.parseColor(dto.nColoer)
            LineChartUtil.instance.setLineData("22", colorNow, entrys, lineDataSets)
        }else{
            LineChartUtil.instance.setLineData("22", resources.getColor(R.color.black), entrys,
                lineDataSets)
        }


        val xAxis = lineChart.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                LogUtils.i("--value---",value)
                // value is the x position, truncated to an int and used as an index into
                // nTimeList.
                return dto.nTimeList[value.toInt()]
            }
        }
        // A granularity of 1 keeps labels at whole-number positions, so each label maps to one
        // index.
        xAxis.granularity = 1f
        val lineData = LineData(lineDataSets)

        lineChart.data = lineData

        // Redraws the chart with the data just set.
        lineChart.invalidate()


    }

    /**
     * 请求数据失败
     * @param msg
     */
    override fun onFail(msg: String) {
    }


}
