/*
 * Shows auction car rows in the item_paimai layout. Each bind loads one fixed remote image into
 * the car image view with rounded corners through GlideUtils, whatever HomeItemData the row holds.
 */
package com.lc.haijiahealth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.HomeItemData

/**
 * 拍卖车
 */
class AuctionCarAdapter(minorIconList: List<HomeItemData>) :
    BaseQuickAdapter<HomeItemData, BaseViewHolder>(R.layout.item_paimai, minorIconList) {
    private var mItemSize = 0

    override fun convert(helper: BaseViewHolder?, item: HomeItemData?) {

        GlideUtils.loadFilletImage(
            mContext,
            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3260385394,2531465022&fm=26&gp=0.jpg",
            helper!!.getView(R.id.iv_paimai_car)
        )


    }
}
