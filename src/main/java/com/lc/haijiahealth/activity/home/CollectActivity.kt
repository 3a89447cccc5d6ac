/*
 * Shows a horizontal row of subscription categories above a paged, pull-to-refresh list of the
 * user's collected items. Both are loaded through SubscribePresenter, which reports back through
 * the SubscribeView callbacks. onInit wires the views first, then asks for the category list and
 * page 1 of the item list. The shared page counter decides whether a list result replaces the
 * adapter's data or is appended to it, and onFail rolls it back after a failed load-more. Toggling
 * a category asks for confirmation in a dialog before the update is sent, and a success reloads
 * both lists from page 1.
 */
package com.lc.haijiahealth.activity.home

import android.content.DialogInterface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.CollectClassifyAdapter
import com.lc.haijiahealth.adapter.SubscribeListAdapter
import com.lc.haijiahealth.mvp.bean.SubscribeListBean
import com.lc.haijiahealth.mvp.bean.SubscribeTypeBean
import com.lc.haijiahealth.mvp.presenter.SubscribePresenter
import com.lc.haijiahealth.mvp.view.SubscribeView
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.dialog.MyCustomDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus

class CollectActivity : BaseRxActivity<SubscribePresenter>(), SubscribeView {
    /**
     * Holds the page last requested. It starts at 1, is reset to 1 by a refresh and by a subscribe
     * success, and is raised by each load-more.
     */
    private var page = 1
    private lateinit var classifyAdapter: CollectClassifyAdapter
    private lateinit var adapter: SubscribeListAdapter

    override fun onInit(bundle: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) { finish() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.health_knowledge_collect)
        // initView must run before the requests, because the result callbacks use the lateinit
        // adapters it creates.
        initView()

        mPresenter.getSubTypeList()
        mPresenter.getSubscribeList(page)
    }

    private fun initView() {
        classify()

        val layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
        adapter = SubscribeListAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_home_collect -> {
                    // Only one pending tap is remembered; onCollectionSuccess flips this item
                    // once the server confirms, in whichever row it is then.
                    val item = adapter.getItem(position) as SubscribeListBean.ContentDTO.ListDTO
                    collectItem = item
                    // The requested state is the opposite of the shown one: "0" sends "1", and any
                    // other value sends "0".
                    val isCollection = if (item.isCollection == "0") "1" else "0"
                    mPresenter.updateUserCollection(item.newsID, isCollection)
                }
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Restarting at page 1 makes onSubscribeListSuccess replace the data instead of
            // appending to it.
            page = 1
            mPresenter.getSubscribeList(page)

        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The page is raised before the request is sent. If this load-more fails, onFail
            // lowers it again, so page 2 failing goes back to 1.
            page++
            mPresenter.getSubscribeList(page)
        }
    }

    private fun classify() {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_collect_classify).layoutManager = layoutManager
        classifyAdapter = CollectClassifyAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.rv_collect_classify).adapter = classifyAdapter
        // The dialog text and the requested state both come from the tapped category's
        // isCollection. "0" means subscribe and sends "1"; any other value means unsubscribe and
        // sends "0".
        classifyAdapter.setOnItemClickListener { adapter, view, position ->

            val item = adapter.getItem(position) as SubscribeTypeBean.ContentDTO.ListDTO
            val isCollection = item.isCollection
            val string =
                if (isCollection == "0") "您是否确定订阅？" else "您是否确定取消订阅？"
            val subString = if (isCollection == "0") "1" else "0"
            val builder= MyCustomDialog.Builder(mContext)
            builder.setTitle("订阅信息")
            builder.setContent(string)
            builder.setLeftButton("取消", DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
            // Only the confirm button sends the update; the cancel button just closes the dialog.
            builder.setRightButton("确定", DialogInterface.OnClickListener { dialog, _ ->
                mPresenter.updateUserSubscribe(item.typeID, subString)
                dialog.dismiss()
            })
            builder.create().show()

        }
    }

    override fun bindPresenter(): SubscribePresenter = SubscribePresenter(this, this)

    override fun onFail(msg: String) {
        // Either a refresh or a load-more may be pending, so both indicators are stopped.
        // A failed load-more gives its page back, so the next one asks for the same page.
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isLoading) page--
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }
    // 分类
    override fun onTypeListSuccess(list: List<SubscribeTypeBean.ContentDTO.ListDTO>) {
        classifyAdapter.setNewData(list)
    }
    // 订阅列表
    override fun onSubscribeListSuccess(list: List<SubscribeListBean.ContentDTO.ListDTO>) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        // The event is posted on every list success, including an appended page and an empty one.
        EventBus.getDefault().post("刷新健康知识")

        // page > 1 marks a load-more result. A non-empty page is appended, and an empty one keeps
        // the list and only shows the no-more toast.
        if (page > 1) {
            if (list.isNotEmpty()) {
                adapter.addData(list)
            } else {
                ToastUtils.showShort(getString(R.string.common_no_more))
            }
        } else {
            adapter.setNewData(list)
            // For page 1, an empty result turns off both refresh and load-more and shows the empty
            // view. Any data turns them back on and hides that view.
            if (list.isNotEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
            } else {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
            }
        }
    }
    // 分类订阅
    override fun onSubscribeSuccess(msg: String) {
        ToastUtils.showShort(msg)
        // After a category change both lists are reloaded. The item list starts again from page 1,
        // so it is replaced rather than appended to.
        page = 1
        mPresenter.getSubscribeList(page)
        mPresenter.getSubTypeList()
    }
    /* 收藏上传 */
    override fun onCollectionSuccess(msg: String) {
        ToastUtils.showShort(msg)
        val item = collectItem
        // Only the local copy is flipped here, using the same rule as the request sent at tap
        // time; its row is redrawn if a refresh has not replaced it.
        item.isCollection = if (item.isCollection == "0") "1" else "0"
        // indexOf gives -1 when the item is no longer in the adapter's data, and then no row is
        // redrawn.
        val index = adapter.data.indexOf(item)
        if (index >= 0) adapter.setData(index, item)
        EventBus.getDefault().post("刷新健康知识")
    }


    /**
     * Set at the first collect tap.
     */
    private lateinit var collectItem: SubscribeListBean.ContentDTO.ListDTO

    override fun getLayoutResource(): Int = R.layout.activity_collect
}
