/*
 * Requests payment parameters for an existing order and hands them to a PaymentView, with one
 * method for Alipay and one for WeChat Pay. Both methods build the same four-field map from the
 * stored user ID, the fixed Equipment value "Android", the order ID and the type ID. They differ
 * only in the CommonService call, the response bean and the view callback. In each, the observer
 * first dismisses the progress dialog, then forwards the reply content on a "200" state. Any other
 * state toasts content.error, and errors are passed to mView.onFail as text.
 */
package com.lc.haijiahealth.mvp.presenter

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxPresenter
import com.base.app.common.network.RestApi
import com.base.app.common.network.exception.CommonException
import com.base.app.common.network.exception.RetryWhenNetworkException
import com.base.app.common.network.func.ExceptionFunc
import com.base.app.common.network.observer.HttpRxObserver
import com.base.app.common.network.utils.TransformUtils
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.google.gson.Gson
import com.lc.haijiahealth.constant.CommonService
import com.lc.haijiahealth.constant.CommonUtils
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.AlipayBean
import com.lc.haijiahealth.mvp.bean.WeChatPayOrderBean
import com.lc.haijiahealth.mvp.view.PaymentView
import com.lc.haijiahealth.utils.KVSpUtils

/**
 * PaymentPresenter
 */
class PaymentPresenter(view: PaymentView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<PaymentView>(view, activity) {

    /**
     * 支付宝支付
     */
    fun orderAlipay(orderID: String, typeID: String) {
        // This map is built the same way as in orderWeChatPay; only the endpoint called below
        // differs.
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userID
        map["Equipment"] = "Android"
        map["OrderID"] = orderID
        map["TypeID"] = typeID
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .orderAlipay(CommonUtils.generateRequestBody(map)).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<AlipayBean>(mActivity, "orderAlipay", true) {

                // A null exception or message reaches the view as the text "null".
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: AlipayBean?) {
                    dismissProgressDialog()
                    LogUtils.i("--支付宝支付--", Gson().toJson(response))
                    // Only the exact state string "200" counts as success, and !! makes a null
                    // response throw before either branch runs.
                    if (response!!.state == "200") {
                        // The content object is handed to onAlipaySuccess unchanged; this
                        // presenter does not start the payment itself.
                        mView.onAlipaySuccess(response.content)
                    } else {
                        // On a failed state the view gets no callback, so the user sees only the
                        // toast.
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * 微信支付
     */
    fun orderWeChatPay(orderID: String, typeID: String) {
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userID
        map["Equipment"] = "Android"
        map["OrderID"] = orderID
        map["TypeID"] = typeID
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .orderWeChatPay(CommonUtils.generateRequestBody(map)).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<WeChatPayOrderBean>(mActivity, "orderWeChatPay", true) {

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: WeChatPayOrderBean?) {
                    dismissProgressDialog()
                    // Logging happens before the state check, so the full reply is written to the
                    // log even when the payment request failed.
                    LogUtils.i("--微信支付--", Gson().toJson(response))
                    if (response!!.state == "200") {
                        // WeChat content goes to its own callback, onWeChatSuccess, so the view
                        // can tell which payment path answered.
                        mView.onWeChatSuccess(response.content)
                    } else {
                        // A non-"200" state skips the view entirely and only toasts the server's
                        // error text.
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
