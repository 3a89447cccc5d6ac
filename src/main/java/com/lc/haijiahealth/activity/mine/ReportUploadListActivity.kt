/*
 * Shows one user's uploaded report records in a refreshable list, and lets the user preview a
 * record's images or open the upload screen. The user id arrives in an intent extra and is sent to
 * ReportUploadListPresenter on start, on pull-to-refresh and after a matching upload result. The
 * presenter answers through onSuccess or onFail, which both stop the refresh spinner; onSuccess
 * also replaces the list or shows the empty state.
 */
package com.lc.haijiahealth.activity.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.ReportUploadListAdapter
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.ReportUploadListBean
import com.lc.haijiahealth.mvp.presenter.ReportUploadListPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.ImageShowUtils
import com.lc.haijiahealth.utils.singleClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 上传记录报告 列表页面
 */
class ReportUploadListActivity : BaseRxActivity<ReportUploadListPresenter>(), MainView {
    private lateinit var adapter: ReportUploadListAdapter
    private lateinit var userId: String


    override fun getLayoutResource(): Int {
        return R.layout.activity_report_upload_list
    }

    override fun onInit(bundle: Bundle?) {
        // Read first because the upload button, pull-to-refresh and the first load all send this
        // id.
        userId = intent?.getStringExtra(REPORT_UPLOAD_LIST_USERID).toString()
        findViewById<LinearLayout>(R.id.rl_back).singleClick {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.report_upload_list_title)
        //上传
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.mipmap.ic_report_list_upload)
        findViewById<ImageView>(R.id.iv_right).setOnClickListener {
            ReportUploadActivity.gotoReportUploadActivity(mContext, userId)
        }
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(mContext)
        adapter = ReportUploadListAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // Each click builds a new list of full URLs by putting HTTP_HOST_URL in front of every
        // relative imgSrc path, so a record with two paths gives two URLs, and the preview always
        // opens at the first one.
        adapter.setOnItemClickListener { adapter, view, position ->
            //预览图片
            val imgList = adapter.getItem(position) as ReportUploadListBean.ContentDTO.ListDTO
            val images: ArrayList<String> = arrayListOf()
            for (path in imgList.imgSrc) {
                images.add(ConstantHttp.HTTP_HOST_URL + path)
            }
            ImageShowUtils(mContext).previewWrapper(0, images)
        }
        findViewById<EmptyLayout>(R.id.empty_layout).setBackgroundColor(resources.getColor(R.color.bg_f5))
        // Load more is off and setNewData replaces the whole list, so every request reloads all
        // records.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getRecordUploadList(userId)
        }
        mPresenter.getRecordUploadList(userId)
    }

    companion object {
        const val REPORT_UPLOAD_LIST_USERID = "REPORT_UPLOAD_LIST_USERID"

        /**
         * onInit reads only the REPORT_UPLOAD_LIST_USERID key, so callers should start the screen
         * through this helper.
         */
        fun gotoReportUploadListActivity(context: Context, userId: String) {
            val intent = Intent(context, ReportUploadListActivity::class.java)
            intent.putExtra(REPORT_UPLOAD_LIST_USERID, userId)
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //收到505/506返回结果时刷新列表
        if (requestCode == ReportUploadActivity.REQUEST_CODE_REPORT_UPLOAD && resultCode == ReportUploadActivity.RESULT_CODE_REPORT_UPLOAD) {
            // Only this exact pair of request and result codes triggers a reload; any other pair
            // leaves the list as it is.
            mPresenter.getRecordUploadList(userId)
        }
    }

    override fun bindPresenter(): ReportUploadListPresenter = ReportUploadListPresenter(this, this)
    /**
     * On failure only the spinner stops; the previous list and empty state stay on screen.
     */
    override fun onFail(msg: String) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun onSuccess(obj: Any) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // Any type other than ReportUploadListBean.ContentDTO makes this cast throw
        // ClassCastException.
        var result = obj as ReportUploadListBean.ContentDTO
        adapter.setNewData(result.list)
        if (result.list.isNotEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            // With no records, pull-to-refresh is switched off, so only onActivityResult can
            // reload the list until a later success with data turns it back on.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorMessage(getString(R.string.str_no_report))
        }
    }


}
