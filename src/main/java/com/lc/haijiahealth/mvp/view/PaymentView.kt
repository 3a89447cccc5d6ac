/*
 * Callbacks for AlipayBean content, WeChatPayOrderBean content or failure text; each success
 * carries its bean's ContentDTO rather than the whole bean.
 */
package com.lc.haijiahealth.mvp.view

import com.base.app.common.base.BaseView
import com.lc.haijiahealth.mvp.bean.AlipayBean
import com.lc.haijiahealth.mvp.bean.WeChatPayOrderBean

interface PaymentView : BaseView {
    fun onAlipaySuccess(alipayBean: AlipayBean.ContentDTO)

    fun onWeChatSuccess(weChatPayOrderBean: WeChatPayOrderBean.ContentDTO)

    fun onFail(msg: String)
}
