/*
 * Extends BaseView with add, type-list, untyped, deletion and failure callbacks.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.CompaniesListBean

interface BodyDataView : BaseView {

    fun onBodyAddSuccess(msg: String)

    fun onBodyTypeSuccess(bean: List<CompaniesListBean.Content.CompaniesList>)
    /**
     * Typed Any, so an implementer must cast content itself.
     */
    fun onSuccess(content: Any)
    fun onFail(msg: String)

    fun onDeleteSuccess(msg: String)

}
