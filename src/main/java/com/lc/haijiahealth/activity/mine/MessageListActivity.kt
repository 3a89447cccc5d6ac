/*
 * Shows a paged list of messages with pull-to-refresh, load-more and per-item delete, all loaded
 * through MessagePresenter. Each request sends the current page number, and the presenter reports
 * back through onListSuccess, onFail or onDeleteSuccess. The page field is the state these share:
 * refresh, delete and resume set it to 1, load-more raises it, and a failed load-more lowers it
 * again. onListSuccess uses page to decide whether to append results or replace the list and set
 * up the empty view.
 */
package com.lc.haijiahealth.activity.mine

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.MessageListAdapter
import com.lc.haijiahealth.mvp.bean.MessageListBean
import com.lc.haijiahealth.mvp.presenter.MessagePresenter
import com.lc.haijiahealth.mvp.view.MessageView
import com.lc.haijiahealth.utils.singleClick
import kotlinx.android.synthetic.main.activity_contract_extension_record.*

import java.util.ArrayList

class MessageListActivity : BaseRxActivity<MessagePresenter>(), MessageView {

    /**
     * 1-based page number of the most recent request; values above 1 make onListSuccess append
     * rather than replace.
     */
    private var page = 1

    private lateinit var adapter: MessageListAdapter
    @SuppressLint("WrongConstant")
    override fun onInit(savedInstanceState: Bundle?) {

        rl_back.singleClick(800) {
            finish()
        }

        tv_title.text=getString(R.string.message_title)


        rv_list.layoutManager = LinearLayoutManager(mContext)
        adapter = MessageListAdapter(ArrayList<MessageListBean.Content.ContentList>())
        rv_list.adapter = adapter
        // A refresh starts again from page 1, so its result replaces the whole list.
        refreshLayout.setOnRefreshListener {
            page=1
            mPresenter.getMessageList(page)
        }
        // The page is raised before the call, so an earlier load-more that failed must have
        // lowered it again in onFail.
        refreshLayout.setOnLoadMoreListener {
            page++
            mPresenter.getMessageList(page)
        }

        // Deletes on the server by the item's id and does not remove the row locally; the list is
        // rebuilt in onDeleteSuccess.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            this.position=position
            val bean = adapter.getItem(position) as MessageListBean.Content.ContentList
            mPresenter.deleteMessage(bean.id)
        }

        mPresenter.getMessageList(page)

        // Set only after the first request, so onResume reloads page 1 whenever the activity
        // resumes after onInit has run.
        isFirst = true
    }

    override fun bindPresenter(): MessagePresenter =  MessagePresenter(this,this)

    override fun getLayoutResource(): Int = R.layout.activity_contract_extension_record

    override fun onFail(msg: String) {
        // A failed load-more gives its page back, so the next one asks for the same page.
        if (refreshLayout.isLoading) page--
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    override fun onListSuccess(list: List<MessageListBean.Content.ContentList>) {

        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()

        // For example, after two load-mores page is 3, so a non-empty result is appended and an
        // empty one only shows the toast.
        if (page>1){
            if (list.isNotEmpty()){
                adapter.addData(list)
            }else{
                ToastUtils.showShort("没有更多数据")
            }

        }else{
            adapter.setNewData(list)
            if (list.isNotEmpty()){
                refreshLayout.setEnableRefresh(true)
                refreshLayout.setEnableLoadMore(true)
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            }else{
                // With an empty first page, both gestures are turned off, so only onResume or a
                // delete can load the list again.
                refreshLayout.setEnableRefresh(false)
                refreshLayout.setEnableLoadMore(false)
                empty_layout.setErrorType(EmptyLayout.NO_DATA)
            }
        }

    }

    /**
     * Reloads from page 1, which drops any pages loaded further down.
     */
    override fun onDeleteSuccess(msg: String) {
        page=1
        mPresenter.getMessageList(page)
    }

    private var isFirst:Boolean=false
    private var position=-1
    override fun onResume() {
        super.onResume()
        if (isFirst){
            page=1
            mPresenter.getMessageList(page)
        }
    }
}
