/*
 * Shows a user's health record screen for the user id passed in the launching Intent. The record
 * is requested through HealthRecordPresenter, which reports back through onSuccess, onFail and
 * onZheXianQieHuanSuccess. setData fills the header text, a body-data grid, a report list, a row
 * of classify tabs and a line chart. Tapping a tab requests that tab's series, and setChart
 * redraws the chart with it. A String posted on the default EventBus reloads the whole record; the
 * bus is registered in onInit and unregistered in onDestroy. The edit icon and uploading work only
 * when the stored logged-in id equals userId.
 */
package com.lc.haijiahealth.activity.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.appbar.AppBarLayout
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.HealthRecordBodyDataAdapter
import com.lc.haijiahealth.adapter.HealthRecordClassifyAdapter
import com.lc.haijiahealth.adapter.HealthRecordRecordsAdapter
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.HealthRecordBean.Content
import com.lc.haijiahealth.mvp.presenter.HealthRecordPresenter
import com.lc.haijiahealth.mvp.view.HealthRecordView
import com.lc.haijiahealth.utils.DisplayUtils
import com.lc.haijiahealth.utils.KVSpUtils
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.LineChartUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *@describe：健康档案
 */
class HealthRecordActivity : BaseRxActivity<HealthRecordPresenter>(), HealthRecordView {
    /**
     * The status bar is made transparent with light icons and does not fit system windows, so the
     * header image draws under it; initToolBar pads the toolbar by the status bar height to make
     * up for this.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.transparent).fitsSystemWindows(false).init()
    }

    private lateinit var titleTv: TextView
    private lateinit var ageTv: TextView
    private lateinit var genderTv: TextView
    private lateinit var bgIv: ImageView
    private lateinit var bodyDataAdapter: HealthRecordBodyDataAdapter
    private lateinit var recordsAdapter: HealthRecordRecordsAdapter
    /**
     * Filled from the Intent in onInit before initView runs. It is passed to every presenter call
     * and compared with the stored logged-in id.
     */
    var userId: String = ""
    private lateinit var healthRecordClassifyAdapter: HealthRecordClassifyAdapter

