/*
 * Callbacks for a SubscribeListBean.ContentDTO.ListDTO list, the same item type SubscribeView
 * uses, a collection message and failure text.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.SubscribeListBean

interface MyCollectView : BaseView {
    fun onCollectListSuccess(bean: List<SubscribeListBean.ContentDTO.ListDTO>)
    fun onCollectionSuccess(msg: String)
    fun onFail(msg: String)
}
