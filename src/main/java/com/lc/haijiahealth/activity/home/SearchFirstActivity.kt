/*
 * Search entry screen. A search can start in three ways: from a typed keyword, a tapped label or a
 * tapped history entry. Each opens `SearchResultActivity` with either a label id or a keyword, and
 * the other argument is left empty. Search history and labels are fetched from the presenter each
 * time the screen resumes. Deleting the history clears the displayed entries only after the
 * presenter reports success.
 */
package com.lc.haijiahealth.activity.home

import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.SearchLabelAdapter
import com.lc.haijiahealth.mvp.bean.SearchLoadBean
import com.lc.haijiahealth.mvp.presenter.SearchFirstPresenter
import com.lc.haijiahealth.mvp.view.SearchFirstView
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.FlowLayout

class SearchFirstActivity : BaseRxActivity<SearchFirstPresenter>(),SearchFirstView {

    private lateinit var adapter: SearchLabelAdapter

    override fun onInit(savedInstanceState: Bundle?) {

        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            finish()
        }

        // Labels are laid out in a two-column grid.
        val layoutManager = GridLayoutManager(mContext,2)
        findViewById<RecyclerView>(R.id.rv_search).layoutManager = layoutManager
        adapter = SearchLabelAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_search).adapter = adapter

        findViewById<TextView>(R.id.tv_search).singleClick(800) {
            val keyword = findViewById<AppCompatEditText>(R.id.et_search).text.toString()
            // A blank search box is rejected with a toast and no navigation.
            if (TextUtils.isEmpty(keyword)){
                ToastUtils.showShort("请输入关键字")
                return@singleClick
            }
            // Keyword search: the label id argument is empty.
            SearchResultActivity.gotoSearchResultActivity(mContext,"",keyword)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as SearchLoadBean.ContentDTO.LabelListDTO
            // Label search: the id goes first and the keyword is empty.
            SearchResultActivity.gotoSearchResultActivity(mContext,bean.id,"")
        }

        findViewById<LinearLayout>(R.id.ll_search_delete).singleClick(800) {
            mPresenter.deleteLiShi()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first start, so history and labels are fetched again
        // whenever the screen returns to the foreground.
        mPresenter.getSouSuoLoad()
    }

    override fun bindPresenter(): SearchFirstPresenter {
        return SearchFirstPresenter(this,this)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onLoadSuccess(bean: SearchLoadBean.ContentDTO) {
        val list = bean.liShiList
        val flows = arrayListOf<String>()
        list.forEach {
            flows.add(it.keyWords)
        }
        // When the history list is empty, the flow layout is not touched, so any entries already
        // shown stay visible.
        if (flows.isNotEmpty()){
            findViewById<FlowLayout>(R.id.fl_search).setViews(flows,object :FlowLayout.OnItemClickListener{
                override fun onItemClick(content: String) {
                    LogUtils.i("--历史记录点击--",content)
                    SearchResultActivity.gotoSearchResultActivity(mContext,"",content)
                }
            })
        }
        adapter.setNewData(bean.labelList)
    }

    override fun onDeleteSuccess(msg: String) {
        ToastUtils.showShort(msg)
        // Clears the displayed history locally instead of reloading it from the presenter.
        findViewById<FlowLayout>(R.id.fl_search).removeAllViews()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_search_first
    }



}
