/*
 * Searches shop items by type ID and keyword and hands the result to a MainView.
 * getSearchShopComList builds a string map and posts it as a request body through CommonService,
 * composed with TransformUtils.ioToMain, ExceptionFunc and RetryWhenNetworkException. The progress
 * dialog is dismissed in both callbacks. A "200" state sends the reply's content to the view, any
 * other state toasts content.error, and a failure reports its message through onFail.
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
import com.lc.haijiahealth.mvp.bean.StoreHealthBean
import com.lc.haijiahealth.mvp.view.MainView

 /**
 * name：商品列表
 * */
class StoreSearchPresenter(view: MainView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<MainView>(view, activity) {

    fun getSearchShopComList(typeID:String,searchKey:String){
        val map: MutableMap<String, String> = HashMap()
        map["TypeID"] = typeID
        // The search key goes into the map as given, so an empty string is still sent.
        map["SearchKey"] = searchKey
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getSearchShopComList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<StoreHealthBean>(mActivity, "getSearchShopComList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A null exception or message reaches the view as the text "null".
                    mView.onFail(e?.message.toString())
                }
                override fun onSuccess(response: StoreHealthBean?) {
                    dismissProgressDialog()
                    val json: String = Gson().toJson(response)
                    LogUtils.i("--获取搜索商品列表--",json)
                    if (response!!.state == "200") {
                        // The whole content object is passed on here, not only its list as in
                        // StoreListPresenter.
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
