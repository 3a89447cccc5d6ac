/*
 * Binds each ConfirmOrderInfoBean into one row of the order item list. The row shows an image
 * loaded from ConstantHttp.HTTP_HOST_URL joined with imgList, plus the name, price and quantity
 * formatted through string resources. The divider is hidden only on the last row, found by
 * comparing the row's adapter position with the size of mData.
 */
package com.lc.haijiahealth.activity.store

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.ConfirmOrderInfoBean

class ConfirmOrderInfoAdapter(list: List<ConfirmOrderInfoBean>) :
    BaseQuickAdapter<ConfirmOrderInfoBean, BaseViewHolder>(R.layout.item_confirm_order_goods_info, list) {

    override fun convert(helper: BaseViewHolder?, contentDTO: ConfirmOrderInfoBean?) {

        GlideUtils.loadImage(mContext, ConstantHttp.HTTP_HOST_URL + contentDTO?.imgList, helper!!.getView(R.id.riv_confirm_order_goods_info))

        helper.setText(R.id.tv_confirm_order_goods_info_title, contentDTO?.comName)
        helper.setText(R.id.tv_confirm_order_goods_info_money, mContext.getString(R.string.store_money_str, contentDTO?.price))
        helper.setText(R.id.tv_confirm_order_goods_info_count, mContext.getString(R.string.store_count_str, contentDTO?.comNum))
        //分割线控制
        val adapterPosition = helper.adapterPosition
        val dataSize = mData.size
        val lineView = helper.getView<View>(R.id.line)
        // With 3 items, positions 0 and 1 show the line and position 2 hides it; both branches set
        // the visibility because rows are recycled.
        if (dataSize - 1 == adapterPosition) {
            lineView.visibility = View.GONE
        } else {
            lineView.visibility = View.VISIBLE
        }
    }
}
