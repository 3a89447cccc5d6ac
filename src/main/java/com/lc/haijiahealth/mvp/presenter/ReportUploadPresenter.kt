/*
 * Uploads one archive entry by sending an image source, a title, the user ID and a fixed Equipment
 * value to CommonService.insertArchives. The result goes back to a MainView. Failures go to
 * onFail, and a "200" reply calls onSuccess. Any other state ends in a toast, and nothing is sent
 * to the view.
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
import com.lc.haijiahealth.mvp.view.MainView
import java.util.HashMap

class ReportUploadPresenter(view: MainView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MainView>(view, activity) {

    /**
     * imgSrc is sent as a plain string under ImgSrc, so whatever path or reference the caller
     * holds must already be in the form the endpoint accepts.
     */
    fun insertArchives(imgSrc: String, userId: String, nTitle: String) {
        val map = HashMap<String, String>()
        map["UserID"] = userId
        map["Equipment"] = "Android"
        map["ImgSrc"] = imgSrc
        // The key nTitle starts with a lowercase letter, unlike the other keys, and is sent
        // exactly as spelled.
        map["nTitle"] = nTitle
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .insertArchives(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<BaseMessageBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "insertArchives", true) {
                override fun onFail(e: CommonException?) {//网络垮了就执行这里
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {//网络通了就执行这里
                    dismissProgressDialog()
                    if (response!!.state == "200") {
                        LogUtils.i("--档案上传--", Gson().toJson(response.content))
                        // On success the view gets content.error, the same field the failure
                        // branch shows as a toast, so the server's message text reaches the user
                        // either way.
                        mView.onSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
