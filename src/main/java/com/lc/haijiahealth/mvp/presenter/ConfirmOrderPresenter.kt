/*
 * Drives order confirmation: it loads a priced order preview, loads the user's addresses and
 * creates the order. Preview and creation each have two forms. One form takes a single product
 * (ComID, NormsID, ComNum), and the other takes cart entries as IDs. Both forms share a bean type
 * and a view callback. Every method reads the user ID from KVSpUtils, builds a string map for
 * CommonUtils.generateRequestBody, posts it through CommonService, and handles the reply in an
 * HttpRxObserver that closes the progress dialog first. The three reading calls pass 2 to
 * RetryWhenNetworkException, and the two inserts pass 0.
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
import com.lc.haijiahealth.mvp.bean.AddressListBean
import com.lc.haijiahealth.mvp.bean.ConfirmOrderBean
import com.lc.haijiahealth.mvp.bean.InsertOrderGBean
import com.lc.haijiahealth.mvp.view.ConfirmOrderView
import com.lc.haijiahealth.utils.KVSpUtils

class ConfirmOrderPresenter(view: ConfirmOrderView?, activity: BaseRxActivity<out BaseRxPresenter<*>>?) : BaseRxPresenter<ConfirmOrderView>(view, activity) {
    /**
     * Preview for a single product. AddressID is an address ID that the caller supplies, for
     * example one taken from the result of getMyAddressList.
     */
    fun getConfirmOrderG(comID: String, addressID: String, normsID: String, comNum: String) {
        val UserID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val data: HashMap<String, String> = hashMapOf()
        data["UserID"] = UserID
        data["ComID"] = comID
        data["AddressID"] = addressID
        data["NormsID"] = normsID
        data["ComNum"] = comNum
        // retryWhen comes after onErrorResumeNext, so the errors it judges are those from
        // ExceptionFunc's Observable. Each retry resubscribes and posts the same body again.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getConfirmOrderG(CommonUtils.generateRequestBody(data))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<ConfirmOrderBean>(mActivity, "getConfirmOrderG", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: ConfirmOrderBean?) {
                    dismissProgressDialog()
                    val reStr = Gson().toJson(response)
                    LogUtils.i("--确认订单加载(商品详情直接购买)--", reStr)
                    if (response!!.state == "200") {
                        // Both preview methods end in onDetailSuccess, so a view that needs to
                        // know which path ran has to track that itself.
                        mView.onDetailSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * Cart form of the preview. IDs is passed through as given, and this code neither splits nor
     * checks it.
     */
    fun getConfirmOrder(iDs: String, addressID: String) {
        val UserID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val data: HashMap<String, String> = hashMapOf()
        data["UserID"] = UserID
        data["IDs"] = iDs
        data["AddressID"] = addressID
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getConfirmOrder(CommonUtils.generateRequestBody(data))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<ConfirmOrderBean>(mActivity, "getConfirmOrder", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: ConfirmOrderBean?) {
                    dismissProgressDialog()
                    val reStr = Gson().toJson(response)
                    LogUtils.i("--确认订单加载(购物车进入)--", reStr)
                    if (response!!.state == "200") {
                        mView.onDetailSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * Needs only the user ID. Its result goes to onAddressSuccess, which is separate from the
     * preview callbacks, so it can be called before or after a preview.
     */
    fun getMyAddressList() {
        val UserID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val data: HashMap<String, String> = hashMapOf()
        data["UserID"] = UserID
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getMyAddressList(CommonUtils.generateRequestBody(data))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<AddressListBean>(mActivity, "getMyAddressList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: AddressListBean?) {
                    dismissProgressDialog()
                    val reStr = Gson().toJson(response)
                    LogUtils.i("--获取地址列表--", reStr)
                    // As in the other methods, a state other than "200" produces only a toast, and
                    // onAddressSuccess is not called.
                    if (response!!.state == "200") {
                        mView.onAddressSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * Creates the order. It is not retried: a retry would send the request again, and a request
     * that timed out after the server created the order would create it twice.
     */
    fun insertOrderG(comID: String, addressID: String, normsID: String, comNum: String) {
        // The order of the puts does not matter: HashMap keeps no insertion order, so it sets no
        // field order in the body.
        val UserID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val data: HashMap<String, String> = hashMapOf()
        data["UserID"] = UserID
        data["Equipment"] = "Android"
        data["ComID"] = comID
        data["NormsID"] = normsID
        data["ComNum"] = comNum
        data["AddressID"] = addressID
        // Errors still pass through ExceptionFunc's Observable before retryWhen, so a failed
        // create ends in onFail with a CommonException, just as in the read calls.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).insertOrderG(CommonUtils.generateRequestBody(data))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(0))
            .subscribe(object : HttpRxObserver<InsertOrderGBean>(mActivity, "insertOrderG", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: InsertOrderGBean?) {
                    dismissProgressDialog()
                    val reStr = Gson().toJson(response)
                    LogUtils.i("--加入订单(立即购买)--", reStr)
                    if (response!!.state == "200") {
                        // The view learns of the new order only here. A non-200 state shows a
                        // toast, and onInsertOrderGSuccess is not called.
                        mView.onInsertOrderGSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * Cart counterpart of insertOrderG. It uses the same InsertOrderGBean type and the same
     * onInsertOrderGSuccess callback, and is not retried either.
     */
    fun insertOrder(iDs: String, addressID: String) {
        // Sends the same keys as getConfirmOrder plus Equipment, so the cart preview and the cart
        // order carry the same IDs and AddressID.
        val UserID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val data: HashMap<String, String> = hashMapOf()
        data["UserID"] = UserID
        data["Equipment"] = "Android"
        data["IDs"] = iDs
        data["AddressID"] = addressID
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).insertOrder(CommonUtils.generateRequestBody(data))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(0))
            .subscribe(object : HttpRxObserver<InsertOrderGBean>(mActivity, "insertOrder", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: InsertOrderGBean?) {
                    dismissProgressDialog()
                    val reStr = Gson().toJson(response)
                    LogUtils.i("--加入订单(购物车购买)--", reStr)
                    if (response!!.state == "200") {
                        // Because this shares onInsertOrderGSuccess with insertOrderG, the view
                        // handles both kinds of created order in one place.
                        mView.onInsertOrderGSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
