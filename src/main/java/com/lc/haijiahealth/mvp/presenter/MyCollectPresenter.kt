/*
 * Lists and removes the current user's collected items through CommonService, with each request
 * built from a form map that starts with the stored UserID. Replies go through the same ioToMain,
 * ExceptionFunc and retry chain and arrive in an HttpRxObserver, which dismisses the progress
 * dialog before anything else. A "200" state hands the list or the content's error text to
 * MyCollectView, and other states show that error as a toast.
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
import com.lc.haijiahealth.mvp.bean.SubscribeListBean
import com.lc.haijiahealth.mvp.view.MyCollectView
import com.lc.haijiahealth.utils.KVSpUtils

/**
 * 我的收藏
 */
class MyCollectPresenter(view: MyCollectView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<MyCollectView>(view, activity) {

    /**
     * 收藏列表，分页
     */
    fun getMyCollection(page: Int) {
        val map: MutableMap<String, String> = HashMap()
        map["UserID"] = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        // Page is sent as its decimal string, e.g. page 2 becomes "2"; the caller keeps the page
        // count.
        map["Page"] = page.toString()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getMyCollection(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<SubscribeListBean>(mActivity, "getMyCollection", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A null exception reaches the view as the text "null".
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: SubscribeListBean?) {
                    dismissProgressDialog()
                    // The log runs before the state check, so failed replies are logged too, and
                    // Gson writes a null response as "null".
                    LogUtils.i("--我的收藏--", Gson().toJson(response))
                    // The !! then throws NullPointerException for a null response.
                    if (response!!.state == "200") {
                        mView.onCollectListSuccess(response.content.list)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * 取消收藏
     */
    fun updateUserCollection(newsID: String) {
        val map: MutableMap<String, String> = HashMap()
        map["UserID"] = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        // Equipment is fixed to "Android" and IsCollection to "0", so this method only ever sends
        // that one flag value for the given NewsID.
        map["Equipment"] = "Android"
        map["NewsID"] = newsID
        map["IsCollection"] = "0"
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
                    LogUtils.i("--取消收藏--", Gson().toJson(response))
                    if (response!!.state == "200") {
                        // On success the view gets the content's error field as its message text.
                        mView.onCollectionSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
