/*
 * Callbacks for SearchLoadBean content, a deletion message and failure text.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.SearchLoadBean

interface SearchFirstView : BaseView {
    fun onLoadSuccess(bean: SearchLoadBean.ContentDTO)
    fun onFail(msg: String)
    fun onDeleteSuccess(msg: String)
}
