/*
 * Minimal callbacks: untyped content on success and text on failure, both driven by
 * UploadPresenter.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView

interface MainView : BaseView {
    fun onSuccess(content: Any)
    fun onFail(msg: String)
}
