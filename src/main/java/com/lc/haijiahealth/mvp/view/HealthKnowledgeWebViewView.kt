/*
 * Callbacks for HealthKnowledgeWebViewBean content, plain messages from onDianZanSuccess and
 * onInsertEvaSuccess, and failure text.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.HealthKnowledgeWebViewBean

interface HealthKnowledgeWebViewView : BaseView {

    fun onSuccess(bean: HealthKnowledgeWebViewBean.ContentDTO)


    fun onDianZanSuccess(msg: String)


    fun onInsertEvaSuccess(msg: String)

    fun onFail(msg: String)

}
