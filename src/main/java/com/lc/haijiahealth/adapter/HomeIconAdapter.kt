/*
 * Shows the city tiles in the home screen's type-1 row. Each tile's name and picture come from two
 * fixed arrays indexed by the holder's layout position, not from the HomeItemData item.
 */
package com.lc.haijiahealth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.HomeItemData

class HomeIconAdapter(minorIconList: List<HomeItemData>) :
    BaseQuickAdapter<HomeItemData, BaseViewHolder>(R.layout.item_home_city_image, minorIconList) {
    private val mItemSize: Int = 0
    private val imageResource: Array<Int> = arrayOf(
        R.mipmap.ic_dalian,
        R.mipmap.ic_shanghai,
        R.mipmap.ic_shenzhen,
        R.mipmap.ic_hangzhou,
        R.mipmap.ic_beijing
    )
    val cityName: Array<String> = arrayOf("大连", "上海", "深圳", "杭州", "北京")


    override fun convert(helper: BaseViewHolder?, item: HomeItemData?) {
        // Position 0 maps to the first entry of both arrays, so names and pictures stay paired
        // only while the two arrays keep the same order.
        helper?.setText(R.id.iv_city, cityName[helper.layoutPosition])
        helper?.setImageResource(R.id.iv_cover, imageResource[helper.layoutPosition])
    }

}
