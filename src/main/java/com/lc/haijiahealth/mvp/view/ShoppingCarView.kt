/*
 * Splits update results into onUpdateSuccess and onUpdateFail, apart from the general onFail, and
 * adds list, deletion and onNumPanDuanSuccess callbacks.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.ShoppingCarBean

interface ShoppingCarView : BaseView {
    fun onShoppingCarListSuccess(bean: List<ShoppingCarBean>)
    fun onFail(msg: String)
    fun onDeleteSuccess(msg: String)
    fun onUpdateFail(msg: String)
    fun onUpdateSuccess(msg: String)
    fun onNumPanDuanSuccess(msg: String)
}
