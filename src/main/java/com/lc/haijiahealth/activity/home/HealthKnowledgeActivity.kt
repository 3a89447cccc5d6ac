/*
 * Shows a paged list of health knowledge news under three entry rows that open the public
 * knowledge, collection and member screens. onInit wires the views and requests page 1;
 * pull-to-refresh resets page to 1 and load-more raises it before calling the presenter again. The
 * presenter answers through onSuccess or onFail. Both stop the refresh and load-more indicators
 * and read the shared page counter to decide whether rows are replaced or appended.
 */
package com.lc.haijiahealth.activity.home

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.HomeHealthKnowledgeAdapter
import com.lc.haijiahealth.mvp.bean.PublicNewsListBean
import com.lc.haijiahealth.mvp.presenter.PublicHealthKnowledgePresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.LoginUtils
import com.lc.haijiahealth.utils.singleClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HealthKnowledgeActivity : BaseRxActivity<PublicHealthKnowledgePresenter>(), MainView {

    /**
     * Page sent with each request. It is changed before the request, so the result callbacks read
     * the value that matches the data they receive.
     */
    private var page = 1

    /**
     * Assigned in initView, which onInit runs before the first request, so the result callbacks
     * find it set.
     */
    private lateinit var knowledgeAdapter: HomeHealthKnowledgeAdapter


    override fun getLayoutResource(): Int {
        return R.layout.activity_health_knowledge
    }

    override fun onInit(bundle: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.health_knowledge_title)
        initView()
        mPresenter.getPublicNewsList(page)
    }


    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_health_knowledge_ggjkzs).singleClick(800) {
            PublicHealthKnowledgeActivity.gotoPublicHealthKnowledgeActivity(
                mContext,
                getString(R.string.public_health_knowledge_title)
            )
        }
        findViewById<LinearLayout>(R.id.ll_health_knowledge_collect).singleClick(800) {
            // Collections need a logged-in user; when LoginUtils.isLogin returns false nothing is
            // opened from this row.
            if (LoginUtils.isLogin(mContext)) {
                startActivity(Intent(mContext, CollectActivity::class.java))
            }
        }
        findViewById<LinearLayout>(R.id.ll_health_knowledge_member).singleClick(800) {
            // The member screen is gated by the same login check, then reuses the public knowledge
            // screen with a different title.
            if (LoginUtils.isLogin(mContext)) {
                PublicHealthKnowledgeActivity.gotoPublicHealthKnowledgeActivity(
                    mContext,
                    getString(R.string.member_title)
                )
            }
        }
        val linearLayoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = linearLayoutManager
        knowledgeAdapter = HomeHealthKnowledgeAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.rv_list).adapter = knowledgeAdapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            mPresenter.getPublicNewsList(page)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // After one load-more from a fresh list, page is 2, so onSuccess takes the append
            // branch for this result.
            page++
            mPresenter.getPublicNewsList(page)
        }
    }


    override fun bindPresenter(): PublicHealthKnowledgePresenter {
        return PublicHealthKnowledgePresenter(this, this)
    }

    override fun onFail(msg: String) {
        // Both indicators are stopped because one callback serves both refresh and load-more.
        // A failed load-more gives its page back, so the next one asks for the same page.
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isLoading) page--
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun onSuccess(obj: Any) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        // Unchecked cast: the presenter must deliver a PublicNewsListBean.ContentDTO here, or a
        // ClassCastException is thrown.
        val data = obj as PublicNewsListBean.ContentDTO
        // With page 2, a non-empty list is appended and an empty one only shows the "no more"
        // toast. With page 1, the list replaces everything in the adapter.
        if (page > 1) {
            if (data.list.isNotEmpty()) {
                knowledgeAdapter.addData(data.list!!)
            } else {
                ToastUtils.showShort(getString(R.string.common_no_more))
            }
        } else {
            knowledgeAdapter.setNewData(data.list)
            if (data.list.isNotEmpty()) {
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
            } else {
                // An empty first page turns pull-to-refresh off and shows the no-data layout in
                // place of the list.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
            }
        }
    }


}
