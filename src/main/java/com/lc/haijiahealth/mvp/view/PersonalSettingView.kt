/*
 * Callbacks for untyped content, a message from onFamilyPushSuccess and failure text.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView

interface PersonalSettingView : BaseView {
    fun onSuccess(content: Any)
    fun onFamilyPushSuccess(msg: String)
    fun onFail(msg: String)
}
