/*
 * Callbacks for a StoreHealthBean.Content.ContentList list or a failure text.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.StoreHealthBean

interface StoreListView : BaseView {
    fun onStoreListSuccess(bean: List<StoreHealthBean.Content.ContentList>)
    fun onFail(msg: String)
}
