/*
 * Shows the health-knowledge items found by a search on a label id and keywords, both read from
 * the launching Intent. onInit sets up the list, pull-to-refresh and the collect button, then asks
 * the presenter for results. The presenter answers through onSuccess or onFail, which stop the
 * refresh and swap the list or show the empty state. A collect tap stores its item in collectBean
 * and requests the opposite state. onCollectionSuccess then flips that item's flag locally,
 * redraws its row and posts an EventBus string.
 */
package com.lc.haijiahealth.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.HomeHealthKnowledgeAdapter
import com.lc.haijiahealth.mvp.bean.HomeHealthKnowledgeBean
import com.lc.haijiahealth.mvp.presenter.SearchResultPresenter
import com.lc.haijiahealth.mvp.view.SearchResultView
import com.lc.haijiahealth.utils.LoginUtils
import com.lc.haijiahealth.utils.singleClick

import kotlinx.android.synthetic.main.activity_list.*

import org.greenrobot.eventbus.EventBus

/**
 * 描述：标签搜索结果
 */
class SearchResultActivity : BaseRxActivity<SearchResultPresenter>(), SearchResultView {

    private var id = ""
    private var keyWords = ""
    private lateinit var knowledgeAdapter: HomeHealthKnowledgeAdapter

    /**
     * The item whose collect request is pending; onCollectionSuccess reads it, and it is set at the
     * first tap.
     */
    private lateinit var collectBean: HomeHealthKnowledgeBean

    companion object {
        const val SEARCH_RESULT_LABEL_ID = "SEARCH_RESULT_LABEL_ID"
        const val SEARCH_RESULT_KEYWORDS = "SEARCH_RESULT_KEYWORDS"

        /**
         * Puts both extras that onInit reads with !!, so starting this activity any other way
         * without them makes onInit throw.
         */
        fun gotoSearchResultActivity(
            context: Context,
            id: String,
            keyWords: String
        ) {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra(SEARCH_RESULT_LABEL_ID, id)
            intent.putExtra(SEARCH_RESULT_KEYWORDS, keyWords)
            context.startActivity(intent)
        }
    }


    override fun getLayoutResource(): Int {
        return R.layout.activity_list
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // The !! throws a NullPointerException if the extra was not put on the Intent.
        id = intent.getStringExtra(SEARCH_RESULT_LABEL_ID)!!
        keyWords = intent.getStringExtra(SEARCH_RESULT_KEYWORDS)!!

        rl_back.singleClick(800) { finish() }
        tv_title.text = "搜索结果"

        val linearLayoutManager = LinearLayoutManager(mContext)
        rv_list.layoutManager = linearLayoutManager
        knowledgeAdapter = HomeHealthKnowledgeAdapter(arrayListOf())
        rv_list.adapter = knowledgeAdapter

        knowledgeAdapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            when (view.id) {
                R.id.iv_home_collect -> {
                    if (LoginUtils.isLogin(mContext)) {
                        // The success callback carries no item, so a second tap before the first
                        // reply arrives overwrites this and the reply updates the later item. The
                        // item is kept, not its row, so a refresh can't point it at another row.
                        val healthKnowledgeBean =
                            baseQuickAdapter.getItem(i) as HomeHealthKnowledgeBean
                        collectBean = healthKnowledgeBean
                        // If isCollection is "0", type "1" is sent. Any other value, including "1"
                        // or null, sends "0".
                        val type = if (healthKnowledgeBean.isCollection == "0") "1" else "0"
                        mPresenter.updateUserCollection(healthKnowledgeBean.id, type)
                    }
                }
            }
        }

        // Paging is off, so each getSouSuoList call returns the whole result and setNewData
        // replaces the list.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            mPresenter.getSouSuoList(id, keyWords)
        }

        mPresenter.getSouSuoList(id, keyWords)
    }

    override fun bindPresenter(): SearchResultPresenter {
        return SearchResultPresenter(this, this)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        // The refresh is ended on failure too, so the spinner stops while the old rows stay.
        refreshLayout.finishRefresh()
    }

    override fun onSuccess(list: List<HomeHealthKnowledgeBean>) {
        refreshLayout.finishRefresh()
        knowledgeAdapter.setNewData(list)

        // After an empty result, pull-to-refresh is disabled. Only a later successful non-empty
        // load turns it back on, and onFail never does.
        if (list.isNotEmpty()) {
            refreshLayout.setEnableRefresh(true)
            empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            refreshLayout.setEnableRefresh(false)
            empty_layout.setErrorType(EmptyLayout.NO_DATA)
        }
    }

    override fun onCollectionSuccess(msg: String) {
        ToastUtils.showShort(msg)
        val healthKnowledgeBean = collectBean
        // Uses the same rule as the request, so "0" becomes "1" and anything else becomes "0".
        // This mirrors the type that was sent.
        healthKnowledgeBean.isCollection = if (healthKnowledgeBean.isCollection == "0") "1" else "0"
        // If a refresh has replaced the list and no item equals the stored one, index is -1 and no
        // row is redrawn.
        val index = knowledgeAdapter.data.indexOf(healthKnowledgeBean)
        if (index >= 0) knowledgeAdapter.setData(index, healthKnowledgeBean)
        // The event is a bare String, so receivers can tell it apart only by this exact text.
        EventBus.getDefault().post("刷新健康知识")
    }
}
