/*
 * Lays out chart category names in one row, where every cell gets an equal share of the screen
 * width.
 */
package com.lc.haijiahealth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.HealthRecordBean
import com.lc.haijiahealth.utils.DisplayUtils

class ChartClassifyAdapter(list: List<HealthRecordBean.Content.ZheList>) :
    BaseQuickAdapter<HealthRecordBean.Content.ZheList, BaseViewHolder>(
        R.layout.item_chart_classify, list
    ) {
    override fun convert(
        helper: BaseViewHolder?,
        item: HealthRecordBean.Content.ZheList?
    ) {
        val layoutParams = helper!!.itemView.layoutParams
        // The width is the screen width divided by the item count, so 1080 px over 4 categories
        // gives 270 px per cell.
        layoutParams?.width = DisplayUtils.getScreenWidth()/mData.size
        helper.itemView.layoutParams = layoutParams
        helper.setText(R.id.item_chart_name, item?.bodyName)
    }
}
