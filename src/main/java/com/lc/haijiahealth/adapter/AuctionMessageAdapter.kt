/*
 * Binds a list of HomeItemData to rows of the item_message layout. convert sets nothing, so each
 * row shows the layout exactly as inflated.
 */
package com.lc.haijiahealth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.HomeItemData

class AuctionMessageAdapter(minorIconList: List<HomeItemData>) :
    BaseQuickAdapter<HomeItemData, BaseViewHolder>(R.layout.item_message, minorIconList) {
    private var mItemSize = 0

    override fun convert(helper: BaseViewHolder?, item: HomeItemData?) {


    }
}
