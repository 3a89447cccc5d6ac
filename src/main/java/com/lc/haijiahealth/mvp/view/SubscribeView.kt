/*
 * Callbacks for a SubscribeTypeBean list, a SubscribeListBean list, subscribe and collection
 * messages, and failure text.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.SubscribeListBean
import com.lc.haijiahealth.mvp.bean.SubscribeTypeBean

interface SubscribeView : BaseView {
    fun onTypeListSuccess(bean: List<SubscribeTypeBean.ContentDTO.ListDTO>)
    fun onSubscribeSuccess(msg: String)
    fun onFail(msg: String)
    /**
     * Uses the same list item type as MyCollectView.onCollectListSuccess.
     */
    fun onSubscribeListSuccess(bean: List<SubscribeListBean.ContentDTO.ListDTO>)
    fun onCollectionSuccess(msg: String)
}
