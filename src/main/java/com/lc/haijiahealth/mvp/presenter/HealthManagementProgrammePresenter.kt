/*
 * Requests two health-management record lists for a user, both parsed as RecordListBean. Each
 * method sends only a UserID field built from the caller's userId. Both use the same chain of
 * ioToMain, ExceptionFunc error mapping and RetryWhenNetworkException(2) before an HttpRxObserver.
 * Both send a "200" result to the same mView.onSuccess, so a view that calls both cannot tell from
 * the callback alone which list arrived.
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
import com.lc.haijiahealth.mvp.bean.RecordListBean
import com.lc.haijiahealth.mvp.view.MainView

import java.util.HashMap

//我的健康 健康管理记录
class HealthManagementProgrammePresenter(view: MainView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<MainView>(view, activity) {

    /**
     * userId comes from the caller here rather than from KVSpUtils, so an empty or stale id is
     * sent without any check.
     */
    fun getMyGanYuReport(userId: String) {
        val map = HashMap<String, String>()
        map["UserID"] = userId
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getMyGanYuReport(CommonUtils.generateRequestBody(map))
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc<RecordListBean>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<RecordListBean>(mActivity, "getMyGanYuReport", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: RecordListBean?) {
                        dismissProgressDialog()
                        // The whole response is serialized and logged before the state check, so
                        // failed responses show up in the log too, not only the content.
                        val json = Gson().toJson(response)
                        LogUtils.i("--健康管理方案--", json)
                        // Only state "200" reaches mView.onSuccess; any other state shows
                        // content.error as a short toast and calls no view method.
                        if (response!!.state == "200") {
                            mView.onSuccess(response.content)
                        } else {
                            ToastUtils.showShort(response.content.error)
                        }
                    }
                })
    }

    /**
     * Same request shape as getMyGanYuReport; only the CommonService endpoint, the observer tag
     * and the log tag differ.
     */
    fun getMyYearReport(userId: String) {
        val map = HashMap<String, String>()
        map["UserID"] = userId
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getMyYearReport(CommonUtils.generateRequestBody(map))
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc<RecordListBean>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<RecordListBean>(mActivity, "getMyYearReport", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        // e?.message.toString() gives the string "null" when e or its message is
                        // null, so onFail always receives text.
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: RecordListBean?) {
                        dismissProgressDialog()
                        val json = Gson().toJson(response)
                        LogUtils.i("--健康管理报告--", json)
                        if (response!!.state == "200") {
                            mView.onSuccess(response.content)
                        } else {
                            ToastUtils.showShort(response.content.error)
                        }
                    }
                })
    }
}
