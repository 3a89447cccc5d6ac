/*
 * Loads paged article lists and sets or clears an article's collected state, reporting results to
 * a MainView. Each method fills a string map, converts it to a request body and subscribes through
 * the same transformer, error-mapping and retry chain. The observer dismisses the progress dialog
 * before any view callback or toast. getPublicNewsList sends only the page. getUserNewsList and
 * updateUserCollection also send the user ID read from KVSpUtils at call time.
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
import com.lc.haijiahealth.mvp.bean.PublicNewsListBean
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.KVSpUtils

/**
 * Presenter for the health knowledge lists. Both list methods deliver PublicNewsListBean content
 * through the same MainView.onSuccess, so the view cannot tell the two lists apart by callback.
 */
class PublicHealthKnowledgePresenter: BaseRxPresenter<MainView> {

    constructor(
        view: MainView?,
        activity: BaseRxActivity<out BaseRxPresenter<*>>?
    ) : super(view, activity) {
    }

    /**
     * The page is sent as decimal text, so page 2 becomes "2". No bound is checked here, and zero
     * or negative values reach the server as given.
     */
    fun getPublicNewsList(page: Int) {
        val map = HashMap<String, String>()
        map["Page"] = page.toString()
        // Because retryWhen follows onErrorResumeNext, a retried attempt resubscribes to this
        // service call and sends the same page request again.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getPublicNewsList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<PublicNewsListBean>(mActivity, "getPublicNewsList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A null exception or null message reaches the view as the text "null".
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: PublicNewsListBean?) {
                    dismissProgressDialog()
                    LogUtils.i("--获取公共健康知识接口--", Gson().toJson(response))
                    // Only the exact string "200" is success. The !! makes a null response throw
                    // first.
                    if (response!!.state == "200") {
                        mView.onSuccess(response.content)
                    } else {
                        // For any other state the view receives no callback, only the toast.
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }


    /**
     * Page handling matches getPublicNewsList, but the body also carries UserID, so the stored ID
     * must be present before calling.
     */
    fun getUserNewsList(page: Int) {
        val user_id = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = user_id
        map["Page"] = page.toString()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getUserNewsList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<PublicNewsListBean>(mActivity, "getUserNewsList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: PublicNewsListBean?) {
                    dismissProgressDialog()
                    LogUtils.i("--获取会员专享接口--", Gson().toJson(response))
                    if (response!!.state == "200") {
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * Collects or uncollects an article; the reply's message reaches the view's onSuccess as a String.
     */
    fun updateUserCollection(newsID: String, isCollection: String) {
        val map = HashMap<String, String>()
        map["UserID"] = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        // Equipment is set by this method alone in this class.
        map["Equipment"] = "Android"
        map["NewsID"] = newsID
        // isCollection is forwarded as text unchanged, so the caller supplies the value the server
        // expects for collecting versus uncollecting.
        map["IsCollection"] = isCollection
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .updateUserCollection(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<BaseMessageBean>(mActivity, "updateUserCollection", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    LogUtils.i("--收藏操作--", Gson().toJson(response))
                    if (response!!.state == "200") {
                        // content.error holds the server's message on success as well as failure,
                        // so it is the text passed here.
                        mView.onSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
