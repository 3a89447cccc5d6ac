/*
 * Callbacks for a list of ContractExtensionBean items or a failure text.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.ContractExtensionBean

interface ContractExtensionView : BaseView {
    fun onListSuccess(bean: List<ContractExtensionBean>)
    fun onFail(msg: String)
}
