/*
 * Binds one order line per row: date, status label, product image, name, price, spec, quantity and
 * total. It then shows only the action buttons that fit the status code. It registers clicks on
 * all of those buttons for the list's child-click listener.
 */
package com.lc.haijiahealth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.MyOrderAllBean

/**
 * 我的订单：每行一件商品，按订单状态显示可用的按钮
 * 0 待付款，1 待发货，2 待收货，3 待评价，4 已完成，5 售后/退款，7 已取消
 */
class MyOrderAllAdapter(list: List<MyOrderAllBean>) :
    BaseQuickAdapter<MyOrderAllBean, BaseViewHolder>(R.layout.item_my_order_all, list) {

    override fun convert(helper: BaseViewHolder, item: MyOrderAllBean) {
        val state = item.orderState
        helper.setText(R.id.tv_my_order_time, item.nTime)
        // Codes outside the listed ones, such as "6", show an empty label.
        helper.setText(R.id.tv_my_order_state, when (state) {
            "0" -> "待付款"
            "1" -> "待发货"
            "2" -> "待收货"
            "3" -> "待评价"
            "4" -> "已完成"
            "5" -> "售后/退款"
            "7" -> "已取消"
            else -> ""
        })
        // imgList is appended to the server address as it stands.
        GlideUtils.loadImage(mContext, ConstantHttp.HTTP_HOST_URL + item.imgList, helper.getView(R.id.iv_my_order_commodity))
        helper.setText(R.id.tv_my_order_commodity_title, item.comName)
        helper.setText(R.id.tv_my_order_commodity_money, mContext.getString(R.string.store_money_f, item.dPrice))
        helper.setText(R.id.tv_my_order_commodity_type, item.comNorms)
        helper.setText(R.id.tv_my_order_commodity_count, mContext.getString(R.string.store_count_str, item.comNum))
        helper.setText(R.id.tv_my_order_total, mContext.getString(R.string.my_order_total, item.zPrice))

        // setGone(id, true) shows a view and false hides it; every button is set on each bind
        // because recycled rows keep the previous order's visibility.
        helper.setGone(R.id.tv_my_order_cancel_order, state == "0")
        helper.setGone(R.id.tv_my_order_prompt_payment, state == "0")
        // Example: status "2" shows sales_return, check_the_logistics and goods_immediately; "7"
        // shows only delete_order; unknown codes show none.
        helper.setGone(R.id.tv_my_order_sales_return, state in listOf("1", "2", "3", "4"))
        helper.setGone(R.id.tv_my_order_check_the_logistics, state in listOf("2", "3", "4"))
        helper.setGone(R.id.tv_my_order_goods_immediately, state == "2")
        helper.setGone(R.id.tv_my_order_immediate_evaluation, state == "3")
        helper.setGone(R.id.tv_my_order_delete_order, state in listOf("3", "4", "7"))
        helper.setGone(R.id.my_order_after_sale, state == "5")
        // Clicks on these ids go to the adapter's child-click listener, which can tell them apart
        // by view id.
        helper.addOnClickListener(
            R.id.tv_my_order_cancel_order, R.id.tv_my_order_prompt_payment, R.id.tv_my_order_sales_return,
            R.id.tv_my_order_check_the_logistics, R.id.tv_my_order_goods_immediately,
            R.id.tv_my_order_immediate_evaluation, R.id.tv_my_order_delete_order, R.id.my_order_after_sale
        )
    }
}
