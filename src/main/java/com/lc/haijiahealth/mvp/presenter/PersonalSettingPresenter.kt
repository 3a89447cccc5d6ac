/*
 * Sends the user's settings requests to the server and routes each reply to a PersonalSettingView.
 * Each method reads the user ID from KVSpUtils, puts it and its other fields into a string map
 * keyed by server field names, and turns the map into a request body. It then subscribes through
 * the same transformer, error-mapping and retry chain. Both observer handlers dismiss the progress
 * dialog first. A state of "200" reaches the view, and any other state shows content.error as a
 * toast.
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
import com.lc.haijiahealth.mvp.bean.MySetUpBean
import com.lc.haijiahealth.mvp.view.PersonalSettingView
import com.lc.haijiahealth.utils.KVSpUtils

class PersonalSettingPresenter : BaseRxPresenter<PersonalSettingView> {

    constructor(
        view: PersonalSettingView?,
        activity: BaseRxActivity<out BaseRxPresenter<*>>?
    ) : super(view, activity) {
    }

    fun getMySetUpData() {
        // The ID is read again on each call, so a newly stored value is used from the next request
        // on.
        val user_id = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = user_id
        // onErrorResumeNext comes before retryWhen, so the retry policy sees whatever
        // ExceptionFunc emits in place of the original error. Each retry resubscribes upstream and
        // sends the request again.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMySetUp(CommonUtils.generateRequestBody(map)).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<MySetUpBean>(mActivity, "getMySetUp", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // e?.message.toString() gives the text "null" when the exception or its
                    // message is null, so the view always receives a non-null string.
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: MySetUpBean?) {
                    dismissProgressDialog()
                    LogUtils.i("--我的设置加载--", Gson().toJson(response))
                    // The state is compared as a string, so only the exact text "200" counts as
                    // success. The !! makes a null response throw before this check.
                    if (response!!.state == "200") {
                        mView.onSuccess(response.content)
                    } else {
                        // On any other state the view gets neither onSuccess nor onFail, only this
                        // toast.
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * isPush is sent as text unchanged, so the caller must supply whatever value the server
     * expects for the flag.
     */
    fun updateFamilyPush(familyTypeID: String, isPush: String) {
        val user_id = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = user_id
        map["FamilyTypeID"] = familyTypeID
        map["IsPush"] = isPush
        // Only the two update calls send Equipment. getMySetUpData sends UserID alone.
        map["Equipment"] = "Android"
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .updateFamilyPush(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<BaseMessageBean>(mActivity, "updateFamilyPush", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    LogUtils.i("--修改成员推送--", Gson().toJson(response))
                    if (response!!.state == "200") {
                        // The server's content.error text goes to the separate onFamilyPushSuccess
                        // callback, which keeps this reply apart from the settings load.
                        mView.onFamilyPushSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    fun updateMyData(type: String, value: String) {
        val user_id = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = user_id
        map["TypeStr"] = type
        map["TypeValue"] = value
        map["Equipment"] = "Android"
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .updateMyData(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<BaseMessageBean>(mActivity, "updateMyData", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    LogUtils.i("--修改消息--", Gson().toJson(response))
                    if (response!!.state == "200") {
                        // getMySetUpData calls onSuccess with the settings content, while this
                        // call passes it the message text.
                        mView.onSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

}
