/*
 * Loads and edits the signed-in user's profile for a MainView. Both methods read the stored user
 * ID and put it with their other fields into a string map. They turn the map into a request body
 * with CommonUtils.generateRequestBody and send it through CommonService at
 * ConstantHttp.HTTP_HOST_URL. Each reply is handled by an HttpRxObserver whose callbacks first
 * dismiss the progress dialog. A "200" state goes to mView.onSuccess, any other state shows
 * content.error as a short toast, and errors go to mView.onFail.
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
import com.lc.haijiahealth.mvp.bean.MyDataBean
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.KVSpUtils

/**
 * MyProfilePresenter
 */
class MyProfilePresenter(view: MainView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MainView>(view, activity) {

    /**
     * 获取我的资料
     */
    fun getMineData() {
        // The user ID comes from key-value storage under ConstantHttp.USER_ID, and it is the only
        // field this request sends.
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userID
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMyData(CommonUtils.generateRequestBody(map)).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<MyDataBean>(mActivity, "getMineData", true) {

                // If the exception or its message is null, the view receives the text "null",
                // because toString on a null receiver returns that string.
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: MyDataBean?) {
                    dismissProgressDialog()
                    // The state is compared as a string, so only an exact "200" counts as success;
                    // the !! assertion makes a null response throw here before either branch runs.
                    if (response!!.state == "200") {
                        LogUtils.i("--我的资料--", Gson().toJson(response.content))
                        mView.onSuccess(response.content)
                    } else {
                        // A non-"200" state is shown only as a toast, so the view gets neither
                        // onSuccess nor onFail for it.
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * 修改我的资料
     */
    fun updateMyData(type: String, value: String) {
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userID
        // TypeStr and TypeValue carry the type and value arguments unchanged, so each request
        // sends exactly one pair.
        map["TypeStr"] = type
        map["TypeValue"] = value
        map["Equipment"] = "Android"
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .updateMyData(CommonUtils.generateRequestBody(map)).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "updateMyData", true) {

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    LogUtils.i("--修改消息--", Gson().toJson(response))
                    if (response!!.state == "200") {
                        // On success the view receives the server's message text from
                        // content.error, not updated profile data.
                        mView.onSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
