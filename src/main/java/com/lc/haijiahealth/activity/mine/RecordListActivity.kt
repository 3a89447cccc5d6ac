/*
 * Shows a list of records fetched for the user and record ids passed in the launching intent,
 * under the title also passed in. onInit wires the back button, list, item clicks and
 * pull-to-refresh, then asks RecordListPresenter for the list. The presenter answers through
 * onSuccess or onFail. onSuccess replaces the adapter data and switches between the list and the
 * no-data layout. Tapping an item opens its page in WebViewActivity.
 */
package com.lc.haijiahealth.activity.mine

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.WebViewActivity
import com.lc.haijiahealth.adapter.RecordListAdapter
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.RecordListBean
import com.lc.haijiahealth.mvp.presenter.RecordListPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import kotlinx.android.synthetic.main.activity_contract_extension_record.*

class RecordListActivity : BaseRxActivity<RecordListPresenter>(), MainView {
    companion object {
        const val RECORD_USER_ID = "RECORD_USER_ID"
        const val RECORD_LIST_ID = "RECORD_LIST_ID"
        const val RECORD_LIST_TYPE = "RECORD_LIST_TYPE"
        const val RECORD_LIST_TITLE = "RECORD_LIST_TITLE"
    }

    // Assigned in onInit before the first presenter request, so onSuccess can use it.
    private lateinit var adapter: RecordListAdapter

    override fun bindPresenter(): RecordListPresenter {
        return RecordListPresenter(this, this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_contract_extension_record
    }

    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.singleClick {
            finish()
        }
        // Both ids must be present in the intent, because the !! calls below throw if either is
        // null. They are read once and captured by the refresh listener, so every refresh repeats
        // the same query.
        val userId = intent?.getStringExtra(RECORD_USER_ID)
        val id = intent?.getStringExtra(RECORD_LIST_ID)
        val title = intent?.getStringExtra(RECORD_LIST_TITLE)
        tv_title.text = title
        rv_list.layoutManager = LinearLayoutManager(mContext)
        adapter = RecordListAdapter(arrayListOf())
        rv_list.adapter = adapter
        // The page URL is ConstantHttp.HTTP_HOST_URL followed by the item's relative url, and the
        // screen title is reused as the page title. If the title extra is null, the click does
        // nothing.
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as RecordListBean.Content.ContentList
            item.let {
                title?.let {
                    WebViewActivity.gotoWebViewActivity(
                        mContext, title,
                        ConstantHttp.HTTP_HOST_URL + item.url
                    )
                }
            }
        }
        // Only pull-to-refresh is offered, and it always reloads the whole list.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            mPresenter.getRecordList(userId!!, id!!)
        }
        mPresenter.getRecordList(userId!!, id!!)
    }

    override fun onSuccess(obj: Any) {
        refreshLayout.finishRefresh()
        val bean = obj as RecordListBean.Content
        adapter.setNewData(bean.list)
        // For a result with 0 items, refresh is disabled and the NO_DATA layout is shown, so the
        // user cannot pull to retry from the empty state. Any non-empty result turns refresh back
        // on and hides the empty layout.
        if (bean.list.isNotEmpty()) {
            refreshLayout.setEnableRefresh(true)
            empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            refreshLayout.setEnableRefresh(false)
            empty_layout.setErrorType(EmptyLayout.NO_DATA)
        }
    }

    // Only the spinner stops; the list keeps whatever data it showed before.
    override fun onFail(msg: String) {
        refreshLayout.finishRefresh()
    }
}
