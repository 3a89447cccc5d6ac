/*
 * Fetches the list of comparison-across-years entries for a given user and hands it to a MainView.
 * getDataComInfoList puts the caller-supplied user ID into a one-entry map and posts it through
 * CommonService.getDataComInfoListNew. It handles the DataComparisonListBean in an HttpRxObserver
 * tagged "getDataComInfoList". A "200" state forwards content, any other state shows
 * content.error, and a failure forwards the exception message.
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
import com.lc.haijiahealth.mvp.bean.DataComparisonListBean
import com.lc.haijiahealth.mvp.view.MainView

import java.util.HashMap

class DataComparisonListPresenter constructor(view: MainView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MainView>(view, activity) {

    /**
     * 获取历年数据对比列表
     */
    fun getDataComInfoList(userId: String) {
        val map: MutableMap<String, String> = HashMap()
        map["UserID"] = userId
        // The service method is getDataComInfoListNew, while the presenter method and the observer
        // tag use getDataComInfoList, so a search by the tag will not find this service call.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getDataComInfoListNew(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<DataComparisonListBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<DataComparisonListBean>(mActivity, "getDataComInfoList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                // dismissProgressDialog runs before anything else in both callbacks, so the dialog
                // closes even if the later lines throw.
                override fun onSuccess(response: DataComparisonListBean?) {
                    dismissProgressDialog()
                    val json = Gson().toJson(response)
                    LogUtils.i("--历年数据对比--", json)
                    if (response!!.state == "200"){
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
