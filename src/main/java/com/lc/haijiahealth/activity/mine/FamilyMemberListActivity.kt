/*
 * Lists the current user's family members, loaded through the presenter with no arguments, and
 * opens a member's health record on tap. onInit builds the list and adapter, requests the list
 * once, and repeats the request on each pull-to-refresh. Replies arrive in onSuccess or onFail,
 * which both end the refresh animation. onSuccess swaps in the new rows and shows either the list
 * or the empty layout.
 */
package com.lc.haijiahealth.activity.mine

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.FamilyMemberListAdapter
import com.lc.haijiahealth.mvp.bean.FamilyMemberListBean
import com.lc.haijiahealth.mvp.presenter.FamilyMemberPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class FamilyMemberListActivity : BaseRxActivity<FamilyMemberPresenter>(), MainView {
    /**
     * Must be assigned in onInit before the first presenter call, because onSuccess uses it.
     */
    private lateinit var adapter:FamilyMemberListAdapter
    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick { finish() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.family_member_list_title)
        this.let {
            findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(mContext)
            adapter = FamilyMemberListAdapter(arrayListOf())
            findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
            adapter.onItemClickListener = object:BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    val item = adapter.getItem(position) as FamilyMemberListBean.Content.ContentList
                    // Only the exact string "0" blocks access. Any other value, including an empty
                    // one, opens the record.
                    if(item.isPush == "0"){
                        ToastUtils.showShort("对方不允许你观看")
                    }else{
                        // Passes this member's userID, so HealthRecordActivity opens that member's
                        // record.
                        HealthRecordActivity.gotoHealthRecordActivity(mContext,item.userID)
                    }
                }
            }
        }
        // The load is started before the refresh listener is set. Both calls return through the
        // same onSuccess and onFail.
        mPresenter.getFamilyMemberList()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)//是否启用上拉加载功能
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getFamilyMemberList()
        }
    }

    override fun bindPresenter(): FamilyMemberPresenter {
        return FamilyMemberPresenter(this, this)
    }

    override fun getLayoutResource(): Int {
        // Reuses a layout from another screen, which must provide rl_back, tv_title, rv_list,
        // refreshLayout and empty_layout.
        return R.layout.activity_contract_extension_record
    }

    /**
     * The error text is dropped and the rows already shown stay.
     */
    override fun onFail(msg: String) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun onSuccess(obj: Any) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // The presenter must deliver a FamilyMemberListBean.Content, or this cast throws.
        val dto = obj as FamilyMemberListBean.Content
        adapter.setNewData(dto.list)
        if(dto.list.isNotEmpty()){
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
            findViewById<EmptyLayout>(R.id.empty_layout).errorType = EmptyLayout.HIDE_LAYOUT
        }else{
            // An empty result turns refresh off, so the empty state stays until the screen is
            // opened again.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
            findViewById<EmptyLayout>(R.id.empty_layout).errorType = EmptyLayout.NO_DATA
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorMessage(getString(R.string.str_add_jiankangshi))
        }
    }


}
