/*
 * Callbacks for AddressListBean content, a deletion message and a failure text, extending
 * BaseView.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.AddressListBean

interface AddressManagementView : BaseView {

    fun onAddressSuccess(bean: AddressListBean.ContentDTO)

    fun onDeleteSuccess(msg: String)

    fun onFail(msg: String)
}
