/*
 * Serves the order screen with three requests: the paged order list, an order state change and the
 * logistics lookup. Each puts the stored UserID and its own fields in a form map, posts it through
 * CommonService and runs the reply through ioToMain, ExceptionFunc and RetryWhenNetworkException.
 * Every observer dismisses the progress dialog first, logs the reply, and on a "200" state hands
 * the list, the message text or the logistics content to MyOrderView. Other states only toast the
 * content's error, and failures go to mView.onFail.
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
import com.lc.haijiahealth.mvp.bean.MyOrderListBean
import com.lc.haijiahealth.mvp.bean.WuLiuInfoBean
import com.lc.haijiahealth.mvp.view.MyOrderView
import com.lc.haijiahealth.utils.KVSpUtils

/**
 * MyOrderPresenter
 */
class MyOrderPresenter(view: MyOrderView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MyOrderView>(view, activity) {

    /**
     * 我的订单列表，typeID 为订单状态（-1 全部）
     */
    fun getMyOrderList(typeID: String, page: Int) {
        val map = HashMap<String, String>()
        map["UserID"] = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        // typeID goes to the server unchanged, and page is sent as its decimal string, e.g. 3
        // becomes "3".
        map["TypeID"] = typeID
        map["Page"] = page.toString()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMyOrderList(CommonUtils.generateRequestBody(map)).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<MyOrderListBean>(mActivity, "getMyOrderList", true) {

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A null exception reaches the view as the text "null".
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: MyOrderListBean?) {
                    dismissProgressDialog()
                    LogUtils.i("--我的订单--", Gson().toJson(response))
                    // The reply is logged before this check, and the !! throws
                    // NullPointerException if the response is null.
                    if (response!!.state == "200") {
                        mView.onMyOrderListSuccess(response.content.list)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * 修改订单状态：3 确认收货，5 退款/退货，7 取消，8 删除
     */
    fun updateOrderState(orderID: String, state: String) {
        val map = HashMap<String, String>()
        map["UserID"] = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        // Equipment is fixed to "Android", as in the collection update.
        map["Equipment"] = "Android"
        map["OrderID"] = orderID
        // The state string is sent unchecked, so only the caller keeps it to the codes listed
        // above.
        map["OrderState"] = state
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .updateOrderState(CommonUtils.generateRequestBody(map)).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "updateOrderState", true) {

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    LogUtils.i("--修改订单状态--", Gson().toJson(response))
                    if (response!!.state == "200") {
                        // The success message comes from the content's error field.
                        mView.onUpdateOrderStateSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * 查看物流
     */
    fun getWuLiuInfo(orderID: String) {
        val map = HashMap<String, String>()
        map["UserID"] = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        // Apart from the user id, the lookup is keyed by OrderID alone.
        map["OrderID"] = orderID
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getWuLiuInfo(CommonUtils.generateRequestBody(map)).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<WuLiuInfoBean>(mActivity, "getWuLiuInfo", true) {

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: WuLiuInfoBean?) {
                    dismissProgressDialog()
                    LogUtils.i("--物流信息--", Gson().toJson(response))
                    if (response!!.state == "200") {
                        // The view receives the whole ContentDTO and reads the company, number,
                        // address and record list from it itself.
                        mView.onLogisticsListSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
