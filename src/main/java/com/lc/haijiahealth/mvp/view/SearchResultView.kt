/*
 * Callbacks for a HomeHealthKnowledgeBean list, a collection message and failure text.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.HomeHealthKnowledgeBean

interface SearchResultView : BaseView {
    fun onSuccess(bean: List<HomeHealthKnowledgeBean>)
    fun onFail(msg: String)
    fun onCollectionSuccess(msg: String)
}
