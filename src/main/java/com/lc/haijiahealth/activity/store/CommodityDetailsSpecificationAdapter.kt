/*
 * Draws each specification option as a chip showing its comNorms text. A selected item gets the
 * highlight text colour and the select background; every other item, including a null one, gets
 * the plain colour and background.
 */
package com.lc.haijiahealth.activity.store

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.CommodityDetailsSpecificationBean

class CommodityDetailsSpecificationAdapter(list: List<CommodityDetailsSpecificationBean>) :
    BaseQuickAdapter<CommodityDetailsSpecificationBean, BaseViewHolder>(
        R.layout.item_commodity_details_specification,
        list
    ) {
    override fun convert(helper: BaseViewHolder?, item: CommodityDetailsSpecificationBean?) {

        // The !! throws if the holder is null, so a null holder fails here before any styling.
        val llParent = helper!!.getView<LinearLayout>(R.id.ll_commodity_details_specification)
        val tvContent = helper.getView<TextView>(R.id.tv_commodity_details_specification)

        tvContent.text = item?.comNorms
        // The null check sends a missing item to the unselected styling instead of failing.
        if (item != null && item.isSelect) {
            tvContent.setTextColor(mContext.resources.getColor(R.color.text_2180B6))
            llParent.background =
                mContext.resources.getDrawable(R.mipmap.ic_specification_select, null)
        } else {
            tvContent.setTextColor(mContext.resources.getColor(R.color.text_333))
            llParent.background =
                mContext.resources.getDrawable(R.mipmap.ic_specification_nor, null)
        }
    }
}
