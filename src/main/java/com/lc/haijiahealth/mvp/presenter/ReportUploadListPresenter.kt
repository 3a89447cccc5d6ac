/*
 * Loads a user's archive upload list through CommonService.getArchivesList, with the user ID as
 * the only field in the request body. The request uses the same RestApi chain as the other
 * presenters: errors are mapped by ExceptionFunc, retried through RetryWhenNetworkException, and
 * the progress dialog is closed in both observer callbacks. A reply with state "200" passes its
 * content to MainView.onSuccess; any other state is shown as a toast.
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
import com.lc.haijiahealth.mvp.bean.ReportUploadListBean
import com.lc.haijiahealth.mvp.view.MainView
import java.util.HashMap

class ReportUploadListPresenter(view: MainView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MainView>(view, activity) {

    /**
     * userId is sent unchanged under the key UserID, and an empty string is not replaced by any
     * fallback.
     */
    fun getRecordUploadList(userId: String) {
        val map = HashMap<String, String>()
        map["UserID"] = userId

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getArchivesList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<ReportUploadListBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<ReportUploadListBean>(mActivity, "getRecordUploadList", true) {
                override fun onFail(e: CommonException?) {//网络垮了就执行这里
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: ReportUploadListBean?) {//网络通了就执行这里
                    dismissProgressDialog()
                    // The whole reply is logged before the state check, so replies that are not
                    // "200" are logged as well.
                    LogUtils.i("--档案上传列表--", Gson().toJson(response))
                    if (response!!.state == "200") {
                        mView.onSuccess(response.content)
                    } else {
                        // On a reply that is not "200" the view receives no callback, so only the
                        // toast tells the user the request failed.
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
