/*
 * Binds order-commodity rows. Only the title and the money come from the item; the image, the spec
 * text and the count are the same on every row.
 */
package com.lc.haijiahealth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.MyOrderCommodityBean

class MyOrderCommodityAdapter(list: List<MyOrderCommodityBean>)
    : BaseQuickAdapter<MyOrderCommodityBean, BaseViewHolder>(R.layout.item_my_order_commodity, list){
    override fun convert(helper: BaseViewHolder, item: MyOrderCommodityBean?) {
        GlideUtils.loadImage(mContext, "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2420502362,3081768416&fm=26&gp=0.jpg", helper.getView(R.id.iv_my_order_commodity))
        helper.setText(R.id.tv_my_order_commodity_title, item?.title)
        // The money text is built by formatting the store_money_f resource with money, and a null
        // item passes null as the argument.
        helper.setText(R.id.tv_my_order_commodity_money, mContext.getString(R.string.store_money_f, item?.money))

        helper.setText(R.id.tv_my_order_commodity_type, "规格一")
        // The count is formatted with the constant 12, not with a field of the item.
        helper.setText(R.id.tv_my_order_commodity_count, mContext.getString(R.string.store_count, 12))
    }
}
