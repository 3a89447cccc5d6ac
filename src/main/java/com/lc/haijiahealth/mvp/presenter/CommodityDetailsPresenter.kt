/*
 * Serves a product page: it fetches one product's details by ComID and adds a chosen spec and
 * quantity to the user's shopping cart. Both methods build a string map, turn it into a body with
 * CommonUtils.generateRequestBody, and post it through a CommonService made by RestApi, with the
 * reply handled in an HttpRxObserver. Replies with state "200" go to CommodityDetailsView, other
 * states show content.error as a toast, and failures reach the view's onFail. The presenter
 * declares no fields of its own, so the two calls can be made in any order.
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
import com.lc.haijiahealth.mvp.bean.StoreHealthDetailBean
import com.lc.haijiahealth.mvp.view.CommodityDetailsView
import com.lc.haijiahealth.utils.KVSpUtils

class CommodityDetailsPresenter(view: CommodityDetailsView?, activity: BaseRxActivity<out BaseRxPresenter<*>>?) : BaseRxPresenter<CommodityDetailsView>(view, activity) {
    fun getShopDetail(comID: String) {
        val data: HashMap<String, String> = hashMapOf()
        data["ComID"] = comID
        // onErrorResumeNext comes before retryWhen, so retryWhen sees whatever the Observable from
        // ExceptionFunc emits. Each resubscription by retryWhen sends the request again; 2 is
        // passed to RetryWhenNetworkException here.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getShopDetail(CommonUtils.generateRequestBody(data))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<StoreHealthDetailBean>(mActivity, "getShopDetail", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: StoreHealthDetailBean?) {
                    dismissProgressDialog()
                    val reStr = Gson().toJson(response)
                    LogUtils.i("--获取商品详情--", reStr)
                    if (response!!.state == "200") {
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    fun insertShoppingCart(comID: String, normsID: String, comNum: String) {
        // The user ID is read from KVSpUtils on every call rather than held in the presenter, so
        // the value stored at the moment of adding is the one sent.
        val UserID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val data: HashMap<String, String> = hashMapOf()
        data["UserID"] = UserID
        // Equipment is sent only by the calls that write data, this one and the two order inserts,
        // and never by the read calls.
        data["Equipment"] = "Android"
        data["ComID"] = comID
        data["NormsID"] = normsID
        data["ComNum"] = comNum
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).insertShoppingCart(CommonUtils.generateRequestBody(data))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "insertShoppingCart", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    val reStr = Gson().toJson(response)
                    LogUtils.i("--加入购物车--", reStr)
                    if (response!!.state == "200") {
                        // On success the view also gets content.error, the same field the other
                        // branch shows as a toast, so that field carries the server's message
                        // either way.
                        mView.onInsertShopSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
