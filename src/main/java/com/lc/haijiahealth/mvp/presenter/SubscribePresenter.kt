/*
 * Drives the subscription screen through a SubscribeView. It loads subscription types and a paged
 * subscription list, and it sends subscribe and collection toggles. Each method reads the user ID
 * from KVSpUtils under ConstantHttp.USER_ID and builds a string map. It wraps that map with
 * CommonUtils.generateRequestBody and posts it through a CommonService call with the same chain of
 * ioToMain, ExceptionFunc and RetryWhenNetworkException. Each response is logged as Gson JSON, and
 * a "200" state leads to a view callback. Any other state only shows content.error as a toast, and
 * transport failures reach mView.onFail.
 */
package com.lc.haijiahealth.mvp.presenter

import android.text.TextUtils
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
import com.lc.haijiahealth.mvp.bean.SubscribeListBean
import com.lc.haijiahealth.mvp.bean.SubscribeTypeBean
import com.lc.haijiahealth.mvp.view.SubscribeView
import com.lc.haijiahealth.utils.KVSpUtils

 /**
 * 订阅列表
 * */
class SubscribePresenter(view: SubscribeView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<SubscribeView>(view, activity) {

    fun getSubTypeList(){
        // The stored ID is sent exactly as read, with no replacement when it is empty.
        val UserID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map: MutableMap<String, String> = HashMap()
        map["UserID"] = UserID
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getSubTypeList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<SubscribeTypeBean>(mActivity, "getSubTypeList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // If e or its message is null, the view gets the string "null".
                    mView.onFail(e?.message.toString())
                }
                override fun onSuccess(response: SubscribeTypeBean?) {
                    dismissProgressDialog()
                    val json: String = Gson().toJson(response)
                    LogUtils.i("--获取订阅分类--",json)
                    // !! makes a null body throw NullPointerException rather than reach either
                    // branch.
                    if (response!!.state == "200") {
                        mView.onTypeListSuccess(response.content.list)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    fun getSubscribeList(page:Int){
        var UserID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        // TextUtils.isEmpty is true for both null and "", so with no stored ID the request still
        // goes out, carrying UserID "0".
        if (TextUtils.isEmpty(UserID)){
            UserID="0"
        }
        val map: MutableMap<String, String> = HashMap()
        map["UserID"] = UserID
        // Page numbers are sent as text, for example page 2 becomes "2".
        map["Page"] = page.toString()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getSubscribeList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<SubscribeListBean>(mActivity, "getSubscribeList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }
                override fun onSuccess(response: SubscribeListBean?) {
                    dismissProgressDialog()
                    val json: String = Gson().toJson(response)
                    LogUtils.i("--获取订阅列表--",json)
                    if (response!!.state == "200") {
                        mView.onSubscribeListSuccess(response.content.list)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    fun updateUserSubscribe(typeID:String,isSubscribe:String){
        // Unlike getSubscribeList, this method applies no "0" substitute, so an empty stored ID is
        // sent as it is.
        var UserID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map: MutableMap<String, String> = HashMap()
        map["UserID"] = UserID
        // Equipment is a fixed "Android" for every toggle request.
        map["Equipment"] = "Android"
        map["TypeID"] = typeID
        // isSubscribe is forwarded verbatim as a string, and the method neither checks nor
        // converts its value.
        map["IsSubscribe"] = isSubscribe
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).updateUserSubscribe(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "updateUserSubscribe", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }
                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    val json: String = Gson().toJson(response)
                    LogUtils.i("--订阅操作--",json)
                    if (response!!.state == "200") {
                        // On success the view receives content.error, so the server's message
                        // field is passed along as the confirmation text.
                        mView.onSubscribeSuccess(response.content.error)
                    } else {
                        // A rejected request shows the server's message; the view gets no
                        // callback, so it keeps the state it had.
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    fun updateUserCollection(newsID:String,isCollection:String){
        // The user ID is read fresh from KVSpUtils on every call, so a changed stored ID applies
        // to the next toggle.
        var UserID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map: MutableMap<String, String> = HashMap()
        map["UserID"] = UserID
        map["Equipment"] = "Android"
        map["NewsID"] = newsID
        // isCollection is sent unchanged, like isSubscribe above.
        map["IsCollection"] = isCollection
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).updateUserCollection(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "updateUserCollection", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }
                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    val json: String = Gson().toJson(response)
                    LogUtils.i("--收藏操作--",json)
                    if (response!!.state == "200") {
                        // As in updateUserSubscribe, the success callback carries the text in
                        // content.error.
                        mView.onCollectionSuccess(response.content.error)
                    } else {
                        // A failure shows the server's message, with no view callback.
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
