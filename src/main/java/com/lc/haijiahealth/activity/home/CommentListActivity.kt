/*
 * Shows the comments for one news item as a paged, pull-to-refresh list loaded through
 * CommentListPresenter, which answers through the MainView callbacks. The item's id arrives as an
 * intent extra set by gotoCommentListActivity. The refresh and load-more listeners capture it for
 * every request. A page counter shared by those listeners and the callbacks decides whether a
 * result replaces the adapter's data or is appended, and onFail rolls it back after a failed
 * load-more.
 */
package com.lc.haijiahealth.activity.home

import android.content.Context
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
import com.lc.haijiahealth.adapter.CommentListAdapter
import com.lc.haijiahealth.mvp.bean.EvaListBean
import com.lc.haijiahealth.mvp.presenter.CommentListPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CommentListActivity : BaseRxActivity<CommentListPresenter>(), MainView {

    companion object {
        const val COMMENT_LIST_ID = "COMMENT_LIST_ID"
        /**
         * Stores the id under COMMENT_LIST_ID, the same key that onInit reads back.
         */
        fun gotoCommentListActivity(context: Context, newsId: String) {
            val intent = Intent(context, CommentListActivity::class.java)
            intent.putExtra(COMMENT_LIST_ID, newsId)
            context.startActivity(intent)
        }
    }

    private var page = 1
    override fun onInit(bundle: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) { finish() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.comment_title)
        // The id is read once and captured by both listeners, so every page request is for the
        // same item.
        val id = intent.getStringExtra(COMMENT_LIST_ID).toString()

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(mContext)
        adapter = CommentListAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // A refresh restarts at page 1, so onSuccess replaces the list instead of appending to
            // it.
            page = 1
            mPresenter.getEvaList(page, id)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The page is raised before the request is sent. onFail lowers it again if this
            // load-more fails.
            page++
            mPresenter.getEvaList(page, id)
        }
        // The first load asks for page 1. It runs only after the adapter is set, because onSuccess
        // uses it.
        mPresenter.getEvaList(page, id)

    }

    override fun bindPresenter(): CommentListPresenter = CommentListPresenter(this, this)

    override fun onFail(msg: String) {
        // A failed load-more gives its page back, so the next one asks for the same page.
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isLoading) page--
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun onSuccess(obj: Any) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        // The cast expects the presenter to pass EvaListBean.ContentDTO; any other type throws
        // ClassCastException.
        obj as EvaListBean.ContentDTO
        // A later page is appended; an empty one keeps the list and only says there is no more.
        if (page > 1) {
            if (obj.list.isNotEmpty()) adapter.addData(obj.list) else ToastUtils.showShort(getString(R.string.common_no_more))
            return
        }
        adapter.setNewData(obj.list)
        // For page 1 only refresh is switched by whether the list is empty; load-more keeps its
        // current setting.
        if (obj.list.isNotEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
        }
    }

    /**
     * Set in onInit before any request is made, so the callbacks can use it.
     */
    private lateinit var adapter: CommentListAdapter

    override fun getLayoutResource(): Int = R.layout.activity_list
}
