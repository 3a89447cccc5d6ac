/*
 * Loads home screen data, checks the app version and sets a news item's collection flag for a
 * HomeView. Each method builds a string map (getBBH sends none) and turns it into a body with
 * CommonUtils.generateRequestBody. It then calls the matching CommonService endpoint on
 * ConstantHttp.HTTP_HOST_URL through the same Rx chain and reports through an HttpRxObserver. The
 * user id comes from KVSpUtils under ConstantHttp.USER_ID, which LoginPresenter.login writes.
 * Every success handler first dismisses the progress dialog, then treats only a state of "200" as
 * success.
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
import com.lc.haijiahealth.mvp.bean.HomeInfoBean
import com.lc.haijiahealth.mvp.bean.UpdateAppBean
import com.lc.haijiahealth.mvp.view.HomeView
import com.lc.haijiahealth.utils.KVSpUtils

class HomePresenter(view: HomeView, activity: BaseRxActivity<*>) : BaseRxPresenter<HomeView>(view, activity) {

    /*
       获取首页消息
    */
    fun getHomeInfo() {
        var user_id = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        // An empty stored id is replaced, so with nothing saved under USER_ID the body carries
        // UserID="0" rather than an empty string.
        user_id = if (TextUtils.isEmpty(user_id)) "0" else user_id

        val map = HashMap<String, String>()
        map["UserID"] = user_id
        val body = CommonUtils.generateRequestBody(map)
        RestApi.getInstance()
            .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getHomeInfo(body)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<HomeInfoBean>(mActivity, "getHomeInfo", true) {
                // The view gets the exception message as text; for a null exception,
                // e?.message.toString() yields the text "null".
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: HomeInfoBean?) {
                    dismissProgressDialog()
                    // Only a state of exactly "200" counts as success, and content is turned into
                    // JSON only for the log before it goes to onSuccess. Any other state shows
                    // content.error as a short toast and never notifies the view.
                    if (response!!.state == "200") {
                        val json = Gson().toJson(response.content)
                        LogUtils.i("--首页接口--", json)
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            } )
    }

    /*
      获取版本号
   */
    fun getBBH() {
        // Sends no request body. The result goes to onUpdateAppSuccess.
        RestApi.getInstance()
            .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getBBH()
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<UpdateAppBean>(mActivity, "getBBH", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: UpdateAppBean?) {
                    dismissProgressDialog()
                    // This uses the same "200" rule as getHomeInfo, so onUpdateAppSuccess fires
                    // only for that state; other states end in a toast with no view call.
                    if (response!!.state == "200") {
                        val json = Gson().toJson(response.content)
                        LogUtils.i("--获取版本号--", json)
                        mView.onUpdateAppSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            } )
    }


    /*
       收藏操作
    */
    fun updateUserCollection(newsID: String, isCollection: String) {
        // Unlike getHomeInfo, the stored id is sent exactly as read, with no "0" substitution.
        val user_id = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = user_id
        // Equipment is fixed to "Android", while NewsID and IsCollection are passed through
        // unchanged, so the caller decides the string values sent.
        map["Equipment"] = "Android"
        map["NewsID"] = newsID
        map["IsCollection"] = isCollection
        val body = CommonUtils.generateRequestBody(map)
        RestApi.getInstance()
            .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .updateUserCollection(body)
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
                    // The whole response, not just content, is logged, and this happens before the
                    // state check, so non-200 replies are logged too.
                    val json = Gson().toJson(response)
                    LogUtils.i("--收藏操作--", json)
                    // On "200" the view receives content.error as its message text. Any other
                    // state only writes an error log, so the user sees no toast here.
                    if (response!!.state == "200") {
                        mView.onCollectionSuccess(response.content.error)
                    } else {
                        LogUtils.e("---!!!!200---")
                    }
                }
            } )
    }
}