    override fun bindPresenter(): HealthRecordPresenter {
        return HealthRecordPresenter(this, this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_health_record
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // This must come before initView, because initView reads userId for the edit-icon check
        // and hands it to HealthRecordsAdapter's constructor.
        userId = intent.getStringExtra(HEALTH_RECORD_ID)
        initView()
        initToolBar()
        // The result arrives asynchronously in onSuccess or onFail.
        mPresenter.getHealthRecords(userId)
        LineChartUtil.instance.initLineChart(findViewById(R.id.lineChart))
        // Registration lets onRefrshData receive posted events; onDestroy removes it.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     *更新体格数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onRefrshData(code: String) {
        // Every String posted on the default bus reaches this method, but only this exact literal
        // triggers a reload of the record.
        if (code == "健康档案刷新") {
            mPresenter.getHealthRecords(userId)
        }
    }

    /**
     * 初始化布局
     */
    private fun initView() {
        titleTv = findViewById(R.id.tv_health_record_title)
        // This is the scroll distance, in pixels, over which the toolbar fades in.
        val TOTAL_OFFSET_Y = DisplayUtils.dp2px(160F)
        val toolbarBackground = findViewById<Toolbar>(R.id.toolbar).background
        // The toolbar starts fully transparent, so the header image shows until the user scrolls.
        toolbarBackground.alpha = 0
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset > -TOTAL_OFFSET_Y) {
                // verticalOffset is 0 when the bar is expanded and grows negative as it collapses;
                // integer math maps it to an alpha from 0 to 255. For example, if TOTAL_OFFSET_Y
                // is 480 and the offset is -240, then 240*255/480 gives 127. Because the
                // background is fetched anew on each call, this also reaches the colour drawable
                // that setData installs.
                findViewById<Toolbar>(R.id.toolbar).background.alpha = -verticalOffset * 255 / TOTAL_OFFSET_Y
            } else {
                // Past the full fade distance, the alpha is clamped to fully opaque.
                findViewById<Toolbar>(R.id.toolbar).background.alpha = 255
            }
        })
        ageTv = findViewById(R.id.tv_health_record_age)
        genderTv = findViewById(R.id.tv_health_record_gender)
        bgIv = findViewById(R.id.iv_health_record_top_bg)
        // The edit icon is shown only when the viewer is looking at their own record.
        if (KVSpUtils.decodeString(ConstantHttp.USER_ID).equals(userId)) {
            findViewById<ImageView>(R.id.iv_health_record_compile).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_health_record_compile).visibility = View.GONE
        }
        /**
         * 健康管理方案
         */
        val programmeLayout = findViewById<LinearLayout>(R.id.ll_health_record_jkglfa)
        programmeLayout.singleClick(800) {
            HealthManagementProgrammeListActivity.gotoHealthManagementProgrammeListActivity(mContext, HealthManagementProgrammeListActivity.TYPE_PROGRAMME, userId)
        }
        /**
         * 健康管理报告
         */
        val reportLayout = findViewById<LinearLayout>(R.id.ll_health_record_jkglbg)
        reportLayout.singleClick(800) {
            HealthManagementProgrammeListActivity.gotoHealthManagementProgrammeListActivity(mContext, HealthManagementProgrammeListActivity.TYPE_REPORT, userId)
        }
        /**
         * 档案上传
         */
        val uploadLayout = findViewById<LinearLayout>(R.id.ll_health_record_dasc)
        uploadLayout.singleClick(800) {
            // Ownership is checked again at click time; for another user's record, a toast is
            // shown instead of opening the upload list.
            if (KVSpUtils.decodeString(ConstantHttp.USER_ID).equals(userId)) {
                ReportUploadListActivity.gotoReportUploadListActivity(mContext, userId)
            } else {
                ToastUtils.showShort("你不能上传他人档案")
            }
        }
        /**
         * 历年数据对比
         */
        val comparisonLayout = findViewById<LinearLayout>(R.id.ll_health_record_lnsjdb)
        comparisonLayout.singleClick(800) {
            DataComparisonListActivity.gotoDataComparisonListActivity(mContext, userId)
        }
        /**
         * 体格数据
         */
        val compileIv = findViewById<ImageView>(R.id.iv_health_record_compile)
        compileIv.singleClick(800) {
            BodyDataListActivity.gotoBodyDataListActivity(mContext, userId)
        }
        /**
         * 体格数据
         */
        findViewById<RecyclerView>(R.id.rv_health_record_body_data).isNestedScrollingEnabled = false//禁止滑动
        findViewById<RecyclerView>(R.id.rv_health_record_body_data).setHasFixedSize(true)//保持大小不随子项的内容变化而变化
        // The body data is laid out in a three-column grid.
        findViewById<RecyclerView>(R.id.rv_health_record_body_data).layoutManager = GridLayoutManager(mContext, 3)
        bodyDataAdapter = HealthRecordBodyDataAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_health_record_body_data).adapter = bodyDataAdapter
        /**
         * 体检报告
         */
        findViewById<RecyclerView>(R.id.rv_health_record_report).isNestedScrollingEnabled = false//禁止滑动
        findViewById<RecyclerView>(R.id.rv_health_record_report).setHasFixedSize(true)//保持大小不随子项的内容变化而变化
        findViewById<RecyclerView>(R.id.rv_health_record_report).layoutManager = LinearLayoutManager(mContext)
        // The adapter receives userId at construction, so it depends on onInit having set userId
        // first.
        recordsAdapter = HealthRecordRecordsAdapter(ArrayList(), userId)
        findViewById<RecyclerView>(R.id.rv_health_record_report).adapter = recordsAdapter
        /**
         * 折线图切换
         */
        findViewById<RecyclerView>(R.id.rv_classify).isNestedScrollingEnabled = false//禁止滑动
        findViewById<RecyclerView>(R.id.rv_classify).setHasFixedSize(true)//保持大小不随子项的内容变化而变化
        findViewById<RecyclerView>(R.id.rv_classify).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        healthRecordClassifyAdapter = HealthRecordClassifyAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.rv_classify).adapter = healthRecordClassifyAdapter
        // Tapping a tab makes it the only selected tab and fetches that tab's chart series by
        // biID. The reply is drawn in onZheXianQieHuanSuccess.
        healthRecordClassifyAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The !! throws if the adapter has no item at this position.
                val data: Content.ContentList = healthRecordClassifyAdapter.getItem(position)!!
                for (item in healthRecordClassifyAdapter.data) {
                    item?.isSelect = false
                }
                data.isSelect = true
                // A full refresh is needed because the selection flag changed on every item, not
                // just the tapped one.
                healthRecordClassifyAdapter.notifyDataSetChanged()
                mPresenter.getZheXianQieHuan(userId, data.biID)
            }
        })
    }

    /**
     * 初始化标题
     */
    private fun initToolBar() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<Toolbar>(R.id.toolbar).setTitle("")
        val statusBarHeight = DisplayUtils.getStatusBarHeight()
        findViewById<Toolbar>(R.id.toolbar).setPadding(0, statusBarHeight, 0, 0)
        findViewById<Toolbar>(R.id.toolbar).layoutParams.height = statusBarHeight + DisplayUtils.dp2px(45F)
    }

    override fun onSuccess(bean: Content) {
        setData(bean)
    }

    private fun setData(bean: Content) {
        titleTv.text = bean.nickName
        ageTv.text = bean.age
        genderTv.text = bean.sexWen
        // Only "0" picks the girl theme; any other value, including null, gets the boy colours and
        // image.
        if (bean.sex == "0") {//girl
            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.toolbar_girl_bg))
            bgIv.setImageResource(R.mipmap.ic_record_top_girl_bg)
        } else {//boy
            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.toolbar_boy_bg))
            bgIv.setImageResource(R.mipmap.ic_record_top_boy_bg)
        }
        bodyDataAdapter.setNewData(bean.list)
        recordsAdapter.setNewData(bean.reportList)
        // The chart section is shown only when at least one series came back; otherwise it is
        // hidden.
        if (bean.zheList.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_chart).visibility = View.VISIBLE
            // The tabs are built from bean.list, not from zheList. The first entry is pre-selected
            // to match the series drawn below, which is zheList[0].
            val classifyList = bean.list
            classifyList.forEachIndexed { index, contentList ->
                if (index == 0) {
                    contentList.isSelect = true
                }
            }
            healthRecordClassifyAdapter.setNewData(classifyList)
            setChart(bean.zheList[0])
        } else {
            findViewById<LinearLayout>(R.id.ll_chart).visibility = View.GONE
        }
    }


    /**
     * Builds three data sets in order: the main series, then a single-point max marker, then a
     * single-point min marker. It then replaces the chart data and redraws.
     */
    private fun setChart(zheListBean: Content.ZheList) {
        var dataSets = ArrayList<ILineDataSet>()
        var values2 = ArrayList<Entry>()
        for ((index, s) in zheListBean.list.withIndex()) {
            // Each value string becomes a y value at its list index. For example,
            // ["120","130","125"] gives points (0,120), (1,130) and (2,125). toFloat throws
            // NumberFormatException on text that is not a number.
            val f: Float = s.toFloat()
            values2.add(Entry(index.toFloat(), f))
        }

        // Black is used when no colour string is given or when it has no '#'.
        if (zheListBean.bodyColoer == null || !zheListBean.bodyColoer!!.contains("#")) {
            LineChartUtil.instance.setLineData("标题", resources.getColor(R.color.black), values2, dataSets)
        } else {
            LineChartUtil.instance.setLineData("标题", Color.parseColor(zheListBean.bodyColoer), values2, dataSets)
        }
        //设置最大值和最小值
        addPoint(zheListBean.maxValue, true, dataSets)
        // Each marker is appended after the main series, so dataSets ends with max then min.
        addPoint(zheListBean.minValue, false, dataSets)
        findViewById<TextView>(R.id.tv_chart_info).text = zheListBean.getnNotes()

        //轴展示字符串
        val xAxis = findViewById<LineChart>(R.id.lineChart).xAxis
        // The x value is used as an index into timeList. An index past the end, such as 3 when
        // timeList has three entries, is labelled "0".
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = value.toInt()
                if (index < zheListBean.timeList.size) {
                    return zheListBean.timeList[index]
                }
                return "0"
            }
        }
        // A granularity of 1 keeps axis labels on whole-number positions, which match the entry
        // indexes.
        xAxis.granularity = 1f

        // The whole chart data is swapped out on each call; invalidate forces the redraw.
        val lineData = LineData(dataSets)
        findViewById<LineChart>(R.id.lineChart).data = lineData
        findViewById<LineChart>(R.id.lineChart).invalidate()
    }


    /**
     * Wraps one value as a single Entry at x = 0, so the marker sits at the first time position.
     * It uses the max or min highlight colour depending on ismax.
     */
    fun addPoint(mvalue: Float, ismax: Boolean, dataSets: ArrayList<ILineDataSet>) {
        //添加最大值 最小值点
        val pointValues = ArrayList<Entry>()
        pointValues.add(Entry(0.0f, mvalue))
        LineChartUtil.instance.setLineData("标题", resources.getColor(if (ismax) R.color.max_light else R.color.min_light), pointValues, dataSets)
    }


    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onZheXianQieHuanSuccess(zheXianQieHuanBean: Content) {
        // If no series comes back, the chart keeps showing what it had before.
        if (zheXianQieHuanBean.zheList.isNotEmpty()) {
            setChart(zheXianQieHuanBean.zheList[0])
        }
    }

    companion object {
        const val HEALTH_RECORD_ID = "HEALTH_RECORD_ID"

        /**
         * Starts the screen with userId stored under HEALTH_RECORD_ID, the key that onInit reads.
         */
        fun gotoHealthRecordActivity(context: Context, userId: String) {
            val i = Intent(context, HealthRecordActivity::class.java)
            i.putExtra(HEALTH_RECORD_ID, userId)
            context.startActivity(i)
        }
    }
}
