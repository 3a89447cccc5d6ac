/*
 * Shows a service team list that can be pulled to refresh, where tapping a row opens that member's
 * detail screen. onInit sets up the views and asks the presenter for the list. The presenter
 * reports back through onSuccess or onFail, and both stop the refresh spinner. A successful load
 * replaces the whole adapter data set.
 */
package com.lc.haijiahealth.activity.mine

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.ServiceTeamListAdapter
import com.lc.haijiahealth.mvp.bean.ServiceTeamListBean
import com.lc.haijiahealth.mvp.presenter.ServiceTeamListPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ServiceTeamListActivity : BaseRxActivity<ServiceTeamListPresenter>(), MainView {
    /**
     * Assigned in onInit before the first presenter request, so onSuccess can use it safely.
     */
    private lateinit var adapter: ServiceTeamListAdapter

    override fun getLayoutResource(): Int
        = R.layout.activity_contract_extension_record


    override fun onInit(bundle: Bundle?) {
        // Debounced back button: repeated taps within 800 ms are ignored
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            finish()
        }

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.service_team_title)

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(mContext)

        adapter = ServiceTeamListAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // Casts the tapped item to ContentList and passes its serviceUserID under the key
        // SERVICE_TEAM_DETAIL_ID.
        adapter.setOnItemClickListener { adapter, view, position ->
            val itemBean = adapter.getItem(position) as ServiceTeamListBean.Content.ContentList
            startActivity(
                Intent(
                    mContext,
                    ServiceTeamDetailActivity::class.java
                ).putExtra("SERVICE_TEAM_DETAIL_ID",itemBean.serviceUserID)
            )
        }

        // There is no paging, so each refresh reloads and replaces the full list.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { mPresenter.getServiceTeamList() }
        // This is the first load; its result arrives asynchronously in onSuccess or onFail.
        mPresenter.getServiceTeamList()
    }

    override fun bindPresenter(): ServiceTeamListPresenter {
        return ServiceTeamListPresenter(this, this)
    }

    /**
     * A failure only stops the spinner; the rows and empty view from the last load stay as they
     * were.
     */
    override fun onFail(msg: String) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun onSuccess(obj: Any) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // Expects the presenter to send a Content object; any other type throws ClassCastException
        // here.
        val itemBean = obj as ServiceTeamListBean.Content
        adapter.setNewData(itemBean.list)

        // If the list is empty, this shows the no-data view and also turns off pull-to-refresh.
        if (itemBean.list.isNotEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
        }
    }

}
