/*
 * Callbacks for failure text, untyped content, and a whole UnMsgNumBean rather than its content.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.UnMsgNumBean

interface MineView : BaseView {
    fun onFail(msg: String)
    fun onSuccess(content: Any)
    fun onMsgSuccess(content: UnMsgNumBean)
}
