/*
 * Submits one evaluation for an order on behalf of the stored user and reports the outcome to a
 * MainView. The method copies its eight string arguments under the server's field names into a
 * map, along with the user ID and the fixed Equipment value "Android". It wraps the map with
 * CommonUtils.generateRequestBody and posts it through CommonService.insertEvaluateInfo. The
 * HttpRxObserver dismisses the progress dialog in both callbacks before it reports to the view.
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
import com.lc.haijiahealth.utils.KVSpUtils

/**
 * OneEvaluatePresenter
 */
class OneEvaluatePresenter(view: MainView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MainView>(view, activity) {

    /**
     * 添加评价信息
     */
    fun insertEvaluateInfo(
        orderID: String,
        comID: String,
        wuLiuBaoZhuang: String,
        wuLiuSuDu: String,
        comPingJia: String,
        comPingFen: String,
        comContent: String,
        imgSrc: String
    ) {
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        // Arguments are put into the map as given, with no checks, so an empty argument is sent as
        // an empty field.
        map["UserID"] = userID
        map["Equipment"] = "Android"
        map["OrderID"] = orderID
        map["ComID"] = comID
        map["WuLiuBaoZhuang"] = wuLiuBaoZhuang
        map["WuLiuSuDu"] = wuLiuSuDu
        map["ComPingJia"] = comPingJia
        map["ComPingFen"] = comPingFen
        map["ComContent"] = comContent
        map["ImgSrc"] = imgSrc
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .insertEvaluateInfo(CommonUtils.generateRequestBody(map)).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "insertEvaluateInfo", true) {

                // mView.onFail receives the text "null" when the exception or its message is null.
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    // The whole response is logged before the state check, so failed replies are
                    // logged too.
                    LogUtils.i("--添加评价--", Gson().toJson(response))
                    // Only the exact string "200" counts as success, and the !! assertion makes a
                    // null response throw before either branch runs.
                    if (response!!.state == "200") {
                        // On success the server's content.error text is passed to mView.onSuccess
                        // as the confirmation message; any other state only toasts that text and
                        // sends the view no callback.
                        mView.onSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
