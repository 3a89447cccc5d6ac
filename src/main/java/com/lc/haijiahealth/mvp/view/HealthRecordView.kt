/*
 * Two success callbacks share the HealthRecordBean.Content type, so an implementer tells them
 * apart only by which one fires.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.HealthRecordBean

interface HealthRecordView : BaseView {
    fun onSuccess(content: HealthRecordBean.Content)
    fun onZheXianQieHuanSuccess(zheXianQieHuanBean: HealthRecordBean.Content)
    fun onFail(msg: String)

}
