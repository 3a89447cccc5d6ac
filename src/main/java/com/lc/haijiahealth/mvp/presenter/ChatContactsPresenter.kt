/*
 * Loads the current user's conversation list for a MainView. The user id is not passed in:
 * getMyConversationData reads it from KVSpUtils under ConstantHttp.USER_ID each time it runs. It
 * then sends it as UserID through the same request, error-mapping and retry chain that the
 * body-data presenter uses, and routes the outcome to mView.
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
import com.lc.haijiahealth.mvp.bean.MyConversationBean
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.KVSpUtils

class ChatContactsPresenter(view: MainView?, activity: BaseRxActivity<out BaseRxPresenter<*>>?) :
    BaseRxPresenter<MainView>(view, activity) {

    //获取会话列表
    fun getMyConversationData() {

        // Reading at call time means a value stored after the presenter was built is still used.
        // Whatever decodeString returns is sent unchanged.
        val userId = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        var jsonObject = HashMap<String, String>()
        jsonObject["UserID"] = userId
        var body = CommonUtils.generateRequestBody(jsonObject)
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMyConversationData(body)
            .compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2)).subscribe(object :
                HttpRxObserver<MyConversationBean>(mActivity, "getMyConversationData", true) {

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A null exception or message reaches the view as the text "null", because of
                    // Kotlin's nullable toString.
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: MyConversationBean?) {
                    dismissProgressDialog()
                    val json = Gson().toJson(response)
                    LogUtils.i("--获取通讯录--", json)

                    // The content object goes to the view only when state is exactly "200".
                    // Otherwise content.error is toasted and the view receives no callback at all.
                    if (response!!.state == "200") {
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

}
