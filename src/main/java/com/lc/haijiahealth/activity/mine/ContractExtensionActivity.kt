/*
 * Shows a paged two-column list of renewal items loaded through the presenter, with
 * pull-to-refresh and load-more. The page field is shared state: refresh resets it to 1, load-more
 * raises it before the request, and onFail rolls it back. onListSuccess reads it after the
 * response to decide between replacing the list and appending to it. A first page replaces the
 * adapter data and sets the refresh controls and the empty layout. Later pages append, or show a
 * toast when they come back empty.
 */
package com.lc.haijiahealth.activity.mine

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.ContractExtensionAdapter
import com.lc.haijiahealth.mvp.bean.ContractExtensionBean
import com.lc.haijiahealth.mvp.presenter.ContractExtensionPresenter
import com.lc.haijiahealth.mvp.view.ContractExtensionView
import com.lc.haijiahealth.utils.singleClick
import kotlinx.android.synthetic.main.activity_contract_extension.*

/**
* (重新)签署协议
 */
class ContractExtensionActivity : BaseRxActivity<ContractExtensionPresenter>(), ContractExtensionView  {

    // Must be set before each getXuYueList call, because onListSuccess and onFail read it after
    // the response to tell a first page from a later one.
    private var page = 1
    // Assigned in initView, which onInit calls before the first request, so the callbacks always
    // find it set.
    private lateinit var adapter: ContractExtensionAdapter

    override fun getLayoutResource(): Int {
      return R.layout.activity_contract_extension
    }
    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.singleClick(800) { finish() }
        tv_title.text = getString(R.string.contract_extension_title)

        initView()

        /*获取续约列表*/
        mPresenter.getXuYueList(page)
    }

    private fun initView() {

        /***************************列表**********************/

        rv_list.layoutManager = GridLayoutManager(mContext, 2)
        adapter = ContractExtensionAdapter(ArrayList())
        rv_list.adapter = adapter

        /***********************************刷新控件*********************/
        refreshLayout.setOnRefreshListener {
            // Going back to 1 makes onListSuccess replace the list instead of appending to it.
            page = 1
            mPresenter.getXuYueList(page)
        }
        /***********************************加载更多*********************/
        refreshLayout.setOnLoadMoreListener {
            // Raised before the request, for example from 1 to 2. A success then appends, and a
            // failure brings it back to 1.
            page++
            mPresenter.getXuYueList(page)
        }
    }


    /**
     * 创建Presenter
     */
    override fun bindPresenter(): ContractExtensionPresenter {
        return ContractExtensionPresenter(this,this)
    }

    /**
     * 请求数据失败
     * @param msg
     */
    override fun onFail(msg: String) {
        // A failed load-more is asked for again next time.
        if (page > 1) page--
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    /**
     * 控制列表的显示
     * @param list
     */
    override fun onListSuccess(list: List<ContractExtensionBean>) {

        // Both are finished whichever gesture started the request.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()

        // Example: page 2 with 3 items appends them, while page 2 with 0 items keeps the list and
        // shows the no-more message.
        if (page>1) {
            if (list.isNotEmpty()){
                adapter.addData(list)
            }else{
                ToastUtils.showShort(getString(R.string.common_no_more))
            }
        }else{
            adapter.setNewData(list)
            // Passes 1 when there are items and 4 when the first page is empty. An empty first
            // page also turns off refresh and load-more, so the list cannot be pulled again from
            // this screen.
            empty_layout.setErrorType(if(list.isNotEmpty()){
                refreshLayout.setEnableRefresh(true)
                refreshLayout.setEnableLoadMore(true)
                1
            }else{
                refreshLayout.setEnableRefresh(false)
                refreshLayout.setEnableLoadMore(false)
                4
            })
        }
    }



}
