/*
 * Shows one product category as a paged, pull-to-refresh vertical list and opens a product's
 * details when a row is tapped. onInit asks the presenter for page 1, a refresh resets to page 1,
 * and a load-more asks for the next page. The presenter answers through onStoreListSuccess or
 * onFail. The shared page counter decides whether a result replaces the rows or is appended, and
 * whether a failure gives a page back.
 */
package com.lc.haijiahealth.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.store.CommodityDetailsActivity
import com.lc.haijiahealth.adapter.StoreListAdapter
import com.lc.haijiahealth.mvp.bean.StoreHealthBean
import com.lc.haijiahealth.mvp.presenter.StoreListPresenter
import com.lc.haijiahealth.mvp.view.StoreListView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 商城/商品列表
 */
class StoreListFragment : BaseRxRequestFragment<StoreListPresenter>(), StoreListView {
    /**
     * Page sent with every request: starts at 1, is set back to 1 by refresh and raised by
     * load-more. It is read when the answer arrives.
     */
    private var page: Int = 1
    private lateinit var adapter: StoreListAdapter
    private lateinit var empty_layout: EmptyLayout
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Category id taken from the arguments under STORE_LIST_ID and sent with every page request.
     */
    private var id: String = ""
    companion object {
        /**
         * Argument key under which ThirdlyFragment stores each tab's type id.
         */
        const val STORE_LIST_ID = "STORE_LIST_ID"
    }
    override fun onInit(savedInstanceState: Bundle?) {
        id = arguments?.getString(STORE_LIST_ID).toString()
        empty_layout = rootView.findViewById(R.id.empty_layout)
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_common_list)
        adapter = StoreListAdapter(ArrayList())
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter.bindToRecyclerView(recyclerView)
        // The cast holds because the adapter is filled only with lists from onStoreListSuccess.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as StoreHealthBean.Content.ContentList
            val comID = item.comID
            CommodityDetailsActivity.gotoCommodityDetailsActivity(mContext, comID)
        }
        mPresenter.getShopList(id, page)
        refreshLayout.setOnRefreshListener {
            page = 1
            mPresenter.getShopList(id, page)
        }
        refreshLayout.setOnLoadMoreListener {
            // Raised before the request, so onFail can take it back if the request fails.
            page++
            mPresenter.getShopList(id, page)
        }
    }

    override fun getLayoutResource(): Int = R.layout.common_refresh_loadmore_list

    override fun onFail(msg: String) {
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (page > 1) page--
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    /**
     * Example: if page is 1, the rows are replaced. If page is 3 and the list is empty, the rows
     * stay and a "no more data" toast shows.
     */
    override fun onStoreListSuccess(list: List<StoreHealthBean.Content.ContentList>) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (page > 1) {
            if (list.isNotEmpty()) {
                adapter.addData(list)
            } else {
                ToastUtils.showShort("没有更多数据")
            }
        } else {
            adapter.setNewData(list)
            if (list.isNotEmpty()) {
                refreshLayout.setEnableRefresh(true)
                refreshLayout.setEnableLoadMore(true)
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            } else {
                // After an empty first page, both gestures are switched off and the empty view
                // shows. Only a later non-empty first page turns them back on.
                refreshLayout.setEnableRefresh(false)
                refreshLayout.setEnableLoadMore(false)
                empty_layout.setErrorType(EmptyLayout.NO_DATA)
            }
        }
    }

    /**
     * The host context is cast to BaseRxActivity, so this fragment must sit in such an activity or
     * a ClassCastException is thrown.
     */
    override fun bindPresenter(): StoreListPresenter =
            StoreListPresenter(this, mContext as BaseRxActivity<*>)
}
