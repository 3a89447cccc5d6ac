/*
 * Lists the user's collected news in pages and lets a tap on a row's collect icon ask the
 * presenter to update that collection. The row is removed once the presenter reports success.
 * onInit sets up the list and requests page 1; refresh resets page to 1 and load-more raises it
 * before the request. onCollectListSuccess uses the shared page counter to replace or append rows.
 * On the first page it also switches refresh and load-more on or off by whether the list is empty.
 * The collectItem field links a tap to the later onCollectionSuccess callback, which also posts a
 * string event on the default EventBus.
 */
package com.lc.haijiahealth.activity.home

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.SubscribeListAdapter
import com.lc.haijiahealth.mvp.bean.SubscribeListBean
import com.lc.haijiahealth.mvp.presenter.MyCollectPresenter
import com.lc.haijiahealth.mvp.view.MyCollectView
import com.lc.haijiahealth.utils.singleClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus

class MyCollectActivity : BaseRxActivity<MyCollectPresenter>(), MyCollectView {


    private lateinit var adapter: SubscribeListAdapter

    /**
     * Current page, changed before each request so that onCollectListSuccess can tell a first page
     * from a later one.
     */
    private var page = 1
    /**
     * The item of the last tapped collect icon, set at the first tap. onCollectionSuccess removes
     * its row.
     */
    private lateinit var collectItem: SubscribeListBean.ContentDTO.ListDTO

    override fun getLayoutResource(): Int {
        return R.layout.activity_list
    }

    override fun onInit(bundle: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.my_collect_title)

        initView()
        mPresenter.getMyCollection(page)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = linearLayoutManager
        adapter = SubscribeListAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // Only taps on the iv_home_collect child view are handled; any other child id falls
        // through the when with no action.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_home_collect -> {
                    // The item is saved before the request because the success callback only
                    // receives a message.
                    val item = adapter.getItem(position) as SubscribeListBean.ContentDTO.ListDTO
                    collectItem = item
                    // The request goes by newsID and the row stays in place until
                    // onCollectionSuccess. A second tap before the reply overwrites collectItem,
                    // so the removal follows the last tap.
                    mPresenter.updateUserCollection(item.newsID)
                }
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            mPresenter.getMyCollection(page)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            page++
            mPresenter.getMyCollection(page)
        }
    }


    override fun bindPresenter(): MyCollectPresenter {
        return MyCollectPresenter(this, this)
    }

    override fun onFail(msg: String) {
        // A failed load-more gives its page back, so the next one asks for the same page.
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isLoading) page--
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun onCollectListSuccess(list: List<SubscribeListBean.ContentDTO.ListDTO>) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        // After two load-mores page is 3. Five returned rows are appended, while zero rows leave
        // the list as it is and only toast "no more".
        if (page > 1) {
            if (list.isNotEmpty()) {
                adapter.addData(list)
            } else {
                ToastUtils.showShort(getString(R.string.common_no_more))
            }
        } else {
            adapter.setNewData(list)
            if (list.isNotEmpty()) {
                // Both are switched back on here because an empty first page in the else branch
                // below turns them off.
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

    /**
     * Reads collectItem, so it depends on a tap having set it first; reading the lateinit before
     * any tap throws UninitializedPropertyAccessException.
     */
    override fun onCollectionSuccess(msg: String) {
        ToastUtils.showShort(msg)
        // The row is removed only after success is reported, found by its news id in case a
        // refresh has replaced the list. If it was the last row, the empty state is shown.
        val index = adapter.data.indexOfFirst { it.newsID == collectItem.newsID }
        // indexOfFirst gives -1 when no row has that id, and then nothing is removed.
        if (index >= 0) adapter.remove(index)
        val data = adapter.data
        // Checked after the removal, so deleting the last row shows the no-data layout. Refresh
        // and load-more keep their current state.
        if (data.isEmpty()) {
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
        }
        // Posted after every successful update, whether or not a row was found and removed; the
        // event is this plain String.
        EventBus.getDefault().post("刷新健康知识")
    }

}
