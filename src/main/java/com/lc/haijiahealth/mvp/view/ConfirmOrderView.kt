/*
 * Callbacks for ConfirmOrderBean details, AddressListBean content, InsertOrderGBean content and
 * failure text, extending BaseView.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.AddressListBean
import com.lc.haijiahealth.mvp.bean.ConfirmOrderBean
import com.lc.haijiahealth.mvp.bean.InsertOrderGBean

interface ConfirmOrderView : BaseView {
    fun onDetailSuccess(bean: ConfirmOrderBean.ContentDTO)
    /**
     * Takes the same AddressListBean.ContentDTO type as AddressManagementView.onAddressSuccess.
     */
    fun onAddressSuccess(bean: AddressListBean.ContentDTO)
    fun onFail(msg: String)

    fun onInsertOrderGSuccess(bean: InsertOrderGBean.ContentDTO)

}
