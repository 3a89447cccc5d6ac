/*
 * Shows one user's list of health records, each with an attached file that can be opened,
 * downloaded or deleted. onInit reads the title and userId extras, sets up the list and
 * pull-to-refresh, then calls getList. getList asks the presenter for one of two reports depending
 * on the title, and the presenter answers through onSuccess(obj) or onFail. Tapping an item stores
 * its full URL in downPath. If the file is already on disk it opens at once; otherwise
 * checkPermission leads to downFile, and OkhttpMananger reports back through onSuccess(json) or
 * onFailure, which read the same downPath.
 */
package com.lc.haijiahealth.activity.mine

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.FileUtils
import com.base.app.common.utils.OpenFileUtil
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.HealthManagementProgrammeListAdapter
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mananger.OkhttpMananger
import com.lc.haijiahealth.mvp.bean.RecordListBean
import com.lc.haijiahealth.mvp.presenter.HealthManagementProgrammePresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HealthManagementProgrammeListActivity : BaseRxActivity<HealthManagementProgrammePresenter>(),
    MainView, OkhttpMananger.MyCallBack {
    companion object {
        //健康管理方案列表（页面标题）
        const val HEALTH_MANAGEMENT_PROGRAMME_TYPE = "HEALTH_MANAGEMENT_PROGRAMME_TYPE"

        //健康管理方案列表（userId）
        const val HEALTH_MANAGEMENT_PROGRAMME_USERID = "HEALTH_MANAGEMENT_PROGRAMME_USERID"

        //健康管理方案
        const val TYPE_PROGRAMME = "健康管理方案"

        //健康管理报告
        const val TYPE_REPORT = "健康管理报告"
        /**
         * The type is shown as the page title and also picks the request: TYPE_PROGRAMME selects
         * one presenter call, and any other text selects the other.
         */
        fun gotoHealthManagementProgrammeListActivity(
            context: Context, type: String, userId: String
        ) {
            val intent = Intent(context, HealthManagementProgrammeListActivity::class.java)
            intent.putExtra(HEALTH_MANAGEMENT_PROGRAMME_TYPE, type)
            intent.putExtra(HEALTH_MANAGEMENT_PROGRAMME_USERID, userId)
            context.startActivity(intent)
        }
    }

    private lateinit var adapter: HealthManagementProgrammeListAdapter
    /**
     * Full URL of the last tapped item; it is kept from the tap until the asynchronous download
     * callback reads it back.
     */
    private var downPath: String? = null
    private var title: String = ""
    private var userId: String = ""
    override fun onInit(bundle: Bundle?) {

        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            finish()
        }
        // toString on a missing extra gives the text "null", so the field is never null; such a
        // title matches neither constant and getList takes its else branch.
        title = intent?.getStringExtra(HEALTH_MANAGEMENT_PROGRAMME_TYPE).toString()
        userId = intent?.getStringExtra(HEALTH_MANAGEMENT_PROGRAMME_USERID).toString()

        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(mContext)

        adapter = HealthManagementProgrammeListAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // Only child-view clicks reach here; the cast assumes every adapter item is a
        // RecordListBean.Content.ContentList.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            val item = adapter.data[i] as RecordListBean.Content.ContentList
            if (!TextUtils.isEmpty(item.url)) {
                // For example, a url of "/a.pdf" is appended to HTTP_HOST_URL. The delete, exists
                // and open steps all pass this same string to OkhttpMananger to get the local
                // path.
                downPath = ConstantHttp.HTTP_HOST_URL + item.url
                //删除文件
                if (view.id == R.id.btn_message_delete) {
                    // Removes only the downloaded local copy; the list entry stays in place.
                    FileUtils.deleteFile(OkhttpMananger.getInstance().getFilePath(downPath!!))
                    return@setOnItemChildClickListener
                }
                // A file already on disk opens directly; a missing one needs storage permission
                // before it can be downloaded.
                if (!OkhttpMananger.getInstance().fileIsExists(downPath!!)) {
                    checkPermission()
                } else {
                    startActivity(OpenFileUtil.openFile(OkhttpMananger.getInstance().getFilePath(downPath!!)))
                }
            } else {
                ToastUtils.showShort("下载地址为空")
            }
        }
        // Loading more is off, so the whole list is fetched again on each pull.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener() {
            getList()
        }
        getList()
    }

    private fun getList() {
        // Exact string comparison against the constant; any other title falls to the else branch.
        if (title == TYPE_PROGRAMME) {
            mPresenter.getMyGanYuReport(userId)
        } else {
            mPresenter.getMyYearReport(userId)
        }
    }

    var permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    var mPermissionList: MutableList<String> = java.util.ArrayList()

    /**
     * Collects only the permissions not yet granted. If none are missing, the download starts at
     * once; otherwise the system dialog is shown and onRequestPermissionsResult continues.
     */
    private fun checkPermission() {
        mPermissionList.clear()
        val size = permissions.size
        for (i in 0 until size) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permissions[i]
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                //添加未授予的权限到mPermissionList中
                mPermissionList.add(permissions[i])
            }
        }
        if (mPermissionList.isEmpty()) {
            downFile()
        } else {
            val requestPermissions = mPermissionList.toTypedArray()
            ActivityCompat.requestPermissions(this, requestPermissions, PERMISSION_REQUEST)
        }
    }

    /**
     * Request code sent with requestPermissions and matched again in onRequestPermissionsResult.
     */
    private val PERMISSION_REQUEST = 1
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Continues to the download when the answer belongs to this screen's request code.
        if (requestCode == PERMISSION_REQUEST) {
            downFile()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun downFile() {
        // The dialog is closed by onSuccess(json) or onFailure, whichever the download reports.
        showProgressDialog()
        OkhttpMananger.getInstance().downloadFile(downPath, this)
    }

    override fun bindPresenter(): HealthManagementProgrammePresenter {
        return HealthManagementProgrammePresenter(this, this)
    }

    /**
     * Only stops the refresh spinner; the list and the empty layout keep their previous state.
     */
    override fun onFail(msg: String) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

    }

    /**
     * Both report calls are expected to deliver a RecordListBean.Content here.
     */
    override fun onSuccess(obj: Any) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

        val bean = obj as RecordListBean.Content
        adapter.setNewData(bean.list)
        // A non-empty list enables pulling and hides the empty layout; an empty one disables
        // pulling and shows the no-data message instead.
        if (bean.list.isNotEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorMessage(getString(R.string.no_data_lianxi))

        }
    }

    /**
     * Download finished. The toast is wrapped in runOnUiThread so it runs on the main thread
     * whatever thread this callback arrives on.
     */
    override fun onSuccess(json: String) {
        dismissProgressDialog()
        runOnUiThread {
            ToastUtils.showShort("下载成功")
        }
        // Opens the file at the same local path that the exists check used.
        startActivity(
            OpenFileUtil.openFile(
                OkhttpMananger.getInstance().getFilePath(
                    downPath!!
                )
            )
        )
    }

    /**
     * Only closes the progress dialog; downPath keeps the failed URL.
     */
    override fun onFailure(message: String) {
        dismissProgressDialog()
    }

    /**
     * The layout resource this screen is built from.
     */
    override fun getLayoutResource(): Int {
        return R.layout.activity_contract_extension_record
    }
}
