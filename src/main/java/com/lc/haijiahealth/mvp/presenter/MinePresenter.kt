/*
 * Loads data for the mine screen through two independent requests, each keyed by the stored
 * UserID. Both build a form map, turn it into a body with CommonUtils.generateRequestBody and call
 * CommonService. The reply then runs through ioToMain, ExceptionFunc and RetryWhenNetworkException
 * before an HttpRxObserver delivers it. A "200" state reaches MineView, any other state only shows
 * the content's error as a toast, and failures go to mView.onFail.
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
import com.lc.haijiahealth.mvp.bean.MineInfoBean
import com.lc.haijiahealth.mvp.bean.UnMsgNumBean
import com.lc.haijiahealth.mvp.view.MineView
import com.lc.haijiahealth.utils.KVSpUtils

/**
 * 我的 业务处理类
 */
class MinePresenter(view: MineView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MineView>(view, activity) {

    /**
     * 获取我的页面信息
     */
    fun getMineInfo() {
        val map = HashMap<String, String>()
        // The user id is read from KVSpUtils on every call, so the request uses whatever id is
        // stored at that moment.
        map["UserID"] = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        // Error handling comes after the thread transform, so ExceptionFunc and the retry wrap the
        // whole request, and each retryWhen resubscription sends the request again.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMineInfo(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<MineInfoBean>(mActivity, "getMineInfo", false) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A null exception reaches the view as the text "null", because toString is
                    // called on the null message.
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: MineInfoBean?) {
                    dismissProgressDialog()
                    // The !! makes a null response throw NullPointerException instead of reaching
                    // either branch.
                    if (response!!.state == "200") {
                        LogUtils.i("--我的信息--", Gson().toJson(response.content))
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * 获取未读消息数量
     */
    fun getUnReadNum() {
        val map = HashMap<String, String>()
        map["UserID"] = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getUnReadNum(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<UnMsgNumBean>(mActivity, "getUnReadNum", false) {
                override fun onFail(e: CommonException?) {
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: UnMsgNumBean?) {
                    if (response!!.state == "200") {
                        // The whole bean is passed here, while getMineInfo passes only its
                        // content.
                        mView.onMsgSuccess(response)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
