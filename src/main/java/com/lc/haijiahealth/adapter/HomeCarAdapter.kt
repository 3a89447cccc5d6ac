/*
 * Fills each row of the nested car list inside the home screen's type-2 row. It loads one fixed
 * image into the iv_car view for every item, and the item's fields are not read.
 */
package com.lc.haijiahealth.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.HomeItemData

class HomeCarAdapter(minorIconList: List<HomeItemData>) :
    BaseQuickAdapter<HomeItemData, BaseViewHolder>(R.layout.item_car_info, minorIconList) {
    private val mItemSize: Int = 0
    override fun convert(helper: BaseViewHolder?, item: HomeItemData?) {
        // helper is force-unwrapped, so this relies on being called with a non-null holder.
        GlideUtils.loadImage(
            mContext,
            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2420502362,3081768416&fm=26&gp=0.jpg",
            helper!!.getView<ImageView>(R.id.iv_car)
        )
    }

}
