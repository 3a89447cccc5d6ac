package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.UpdateAppBean

/**
 * Home callbacks. onUpdateAppSuccess carries UpdateAppBean content, and onSuccess is untyped.
 */
interface HomeView : BaseView {
    fun onSuccess(content: Any)
    fun onUpdateAppSuccess(content: UpdateAppBean.ContentDTO)

    fun onFail(msg: String)
    fun onCollectionSuccess(msg: String)
}
