/*
 * Callbacks for a MyOrderAllBean list, WuLiuInfoBean content, an order-state update message and
 * failure text, extending BaseView.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.MyOrderAllBean
import com.lc.haijiahealth.mvp.bean.WuLiuInfoBean

interface MyOrderView : BaseView {
    fun onFail(msg: String)

    fun onMyOrderListSuccess(list: List<MyOrderAllBean>)
    fun onLogisticsListSuccess(content: WuLiuInfoBean.ContentDTO)

    fun onUpdateOrderStateSuccess(msg: String)
}
