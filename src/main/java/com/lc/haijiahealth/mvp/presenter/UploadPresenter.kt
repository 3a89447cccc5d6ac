/*
 * Sends upload requests for the stored user and routes each outcome to a MainView. Both methods
 * follow one path. They read the user id from KVSpUtils and put it, with the caller's strings and
 * a fixed Equipment value, into a string map. The map becomes a request body for a CommonService
 * endpoint built by RestApi for HTTP_HOST_URL. The call passes through TransformUtils.ioToMain,
 * ExceptionFunc and RetryWhenNetworkException before an HttpRxObserver subscribes. Its callbacks
 * close the progress dialog, then hand the response content or an error text to the view, or show
 * a toast.
 */
package com.lc.haijiahealth.mvp.presenter

import android.content.Context
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxPresenter
import com.base.app.common.base.BaseView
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
import com.lc.haijiahealth.mvp.bean.BaseMessageBean
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.KVSpUtils

class UploadPresenter(view: MainView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<MainView>(view, activity) {

     /**
      * Posts UserID, CardIDpos and CardIDback and returns nothing, so results arrive only through
      * the observer callbacks below.
      */
     fun updateCardID(cardIDpos: String, cardIDback: String) {
        val userId = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userId
        map["CardIDpos"] = cardIDpos
        map["CardIDback"] = cardIDback
        map["Equipment"] = "Android"
        // retryWhen sits after onErrorResumeNext, so a retry resubscribes to the whole chain above
        // it and sends the request again.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .updateCardID(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "updateCardID",true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // If e or its message is null, the view receives the text "null", because
                    // toString on a null String? returns that.
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    // The JSON string is built only for the log line below.
                    val json = Gson().toJson(response)
                    LogUtils.i("--上传身份证--", json)
                    // Only a state of exactly "200" reaches the view. Any other state shows
                    // content.error as a toast, and the view gets neither onSuccess nor onFail.
                    if (response!!.state == "200") {
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    //上传社保卡照片
     fun updateCarteVital(carteVital: String) {
        // Follows the same request path as updateCardID, with CarteVital as the only
        // caller-supplied field.
        val userId = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userId
        map["CarteVital"] = carteVital
        map["Equipment"] = "Android"
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .updateCarteVital(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "updateCarteVital",true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    val json = Gson().toJson(response)
                    LogUtils.i("--上传社保卡--", json)
                    if (response!!.state == "200") {
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
