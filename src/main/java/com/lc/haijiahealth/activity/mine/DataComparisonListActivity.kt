/*
 * Shows the data-comparison records of one user, whose id arrives as an intent extra set by the
 * companion launcher, and opens the chosen record as a web page. onInit reads that id, wires the
 * RecyclerView and adapter, and asks the presenter for the list both at once and on each
 * pull-to-refresh. The presenter's reply lands in onSuccess or onFail, which both stop the refresh
 * spinner. onSuccess also replaces the adapter's rows and switches between the list and the empty
 * layout.
 */
package com.lc.haijiahealth.activity.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.WebViewActivity
import com.lc.haijiahealth.adapter.DataComparisonListAdapter
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.DataComparisonListBean
import com.lc.haijiahealth.mvp.presenter.DataComparisonListPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class DataComparisonListActivity : BaseRxActivity<DataComparisonListPresenter>(), MainView {

    companion object{
        const val DATA_COMPARISON_LIST_USERID = "DATA_COMPARISON_LIST_USERID"

        /**
         * Only path shown that sets DATA_COMPARISON_LIST_USERID, so callers that start this screen
         * another way leave userId without a real id.
         */
        fun gotoDataComparisonListActivity(context: Context,userId:String){
            val intent = Intent(context,DataComparisonListActivity::class.java)
            intent.putExtra(DATA_COMPARISON_LIST_USERID,userId)
            context.startActivity(intent)
        }
    }

    private lateinit var adapter:DataComparisonListAdapter
    /**
     * Filled once in onInit and reused unchanged by every later refresh request.
     */
    private var userId = ""
    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick { finish() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.health_record_lnsjdb_title)

        userId = intent?.getStringExtra(DATA_COMPARISON_LIST_USERID).toString()
         // The adapter must be created here, before any presenter call, because onSuccess uses the
         // lateinit field.
         this.let {
             findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(mContext)
             adapter = DataComparisonListAdapter(arrayListOf())
             findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
             adapter.onItemClickListener = object: BaseQuickAdapter.OnItemClickListener {
                 override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                     // Every row is assumed to be a ListDTO, since onSuccess fills the adapter
                     // only with dto.list.
                     val dto = adapter.data.get(position) as DataComparisonListBean.ContentDTO.ListDTO
                     // The page address is the fixed host followed by the row's Url, so Url is
                     // joined without any separator added here.
                     WebViewActivity.gotoWebViewActivity(mContext,getString(R.string.health_record_lnsjdb_title),ConstantHttp.HTTP_HOST_URL+dto.Url)
                 }
             }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)//是否启用上拉加载功能
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getDataComInfoList(userId)
        }
        // First load; later loads come only from pull-to-refresh.
        mPresenter.getDataComInfoList(userId)
    }

    override fun bindPresenter(): DataComparisonListPresenter {
        return DataComparisonListPresenter(this, this)
    }

    override fun getLayoutResource(): Int {
        // Shares its layout with another screen, so that layout must keep every view id looked up
        // in this class.
        return R.layout.activity_contract_extension_record
    }

    override fun onFail(msg: String) {

        // The message is not shown; failure only ends the refresh animation and keeps the current
        // rows.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun onSuccess(obj: Any) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // The presenter must pass a ContentDTO here, or the cast throws.
        val dto = obj as DataComparisonListBean.ContentDTO

        adapter.setNewData(dto.list)
        if(dto.list.isNotEmpty()){
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
            findViewById<EmptyLayout>(R.id.empty_layout).errorType = EmptyLayout.HIDE_LAYOUT
        }else{
            // With an empty list pull-to-refresh is turned off, so this screen makes no further
            // request until it is opened again.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
            findViewById<EmptyLayout>(R.id.empty_layout).errorType = EmptyLayout.NO_DATA
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorMessage(getString(R.string.no_data_lianxi))
        }
    }


}
