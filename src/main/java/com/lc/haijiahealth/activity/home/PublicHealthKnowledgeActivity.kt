/*
 * Shows a paged list of health knowledge items and lets a logged-in user collect or uncollect each
 * one. The title passed in the launch intent picks the source: when it matches the
 * public-knowledge string resource the public list is loaded, otherwise the user list.
 * Pull-to-refresh resets to page 1 and load-more moves to the next page, and `onSuccess`/`onFail`
 * close both refresh states. `onSuccess` handles two reply kinds: a String answers a collect
 * toggle, and a page bean answers a list load. `collectBean` carries the clicked item from the
 * click handler to that String reply.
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
import com.lc.haijiahealth.adapter.HomeHealthKnowledgeAdapter
import com.lc.haijiahealth.mvp.bean.HomeHealthKnowledgeBean
import com.lc.haijiahealth.mvp.bean.PublicNewsListBean
import com.lc.haijiahealth.mvp.presenter.PublicHealthKnowledgePresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.LoginUtils
import com.lc.haijiahealth.utils.singleClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus

class PublicHealthKnowledgeActivity : BaseRxActivity<PublicHealthKnowledgePresenter>(), MainView {


    private lateinit var knowledgeAdapter: HomeHealthKnowledgeAdapter
    /**
     * One-based page number of the last list request: set to 1 on refresh, raised before a
     * load-more, lowered again if that load-more fails.
     */
    private var page = 1

    /**
     * The item whose collect request is pending.
     */
    private lateinit var collectBean: HomeHealthKnowledgeBean

    private var title = "公共健康知识"

    override fun onInit(savedInstanceState: Bundle?) {
        // Read before `getList` runs, because `getList` chooses the public or user list by
        // comparing this title.
        title = intent.getStringExtra(PUBLIC_HEALTH_KNOWLEDGE_TITLE)

        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            finish()
        }

        findViewById<TextView>(R.id.tv_title).text = title

        initView()
        getList()
    }

    private fun initView(){
        val layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
        knowledgeAdapter = HomeHealthKnowledgeAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_list).adapter = knowledgeAdapter
        // Only the collect icon reacts, and only for a logged-in user.
        knowledgeAdapter.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.iv_home_collect && LoginUtils.isLogin(mContext)) {
                val bean = knowledgeAdapter.getItem(i) as HomeHealthKnowledgeBean
                collectBean = bean
                // Requests the opposite state: "0" sends "1", any other value sends "0".
                mPresenter.updateUserCollection(bean.id, if (bean.isCollection == "0") "1" else "0")
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            getList()
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            page += 1
            getList()
        }


    }


    private fun getList(){
        // An exact match with the string resource loads the public list; any other title,
        // including a translated or edited one, loads the user list.
        if (title == getString(R.string.public_health_knowledge_title)){
            mPresenter.getPublicNewsList(page)
        }else{
            mPresenter.getUserNewsList(page)
        }
    }

    override fun bindPresenter(): PublicHealthKnowledgePresenter {
        return PublicHealthKnowledgePresenter(this, this)
    }

    override fun onFail(msg: String) {
        // Both are finished on any outcome. A failed load-more gives its page back, so the next
        // one asks for the same page.
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isLoading) page--
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    /**
     * A String reply belongs to a collect request; any other reply is treated as a list page.
     */
    override fun onSuccess(obj: Any) {
        // A String is the collect reply: the row's state flips as the request asked.
        if (obj is String) {
            ToastUtils.showShort(obj)
            val bean = collectBean
            // Flips the stored flag by the same rule used for the request, so "0" becomes "1" and
            // "1" becomes "0", matching what was sent.
            bean.isCollection = if (bean.isCollection == "0") "1" else "0"
            // The row is redrawn if it is still in the list (a refresh may have replaced it).
            val index = knowledgeAdapter.data.indexOf(bean)
            if (index >= 0) knowledgeAdapter.setData(index, bean)
            // Other subscribers on the default bus get this string as a signal to reload their
            // knowledge lists.
            EventBus.getDefault().post("刷新健康知识")
            return
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

        val bean = obj as PublicNewsListBean.ContentDTO

        // Page 2 and later append to the list; an empty page only shows the no-more toast and
        // leaves the list as it is.
        if (page > 1) {
            if (bean.list.isNotEmpty()){
                knowledgeAdapter.addData(bean.list)
            }else{
                ToastUtils.showShort(getString(R.string.common_no_more))
            }
        }else{
            // Page 1 replaces the whole list. An empty first page turns off refresh and load-more
            // and shows the no-data layout, so the user cannot pull again from this screen.
            knowledgeAdapter.setNewData(bean.list)
            if (bean.list.isNotEmpty()){
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
            }else{
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_list
    }




    companion object {
        /**
         * Intent extra key for the screen title, which also selects the data source.
         */
        const val PUBLIC_HEALTH_KNOWLEDGE_TITLE = "PUBLIC_HEALTH_KNOWLEDGE_TITLE"//参数KEY

        /**
         * @param context 上下文
         */
        fun gotoPublicHealthKnowledgeActivity(context: Context,title: String) {
            // Starts the screen with the given title stored under `PUBLIC_HEALTH_KNOWLEDGE_TITLE`.
            var intent = Intent(context,PublicHealthKnowledgeActivity::class.java)
            intent.putExtra(PUBLIC_HEALTH_KNOWLEDGE_TITLE,title)
            context.startActivity(intent)
        }
    }

}
