/*
 * Builds and sends address create and edit requests for the signed-in user, and hands the outcome
 * to a MainView. Each method reads the stored user ID and puts it with its arguments into a string
 * map. It converts that map with CommonUtils.generateRequestBody and posts it through a
 * CommonService made by RestApi. The reply is handled by an anonymous HttpRxObserver. Both
 * callbacks close the progress dialog first, then either notify the view or show a toast.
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
import com.lc.haijiahealth.mvp.bean.BaseMessageBean
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.KVSpUtils

import java.util.HashMap

/**
 * Holds no state of its own and uses only mView and mActivity from BaseRxPresenter, so each call
 * is an independent request.
 */
class AddressCompilePresenter(view: MainView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MainView>(view, activity) {


    /**
     * Reports a reply whose state is "200" through mView.onSuccess, any other state through a
     * toast, and a transport or mapped error through mView.onFail.
     */
    fun insertAddress(
        city: String,
        address: String,
        contacts: String,
        phoneNumber: String,
        isMoRen: String
    ) {
        // The user ID is read when the call is made, so a login change that happens earlier is
        // reflected in the request.
        val userId = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userId
        map["Equipment"] = "Android"
        map["City"] = city
        // The key is sent exactly as spelled here, and any change to its spelling changes the
        // field name in the request body.
        map["Addresss"] = address
        map["Contacts"] = contacts
        map["PhoneNumber"] = phoneNumber
        // isMoRen is forwarded as the caller's string without checking or conversion.
        map["IsMoRen"] = isMoRen

        // The order of steps matters: the thread transformer comes first, then ExceptionFunc maps
        // errors, then RetryWhenNetworkException(2) decides on retries. Because retryWhen
        // resubscribes upstream, a retry sends the whole request again.
        RestApi.getInstance().create<CommonService>(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .insertAddress(CommonUtils.generateRequestBody(map))
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "insertAddress", true) {

                    // If e is null, or its message is null, the safe call plus toString() passes
                    // the literal text "null" to the view.
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: BaseMessageBean?) {
                        dismissProgressDialog()
                        // The response is serialized to JSON only for the log line and is not sent
                        // anywhere else.
                        val gson = Gson()
                        val jsonStr = gson.toJson(response)
                        LogUtils.i("--添加地址--", jsonStr)
                        // This assumes a non-null response. The state is compared as a string, so
                        // "200" passes and a numeric-looking variant such as "200.0" does not. On
                        // success, content.error is the text handed to the view.
                        if (response!!.state == "200") {
                            mView.onSuccess(response.content.error)
                        } else {
                            ToastUtils.showShort(response.content.error)
                        }
                    }

                })

    }

    /**
     * Same flow as insertAddress, except the map also carries AddID so the server knows which
     * stored address to change.
     */
    fun updateAddress(
        addID: String,
        city: String,
        address: String,
        contacts: String,
        phoneNumber: String,
        isMoRen: String
    ) {
        val userId = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userId
        map["Equipment"] = "Android"
        map["AddID"] = addID
        map["City"] = city
        map["Addresss"] = address
        map["Contacts"] = contacts
        map["PhoneNumber"] = phoneNumber
        map["IsMoRen"] = isMoRen

        RestApi.getInstance().create<CommonService>(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .updateAddress(CommonUtils.generateRequestBody(map))
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "updateAddress", true) {

                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: BaseMessageBean?) {
                        dismissProgressDialog()
                        val gson = Gson()
                        val jsonStr = gson.toJson(response)
                        LogUtils.i("--修改地址--", jsonStr)
                        if (response!!.state == "200") {
                            mView.onSuccess(response.content.error)
                        } else {
                            ToastUtils.showShort(response.content.error)
                        }
                    }

                })
    }
}
