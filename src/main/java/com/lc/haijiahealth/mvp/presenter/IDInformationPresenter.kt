/*
 * Fetches membership card data for the stored user and hands it to a MainView. getIDInformation
 * posts the user id read from KVSpUtils as UserID to getMyCardIDData. The call goes through the
 * same chain of ioToMain, ExceptionFunc and RetryWhenNetworkException(2) used elsewhere, and the
 * reply goes to an HttpRxObserver.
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
import com.lc.haijiahealth.mvp.bean.IDInformationBean
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.KVSpUtils

class IDInformationPresenter(view: MainView, activity: BaseRxActivity<*>) : BaseRxPresenter<MainView>(view, activity) {

    /*
        获取会员证信息
    */
    fun getIDInformation() {
        // The id is sent exactly as stored, so this call relies on USER_ID having been written
        // already, for example by LoginPresenter.login.
        val user_id = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = user_id

        val body = CommonUtils.generateRequestBody(map)
        RestApi.getInstance()
            .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMyCardIDData(body)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<IDInformationBean>(mActivity, "getIDInformation", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: IDInformationBean?) {
                    dismissProgressDialog()
                    // The full response is logged before the state check, so failed replies appear
                    // in the log as well. Only state "200" reaches mView.onSuccess; anything else
                    // shows content.error as a toast.
                    val json = Gson().toJson(response)
                    LogUtils.i("--获取证件信息--", json)
                    if (response!!.state == "200") {
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            } )

    }
}
