/*
 * Fetches one page of shop items for a type ID and hands the list to a StoreListView. getShopList
 * puts the type ID and page into a string map and turns it into a request body with
 * CommonUtils.generateRequestBody. It then sends the body through CommonService and handles the
 * reply in an HttpRxObserver. A "200" state passes content.list to the view, any other state
 * toasts content.error, and a failure goes to onFail.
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
import com.lc.haijiahealth.mvp.view.StoreListView

 /**
 * name：商品列表
 * */
class StoreListPresenter(view: StoreListView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<StoreListView>(view, activity) {

    fun getShopList(typeID:String,page:Int){
        val map: MutableMap<String, String> = HashMap()
        map["TypeID"] = typeID
        // The page travels as text, so page 3 is sent as "3".
        map["Page"] = page.toString()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getShopList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<StoreHealthBean>(mActivity, "getShopList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // If the exception or its message is null, toString on the nullable value
                    // yields the literal text "null", and that is what the view receives.
                    mView.onFail(e?.message.toString())
                }
                override fun onSuccess(response: StoreHealthBean?) {
                    dismissProgressDialog()
                    val json: String = Gson().toJson(response)
                    LogUtils.i("--获取商品列表--",json)
                    // The body is assumed non-null, since !! throws NullPointerException on a null
                    // response. State is a string, so only the exact text "200" counts as success.
                    if (response!!.state == "200") {
                        mView.onStoreListSuccess(response.content.list)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
