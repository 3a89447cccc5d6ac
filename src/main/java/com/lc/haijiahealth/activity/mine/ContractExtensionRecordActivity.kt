/*
 * Shows the renewal records as a single-column list that is fully reloaded on each request, with
 * no paging. onInit sets up the list and the refresh listener, then makes the first request, and
 * every pull-to-refresh repeats the same request. onSuccess casts the result, replaces the adapter
 * data and sets the empty layout and the refresh state.
 */
package com.lc.haijiahealth.activity.mine

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.ContractExtensionRecordAdapter
import com.lc.haijiahealth.mvp.bean.RenewalLogListBean
import com.lc.haijiahealth.mvp.presenter.ContractExtensionRecordPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import kotlinx.android.synthetic.main.activity_contract_extension_record.*

/**
* 续约记录页面
 */
class ContractExtensionRecordActivity : BaseRxActivity<ContractExtensionRecordPresenter>(), MainView {
    // Assigned in initView before the first request, so onSuccess always finds it set.
    private lateinit var adapter: ContractExtensionRecordAdapter

    override fun getLayoutResource(): Int {
      return R.layout.activity_contract_extension_record
    }
    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.singleClick(800) { finish() }
        tv_title.text = getString(R.string.contract_extension_record_title)

        initView()

        /*续约记录查询*/
        mPresenter.getRenewalLogList()
    }

    private fun initView() {

        refreshLayout.setOnRefreshListener {
            mPresenter.getRenewalLogList()
        }

        // Only pull-to-refresh is offered, since each request returns the whole record list.
        refreshLayout.setEnableLoadMore(false)

        /***************************列表**********************/

        rv_list.layoutManager = LinearLayoutManager(mContext)
        adapter = ContractExtensionRecordAdapter(ArrayList())
        rv_list.adapter = adapter

    }


    /**
     * 创建Presenter
     */
    override fun bindPresenter(): ContractExtensionRecordPresenter {
        return ContractExtensionRecordPresenter(this,this)
    }

    /**
     * 请求数据失败
     * @param msg
     */
    override fun onFail(msg: String) {
        // Only ends the refresh animation. The list already shown stays as it is.
        refreshLayout.finishRefresh()
    }

    /**
     * 获取新的资料之后回调
     * 到列表页加载列表
     * @param obj 数据实体类
     */
    override fun onSuccess(obj: Any) {

        refreshLayout.finishRefresh()

        // The result must be a RenewalLogListBean.ContentDTO, or the cast throws
        // ClassCastException. After this line obj is smart-cast to that type.
        obj as RenewalLogListBean.ContentDTO

        // Replaces rather than appends, because each response holds the complete list.
        adapter.setNewData(obj.list)

        // Passes 1 when records exist and 4 when the list is empty. An empty list also disables
        // pull-to-refresh, so the page cannot reload until it is reopened.
        empty_layout.setErrorType(if(obj.list.isNotEmpty()){
            refreshLayout.setEnableRefresh(true)
            1
        }else{
            refreshLayout.setEnableRefresh(false)
            4
        })

    }



}
