/*
 * Builds the store screen: a transparent toolbar with a cart button and a search bar, a banner of
 * featured products, and a pager with one StoreListFragment tab per product type. onInit wires the
 * views and sends two independent requests, one for the banner and one for the product types.
 * onBannerSuccess fills the banner and sets its tap handling. onTypeSuccess stores the types in
 * tabList and rebuilds the pager's tabs from them. Search receives tabList, so a search opened
 * before the types arrive gets an empty list.
 */
package com.lc.haijiahealth.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.google.android.material.tabs.TabLayout
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.mine.ShoppingCarActivity
import com.lc.haijiahealth.activity.store.CommodityDetailsActivity
import com.lc.haijiahealth.activity.store.StoreSearchActivity
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.HomeItemData
import com.lc.haijiahealth.mvp.bean.ShopTypeBean
import com.lc.haijiahealth.mvp.presenter.ThirdlyPresenter
import com.lc.haijiahealth.mvp.view.ThirdlyView
import com.lc.haijiahealth.utils.DisplayUtils
import com.lc.haijiahealth.utils.LoginUtils
import com.lc.haijiahealth.utils.singleClick
import com.stx.xhb.androidx.XBanner

/**
 * 商城
 */
class ThirdlyFragment : BaseRxRequestFragment<ThirdlyPresenter>(), ThirdlyView {
    private lateinit var xBanner: XBanner
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    /**
     * Product types from the latest onTypeSuccess. The list is empty until then and is handed to
     * the search page.
     */
    var tabList: ArrayList<ShopTypeBean.Content.ContentList> = ArrayList()
    override fun onInit(savedInstanceState: Bundle?) {
        val llBar = rootView.findViewById<LinearLayout>(R.id.llBar)
        llBar.setBackgroundColor(resources.getColor(R.color.transparent))
        val ivRightTitle = rootView.findViewById<ImageView>(R.id.ivRightTitle)
        ivRightTitle.visibility = View.VISIBLE
        ivRightTitle.setImageResource(R.mipmap.ic_store_cart)
        ivRightTitle.setOnClickListener {
            // The cart opens only when LoginUtils.isLogin returns true; otherwise this tap opens
            // nothing.
            if (LoginUtils.isLogin(mContext)) {
                startActivity(Intent(mContext, ShoppingCarActivity::class.java))
            }
        }
        val toolbarTitle = rootView.findViewById<TextView>(R.id.tvTitle)
        toolbarTitle.text = "商城"
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar is stretched under the status bar: its top padding is the status bar height
        // and its height is that plus 45dp. For example, a 24px status bar plus 135px gives 159px.
        val statusBarHeight = DisplayUtils.statusBarHeight
        toolbar.setPadding(0, statusBarHeight, 0, 0)
        val barHeight = DisplayUtils.dp2px(45f)
        val height = statusBarHeight + barHeight
        val layoutParams = toolbar.layoutParams
        layoutParams.height = height
        xBanner = rootView.findViewById(R.id.xb_thirdly)
        tabLayout = rootView.findViewById(R.id.tb_thirdly)
        viewPager = rootView.findViewById(R.id.vp_thirdly)
        val llSearch = rootView.findViewById<LinearLayout>(R.id.ll_thirdly_search)
        llSearch.singleClick(800) {
            StoreSearchActivity.gotoStoreSearchActivity(mContext, tabList)
        }
        // The two requests are independent, and their answers may arrive in either order.
        mPresenter.getShopBannerData()
        mPresenter.getShopType()
    }

    /**
     * Kept between calls and cleared rather than recreated when the types are loaded again.
     */
    private var fragments: MutableList<Fragment>? = null
    private lateinit var fragmentAdapter: TabFragmentAdapter
    /**
     * Each type becomes one tab: its typeName is the title and a StoreListFragment gets its id.
     * Titles and fragments are filled in the same order, so index i matches in both. A new adapter
     * is set on every call.
     */
    private fun setTabData(list: List<ShopTypeBean.Content.ContentList>) {
        if (fragments != null) {
            fragments?.clear()
        } else {
            fragments = ArrayList()
        }
        // Sized to the list so that the loop fills every slot.
        val s = arrayOfNulls<String>(list.size)
        list.forEachIndexed { index, contentList ->
            s[index] = contentList.typeName
            val fragment = StoreListFragment()
            val bundle = Bundle()
            bundle.putString(StoreListFragment.STORE_LIST_ID, contentList.id)
            fragment.arguments = bundle
            fragments?.add(fragment)
        }
        fragmentAdapter =
                TabFragmentAdapter(childFragmentManager, fragments, s)
        viewPager.adapter = fragmentAdapter
        // 直接和ViewPager关联
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_thirdly
    }

    /**
     * Failures are ignored, so the banner and tabs keep whatever they last showed.
     */
    override fun onFail(msg: String) {

    }

    override fun onBannerSuccess(list: List<HomeItemData>) {
        xBanner.setBannerData(list)
        // Each image URL is HTTP_HOST_URL followed by the item's imgUrl. Casting the view to
        // ImageView assumes the banner's item views are ImageViews.
        xBanner.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                val homeItemData: HomeItemData = model as HomeItemData
                GlideUtils.loadFilletImage(mContext, ConstantHttp.HTTP_HOST_URL + homeItemData.imgUrl, view as ImageView)
            }
        })
        xBanner.onItemClickListener = XBanner.OnItemClickListener { banner, model, view, pos ->
            model as HomeItemData
            // A tap opens details only when comID is non-empty and not "0". For example, an item
            // with comID "0" does nothing.
            if (!TextUtils.isEmpty(model.comID) && model.comID != "0") {
                CommodityDetailsActivity.gotoCommodityDetailsActivity(mContext, model.comID)
            }
        }
    }

    override fun onTypeSuccess(list: List<ShopTypeBean.Content.ContentList>) {
        // The cast requires the presenter to hand over an ArrayList; any other List type throws a
        // ClassCastException.
        tabList = list as ArrayList<ShopTypeBean.Content.ContentList>
        setTabData(list)
    }

    /**
     * Like StoreListFragment, this requires the host context to be a BaseRxActivity.
     */
    override fun bindPresenter(): ThirdlyPresenter =
            ThirdlyPresenter(this, mContext as BaseRxActivity<*>)
}
