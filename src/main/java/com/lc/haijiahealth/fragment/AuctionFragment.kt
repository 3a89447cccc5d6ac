/*
 * Shows a tab strip of four fixed market names above a vertical list of three empty HomeItemData
 * rows drawn by AuctionCarAdapter. onInit looks up both views in rootView, fills the tabs, then
 * attaches the list. The presenter callbacks and the tab callbacks are all empty, so choosing a
 * tab does not change the list.
 */
package com.lc.haijiahealth.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.google.android.material.tabs.TabLayout
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.AuctionCarAdapter
import com.lc.haijiahealth.mvp.bean.HomeItemData
import com.lc.haijiahealth.mvp.presenter.BasePresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.view.EnhanceTabLayout

class AuctionFragment : BaseRxRequestFragment<BasePresenter>(), MainView,
    TabLayout.OnTabSelectedListener {

    /**
     * This stays null until onInit assigns it, and initTabLayout must run after that, because the
     * safe calls skip everything while it is null.
     */
    private var tab_title: EnhanceTabLayout? = null
    private val data = mutableListOf("辽宁省场", "北京市场", "广州省场", "安徽省场")
    override fun bindPresenter(): BasePresenter {
        // The cast throws if the fragment is hosted by an activity that is not a BaseRxActivity.
        return BasePresenter(this, mContext as BaseRxActivity<*>)
    }

    private fun initTabLayout() {
        for (s in data) {
            tab_title?.addTab(s)
        }
        tab_title?.addOnTabSelectedListener(this)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
        tab_title = rootView.findViewById(R.id.tab_title)
        initTabLayout()
        // This local list hides the tab-name field of the same name and holds three empty
        // placeholder items.
        var data = mutableListOf(HomeItemData(), HomeItemData(), HomeItemData())
        var homeCarAdapter = AuctionCarAdapter(data)
        // The layout manager is set before bindToRecyclerView attaches the adapter to the view.
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        homeCarAdapter.bindToRecyclerView(recyclerView)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_list

    override fun onFail(msg: String) {
    }

    override fun onSuccess(obj: Any) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
