/*
 * Sends the requests for a health-knowledge article detail page: loading the article, sending a
 * like and posting a comment. Each method reads the stored user id through KVSpUtils and puts it
 * in a HashMap with its other fields. CommonUtils.generateRequestBody turns the map into the body,
 * which goes to CommonService at ConstantHttp.HTTP_HOST_URL. The Rx chain is the same in each:
 * TransformUtils.ioToMain, error mapping with ExceptionFunc, retryWhen with
 * RetryWhenNetworkException(2), then an HttpRxObserver. Every callback first dismisses the
 * progress dialog, then sends a state of "200" to a view method and shows any other state's
 * content.error as a toast.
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
import com.lc.haijiahealth.mvp.bean.HealthKnowledgeWebViewBean
import com.lc.haijiahealth.mvp.view.HealthKnowledgeWebViewView
import com.lc.haijiahealth.utils.KVSpUtils

import java.util.HashMap

//健康知识webview详情
class HealthKnowledgeWebViewPresenter(view: HealthKnowledgeWebViewView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<HealthKnowledgeWebViewView>(view, activity) {

    /**
     * Loads one article by newsID; the user id is not a parameter, so the request carries whatever
     * is saved under ConstantHttp.USER_ID at call time.
     */
    fun getNewShow(newsID: String) {
        val userId = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["NewsID"] = newsID
        map["UserID"] = userId
        // retryWhen comes after onErrorResumeNext, so it only sees errors that leave the
        // ExceptionFunc stage, and each retry resubscribes the whole upstream, which sends the
        // request again.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getNewShow(CommonUtils.generateRequestBody(map))
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc<HealthKnowledgeWebViewBean>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<HealthKnowledgeWebViewBean>(mActivity, "getNewShow", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        // When e is null, e?.message is null and toString() on it gives the string
                        // "null", so the view always gets a non-null message.
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: HealthKnowledgeWebViewBean?) {
                        dismissProgressDialog()
                        // state is compared as a string: "200" passes content to the view, while
                        // any other value, such as "500", only shows content.error as a toast and
                        // calls no view method.
                        if (response!!.state == "200") {
                            val json = Gson().toJson(response.content)
                            LogUtils.i("--文章详情接口--", json)
                            mView.onSuccess(response.content)
                        } else {
                            ToastUtils.showShort(response.content.error)
                        }
                    }
                })
    }

    /**
     * Sends a like for newsID; isDianZan is passed on unchanged as a string, while IsType is
     * always "1" and Equipment always "Android" for this call.
     */
    fun dianZan(newsID: String, isDianZan: String) {
        val userId = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["NewsID"] = newsID
        map["UserID"] = userId
        map["IsDianZan"] = isDianZan
        map["IsType"] = "1"
        map["Equipment"] = "Android"
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .dianZan(CommonUtils.generateRequestBody(map))
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc<BaseMessageBean>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "dianZan", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: BaseMessageBean?) {
                        dismissProgressDialog()
                        if (response!!.state == "200") {
                            val json = Gson().toJson(response.content)
                            LogUtils.i("--点赞接口--", json)
                            // On success the view gets only content.error, the same field that the
                            // failure branch shows as a toast, not the whole content.
                            mView.onDianZanSuccess(response.content.error)
                        } else {
                            ToastUtils.showShort(response.content.error)
                        }
                    }
                })
    }

    /**
     * Posts the comment text nContent for newsID with Equipment fixed to "Android"; nContent is
     * not checked, so an empty string is sent as it is.
     */
    fun insertEva(newsID: String, nContent: String) {
        val userId = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["NewsID"] = newsID
        map["UserID"] = userId
        map["nContent"] = nContent
        map["Equipment"] = "Android"
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .insertEva(CommonUtils.generateRequestBody(map))
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc<BaseMessageBean>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "insertEva", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: BaseMessageBean?) {
                        dismissProgressDialog()
                        if (response!!.state == "200") {
                            val json = Gson().toJson(response.content)
                            LogUtils.i("--评论接口--", json)
                            // As with likes, success passes only content.error to
                            // onInsertEvaSuccess.
                            mView.onInsertEvaSuccess(response.content.error)
                        } else {
                            ToastUtils.showShort(response.content.error)
                        }
                    }
                })
    }
}
