/*
 * Requests the records for a given user and type, and reports the result to a MainView. The
 * request map goes through a transformer, error-mapping and retry chain. The observer dismisses
 * the progress dialog before calling the view or showing a toast.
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

class RecordListPresenter : BaseRxPresenter<MainView> {

    constructor(
        view: MainView?,
        activity: BaseRxActivity<out BaseRxPresenter<*>>?
    ) : super(view, activity) {
    }

    /**
     * The user ID comes from the caller rather than KVSpUtils, so the caller decides whose records
     * are requested. id is sent as TypeID.
     */
    fun getRecordList(userId: String, id: String) {
        val map = HashMap<String, String>()
        map["UserID"] = userId
        map["TypeID"] = id
        // retryWhen follows onErrorResumeNext, so each retry resubscribes and sends the request
        // again.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getRecordList(CommonUtils.generateRequestBody(map)).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<RecordListBean>(mActivity, "getRecordList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A null exception or message reaches the view as the text "null".
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: RecordListBean?) {
                    dismissProgressDialog()
                    LogUtils.i("--记录列表--", Gson().toJson(response))
                    // Only the exact string "200" is success, and the !! makes a null response
                    // throw first.
                    if (response!!.state == "200") {
                        mView.onSuccess(response.content)
                    } else {
                        // On any other state the view receives neither onSuccess nor onFail, only
                        // this toast of content.error.
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

}
