/*
 * Callbacks for VerificationCodeBean content, CompaniesListBean content, a registration message
 * and failure text, extending BaseView.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.CompaniesListBean
import com.lc.haijiahealth.mvp.bean.VerificationCodeBean

interface RegisterView : BaseView {
    fun onCodeSuccess(content: VerificationCodeBean.Content)
    fun onFail(msg: String)
    fun onCompaniesSuccess(content: CompaniesListBean.Content)
    fun onRegisterSuccess(msg: String)

}
