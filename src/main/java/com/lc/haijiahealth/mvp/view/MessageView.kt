/*
 * Callbacks for a MessageListBean.Content.ContentList list, a deletion message and failure text.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.MessageListBean

interface MessageView : BaseView {
    fun onListSuccess(bean: List<MessageListBean.Content.ContentList>)
    fun onFail(msg: String)
    fun onDeleteSuccess(msg: String)
}
