/*
 * Loads the family members linked to the current user and passes them to a MainView.
 * getFamilyMemberList takes no arguments. It reads the user ID through KVSpUtils under
 * ConstantHttp.USER_ID on each call, so the request uses whatever ID is stored at that moment. The
 * request then follows the same chain as the other presenters: request body, CommonService call,
 * error mapping, retry, then an HttpRxObserver.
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
import com.lc.haijiahealth.mvp.bean.FamilyMemberListBean
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.KVSpUtils

import java.util.HashMap

class FamilyMemberPresenter constructor(view: MainView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MainView>(view, activity) {

    /**
     * 获取家庭成员
     */
    fun getFamilyMemberList() {
        val User_Id = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map: MutableMap<String, String> = HashMap()
        map["UserID"] = User_Id
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getFamilyMemberList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<FamilyMemberListBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<FamilyMemberListBean>(mActivity, "getFamilyMemberList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: FamilyMemberListBean?) {
                    dismissProgressDialog()
                    val json = Gson().toJson(response)
                    LogUtils.i("--家庭成员--", json)
                    // The view is notified only on state "200" or on failure, so a screen waiting
                    // for a callback gets none when the server returns another state; only the
                    // toast appears.
                    if (response!!.state == "200"){
                        mView.onSuccess(response.content)
                    } else {
                        // content.error is read from the same content object that carries the
                        // members, so a non-200 reply still needs a content field.
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
