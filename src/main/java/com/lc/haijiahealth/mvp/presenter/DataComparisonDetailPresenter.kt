/*
 * Requests the comparison-across-years detail for one type and one user, and shows it through a
 * MainView. The caller supplies the user ID instead of it being read from storage, so the detail
 * is fetched for whatever ID the screen passes in. The map carries UserID and TypeID into
 * CommonUtils.generateRequestBody. The observer then routes the parsed DataComparisonDetailBean to
 * onSuccess, a toast or onFail.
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
import com.lc.haijiahealth.mvp.bean.DataComparisonDetailBean
import com.lc.haijiahealth.mvp.view.MainView

import java.util.HashMap

class DataComparisonDetailPresenter constructor(view: MainView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MainView>(view, activity) {

    /**
     * 获取历年数据对比详情
     */
    fun getDataComInfoShow(typeID: String, userId: String) {
        val map: MutableMap<String, String> = HashMap()
        map["UserID"] = userId
        map["TypeID"] = typeID
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getDataComInfoShow(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<DataComparisonDetailBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<DataComparisonDetailBean>(mActivity, "getDataComInfoShow", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: DataComparisonDetailBean?) {
                    dismissProgressDialog()
                    // The response is turned back into JSON with Gson only for the log line; the
                    // view receives the bean's content, not this string.
                    val json = Gson().toJson(response)
                    LogUtils.i("--历年数据对比详情--", json)
                    if (response!!.state == "200"){
                        // Only a state of "200" reaches the view here; any other state ends at the
                        // toast below without a view callback.
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
