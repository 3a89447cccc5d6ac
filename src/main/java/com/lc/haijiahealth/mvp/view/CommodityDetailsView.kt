/*
 * Callbacks for StoreHealthDetailBean content, an insert-shop message and failure text, on top of
 * BaseView.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.StoreHealthDetailBean

interface CommodityDetailsView : BaseView {
    fun onSuccess(content: StoreHealthDetailBean.Content)
    fun onFail(msg: String)
    fun onInsertShopSuccess(msg: String)
}
