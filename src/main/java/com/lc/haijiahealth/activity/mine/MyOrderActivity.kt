/*
 * Shows the user's orders as five tabs, one MyOrderAllFragment per tab, held by a ViewPager that
 * is linked to a TabLayout. Each fragment gets its own MY_ORDER_LIST_ID string argument, and the
 * fragment list and the tab titles are both passed to TabFragmentAdapter in the same order. After
 * the pager is built, the optional "type" intent extra chooses which tab opens first.
 */
package com.lc.haijiahealth.activity.mine

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.base.app.common.base.BaseRxActivity
import com.google.android.material.tabs.TabLayout
import com.lc.haijiahealth.R
import com.lc.haijiahealth.fragment.MyOrderAllFragment
import com.lc.haijiahealth.fragment.TabFragmentAdapter
import com.lc.haijiahealth.mvp.presenter.BasePresenter
import com.lc.haijiahealth.utils.singleClick
import kotlinx.android.synthetic.main.activity_my_order.*

import java.util.ArrayList

class MyOrderActivity : BaseRxActivity<BasePresenter>() {

    private var fragmentAdapter: TabFragmentAdapter? = null
    private var fragments: MutableList<Fragment>? = null
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    /**
     * Tab titles in pager order: all, awaiting payment, awaiting receipt, awaiting review, and
     * after-sales/refund.
     */
    private val tabs = arrayOf("全部", "待付款", "待收货", "待评价", "售后/退款")

    override fun onInit(savedInstanceState: Bundle?) {

        rl_back.singleClick(800) {
            finish()
        }

        tv_title.text=getString(R.string.my_order_title)

        // Has to run before the tab is selected, because the tabs only exist once
        // setupWithViewPager has run.
        initView()

        if (intent!=null) {
            // Index of the tab to open, 0 when missing; for example, 2 opens the third tab. An
            // index outside 0 to 4 gives a null tab, so the first tab stays selected.
            val currentItem = intent.getIntExtra("type",0)

            val tab = tabLayout.getTabAt(currentItem)
            tab?.select()
        }

    }

    override fun bindPresenter(): BasePresenter =  BasePresenter(null,this)

    override fun getLayoutResource(): Int = R.layout.activity_my_order

    private fun initView() {
        tabLayout = findViewById(R.id.tb_my_order)
        viewPager = findViewById(R.id.vp_my_order)
        // Reuses the list if initView runs again, so fragments from an earlier call are not kept
        // beside the new ones.
        if (fragments != null) {
            fragments!!.clear()
        } else {
            fragments = ArrayList()
        }
        val fragment1 = MyOrderAllFragment()
        val bundle1 = Bundle()
        // The five ids, "-1", "0", "2", "3" and "5", follow the order of tabs, so adding or moving
        // a tab means changing both places.
        bundle1.putString("MY_ORDER_LIST_ID", "-1")
        fragment1.arguments = bundle1
        fragments!!.add(fragment1)

        val fragment2 = MyOrderAllFragment()
        val bundle2 = Bundle()
        bundle2.putString("MY_ORDER_LIST_ID", "0")
        fragment2.arguments = bundle2
        fragments!!.add(fragment2)

        val fragment3 = MyOrderAllFragment()
        val bundle3= Bundle()
        bundle3.putString("MY_ORDER_LIST_ID", "2")
        fragment3.arguments = bundle3
        fragments!!.add(fragment3)

        val fragment4 = MyOrderAllFragment()
        val bundle4 = Bundle()
        bundle4.putString("MY_ORDER_LIST_ID", "3")
        fragment4.arguments = bundle4
        fragments!!.add(fragment4)

        val fragment5 = MyOrderAllFragment()
        val bundle5 = Bundle()
        bundle5.putString("MY_ORDER_LIST_ID", "5")
        fragment5.arguments = bundle5
        fragments!!.add(fragment5)

        fragmentAdapter = TabFragmentAdapter(supportFragmentManager, fragments, tabs)
        viewPager.adapter = fragmentAdapter
        tabLayout.setupWithViewPager(viewPager)
    }

}
