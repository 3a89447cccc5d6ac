/*
 * Callbacks for a ShopTypeBean.Content.ContentList list, a HomeItemData list and failure text,
 * extending BaseView.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.HomeItemData
import com.lc.haijiahealth.mvp.bean.ShopTypeBean

interface ThirdlyView : BaseView {
    fun onTypeSuccess(list: List<ShopTypeBean.Content.ContentList>)
    fun onFail(msg: String)
    fun onBannerSuccess(list: List<HomeItemData>)
}
