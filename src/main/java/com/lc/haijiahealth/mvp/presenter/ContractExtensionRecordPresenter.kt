/*
 * Fetches the current user's renewal records and delivers them to a MainView. getRenewalLogList
 * reads the user ID with KVSpUtils, wraps it in a request body and subscribes an HttpRxObserver to
 * the CommonService call. Unlike the paged renewal list, the body holds only UserID and no page
 * field.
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
import com.lc.haijiahealth.mvp.bean.RenewalLogListBean
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.KVSpUtils

import java.util.HashMap

class ContractExtensionRecordPresenter constructor(
    view: MainView,
    activity: BaseRxActivity<out BaseRxPresenter<*>>
) :
    BaseRxPresenter<MainView>(view, activity) {

    /**
     * 获取续约记录
     */
    fun getRenewalLogList() {
        val User_Id = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map: MutableMap<String, String> = HashMap()
        map["UserID"] = User_Id
        // retryWhen sits after onErrorResumeNext, so it sees errors as ExceptionFunc passes them
        // on. Each retry resubscribes to the whole chain above it, which sends the request again.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getRenewalLogList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<RenewalLogListBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<RenewalLogListBean>(mActivity, "getRenewalLogList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // When e or its message is null, Kotlin's toString on null gives the text
                    // "null", so the view always receives a non-null string.
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: RenewalLogListBean?) {
                    dismissProgressDialog()
                    val json = Gson().toJson(response)
                    LogUtils.i("--获取续约记录--", json)
                    if (response!!.state == "200"){
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
