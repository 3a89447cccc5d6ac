/*
 * Binds the home screen's mixed list, drawing each HomeListInfo row with the layout registered for
 * its item type and filling it in convert by that same type. Type 2 and type 1 rows each host a
 * nested RecyclerView: the first bind of a holder creates its adapter and layout manager, and
 * later binds only swap the data with setNewData. Type 4 rows feed a carousel. The span lookup set
 * in init decides how wide each row is when the list uses a grid.
 */
package com.lc.haijiahealth.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.bean.HomeListInfo
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.HomeItemData
import com.lc.haijiahealth.utils.DisplayUtils
import com.lc.haijiahealth.utils.HomeSortItemDecoration
import com.stx.xhb.androidx.XBanner

class HomeAdapter(list: List<HomeListInfo>) : BaseMultiItemQuickAdapter<HomeListInfo, BaseViewHolder>(list) {

    private var aposition: Int = -1

    //item 样式
    init {
        // The keys 1, 4 and 2 registered here are the same values convert switches on, so each
        // registered type both inflates a layout and gets filled.
        addItemType(1, R.layout.item_home_tuijian)//首页推荐
        addItemType(4, R.layout.item_type_banner)//banner广告
        addItemType(2, R.layout.item_home_carlist)//汽车列表

        // Span sizes apply only under a GridLayoutManager. Types 1 to 4 take 6 spans and any other
        // type takes 2, so in a 6-span grid those rows fill the width and other rows sit three to
        // a line.
        setSpanSizeLookup { _, position ->
            val itemViewType = getDefItemViewType(position)
            when (itemViewType) {
                1,
                2,
                3,
                4 -> {
                    6 }
                else -> {
                    2
                }
            }
        }

    }

    override fun convert(helper: BaseViewHolder?, item: HomeListInfo?) {
        if (helper == null || item == null) return
        when (item.itemType) {
            2 -> {
                val rv_car_list = helper.getView<RecyclerView>(R.id.rv_car_list)//汽车列表
                // When the holder already carries a HomeCarAdapter, only its data is replaced, so
                // the layout manager is not set up again on a rebind.
                if (rv_car_list.adapter != null && rv_car_list.adapter is HomeCarAdapter) {
                    (rv_car_list.adapter as HomeCarAdapter).setNewData(item.carDataList)
                } else {
                    // carDataList must be non-null on a holder's first bind, or the !! throws.
                    val carAdapter = HomeCarAdapter(item.carDataList!!)
                    rv_car_list.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                    carAdapter.bindToRecyclerView(rv_car_list)
                }
            }
            1 -> {
                val rv_city_list = helper.getView<RecyclerView>(R.id.rv_city_list)//城市列表
                if (rv_city_list.adapter != null && rv_city_list.adapter is HomeIconAdapter) {
                    (rv_city_list.adapter as HomeIconAdapter).setNewData(item.minorIconList)
                } else {
                    val cityAdapter = HomeIconAdapter(item.minorIconList!!)
                    val dp2px = DisplayUtils.dp2px(10F)
                    // The decoration is added only on this first-bind branch, since calling
                    // addItemDecoration on every rebind would add another decoration each time.
                    // The 10dp spacing is converted to pixels for the current screen.
                    rv_city_list.addItemDecoration(HomeSortItemDecoration(dp2px, 0, 0))
                    rv_city_list.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    cityAdapter.bindToRecyclerView(rv_city_list)
                }
            }
            4 -> {
                val heardBanner = item.heardBanner
                // When heardBanner is null the carousel view is left untouched.
                if (heardBanner != null) {
                    val llHeard = helper.getView<XBanner>(R.id.xbanner)//轮播图
                    llHeard.setBannerData(heardBanner)
                    // The callback casts each page's model to HomeItemData, so heardBanner's
                    // elements must be of that type or the cast throws.
                    llHeard.loadImage { banner, model, view, position ->
                        model as HomeItemData
                        //加载图片
                        GlideUtils.loadFilletImage(
                            mContext,
                            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=964319738,124814878&fm=26&gp=0.jpg",
                            view as ImageView
                        )
                    }
                    llHeard.setOnItemClickListener { banner, model, view, position -> }
                }
            }
        }
    }
}
