/*
 * Fetches the data for the health-record page's line chart, parsed into HealthRecordBean. The
 * first request sends UserID, and the second sends UserID plus a BiID field. Both use the same Rx
 * chain and HttpRxObserver setup. The first load's "200" result goes to mView.onSuccess and the
 * second's to mView.onZheXianQieHuanSuccess, so the view handles the two results apart. Any other
 * state only shows content.error as a toast.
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
import com.lc.haijiahealth.mvp.bean.HealthRecordBean
import com.lc.haijiahealth.mvp.view.HealthRecordView

import java.util.HashMap

//健康档案页面 折线图
class HealthRecordPresenter(view: HealthRecordView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<HealthRecordView>(view, activity) {

    /**
     * Sends only UserID; the caller supplies the id, and an empty string is sent unchanged.
     */
    fun getHealthRecords(userId: String) {
        val map = HashMap<String, String>()
        map["UserID"] = userId
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getMyHealthRecords(CommonUtils.generateRequestBody(map))
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc<HealthRecordBean>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<HealthRecordBean>(mActivity, "getHealthRecords", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        // A null e still gives the view the string "null", since toString() on a
                        // null message returns "null".
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: HealthRecordBean?) {
                        dismissProgressDialog()
                        // For example, state "200" logs content and passes it to onSuccess, while
                        // state "404" skips the log, shows content.error and calls no view method.
                        if (response!!.state == "200") {
                            val json = Gson().toJson(response.content)
                            LogUtils.i("--健康档案--", json)
                            mView.onSuccess(response.content)
                        } else {
                            ToastUtils.showShort(response.content.error)
                        }
                    }
                })
    }

    /**
     * Works like getHealthRecords with BiID added, but its result goes to onZheXianQieHuanSuccess
     * rather than onSuccess, which keeps it apart from the first load.
     */
    fun getZheXianQieHuan(userId: String, biID: String) {
        val map = HashMap<String, String>()
        map["UserID"] = userId
        map["BiID"] = biID
        // The ZheXianQieHuan endpoint and the observer tag are the only other differences from the
        // chain in getHealthRecords.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .ZheXianQieHuan(CommonUtils.generateRequestBody(map))
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc<HealthRecordBean>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<HealthRecordBean>(mActivity, "ZheXianQieHuan", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: HealthRecordBean?) {
                        dismissProgressDialog()
                        if (response!!.state == "200") {
                            val json = Gson().toJson(response.content)
                            LogUtils.i("--切换折线图数据--", json)
                            mView.onZheXianQieHuanSuccess(response.content)
                        } else {
                            ToastUtils.showShort(response.content.error)
                        }
                    }
                })
    }
}
