/*
 * Signs a user in and then loads a profile flag. login posts the phone and password. On a "200"
 * state it stores the returned identifiers in KVSpUtils, subscribes getMineInfo and then tells the
 * MainView. getMineInfo has its own observer, so USER_IS_FU_WU is written whenever that reply is
 * handled, not as part of login's callback. On success getMineInfo stores the flag and never calls
 * the view. Both methods share the request chain and HttpRxObserver pattern of the other
 * presenters.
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
import com.lc.haijiahealth.activity.login.UserInfoBean
import com.lc.haijiahealth.constant.CommonService
import com.lc.haijiahealth.constant.CommonUtils
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.MineInfoBean
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.KVSpUtils

class LoginPresenter(view: MainView, activity: BaseRxActivity<*>) : BaseRxPresenter<MainView>(view, activity) {

    /*
       登录
    */
    fun login(tel: String, password: String) {
        val map = HashMap<String, String>()
        // The phone number goes under the key UserName and the password is sent as given, while
        // Equipment is fixed to "Android".
        map["UserName"] = tel
        map["PassWord"] = password
        map["Equipment"] = "Android"

        val body = CommonUtils.generateRequestBody(map)
        RestApi.getInstance()
            .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .login(body)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<UserInfoBean>(mActivity, "login", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: UserInfoBean?) {
                    dismissProgressDialog()
                    if (response!!.state == "200") {
                        // The id, phone, token and IM signature are stored before the view is
                        // told. Code run from onSuccess can then read them from KVSpUtils.
                        KVSpUtils.encode(ConstantHttp.USER_ID, response.content.userID)
                        KVSpUtils.encode(ConstantHttp.USER_PHONE, response.content.userName)
                        KVSpUtils.encode(ConstantHttp.USER_TOKEN, response.content.txyToken)
                        KVSpUtils.encode(ConstantHttp.USER_SIG, response.content.userSig)
                        // The id is taken straight from the response rather than re-read from
                        // KVSpUtils.
                        getMineInfo(response.content.userID)
                        mView.onSuccess(response.content)
                    } else {
                        // A non-200 state shows content.error as a toast and writes nothing, so
                        // any earlier values stored in KVSpUtils stay as they were.
                        ToastUtils.showShort(response.content.error)
                    }
                }
            } )
    }


    /*
        获取我的页面消息
    */
    fun getMineInfo(userId: String) {
        val map = HashMap<String, String>()
        map["UserID"] = userId

        val body = CommonUtils.generateRequestBody(map)
        RestApi.getInstance()
            .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMineInfo(body)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<MineInfoBean>(mActivity, "getMineInfo", false) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A failed profile request still reaches mView.onFail, even though login
                    // itself has already succeeded.
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: MineInfoBean?) {
                    dismissProgressDialog()
                    // On a non-200 state nothing happens: there is no toast and no view call, and
                    // USER_IS_FU_WU keeps its earlier value.
                    if (response!!.state == "200") {
                        val json = Gson().toJson(response.content)
                        LogUtils.i("--我的信息--", json)
                        KVSpUtils.encode(ConstantHttp.USER_IS_FU_WU, response.content.isFuWu)
                    }
                }
            } )

    }

}
