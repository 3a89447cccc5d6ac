/*
 * Backs a search screen with two requests keyed by the user ID stored under ConstantHttp.USER_ID
 * in KVSpUtils. getSouSuoLoad fetches the screen's data for that user and passes it to
 * onLoadSuccess. deleteLiShi asks the server to clear that user's history and reports through
 * onDeleteSuccess. Both use the shared RestApi chain with ExceptionFunc and
 * RetryWhenNetworkException, and both close the progress dialog in each callback. Only a reply
 * whose state is "200" reaches the view; any other reply becomes a toast of content.error.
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
import com.lc.haijiahealth.mvp.bean.SearchLoadBean
import com.lc.haijiahealth.mvp.view.SearchFirstView
import com.lc.haijiahealth.utils.KVSpUtils
import java.util.HashMap

class SearchFirstPresenter(view: SearchFirstView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<SearchFirstView>(view, activity) {
    //获取搜索界面数据
    fun getSouSuoLoad() {
        // The ID is read fresh on every call, so a login or logout between calls changes what is
        // sent.
        var uid = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        // TextUtils.isEmpty is true for both null and "", so with no stored ID the request is sent
        // with UserID "0" instead.
        if (TextUtils.isEmpty(uid)) {
            uid = "0"
        }
        val map = HashMap<String, String>()
        map["UserID"] = uid
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getSouSuoLoad(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<SearchLoadBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<SearchLoadBean>(mActivity, "getSouSuoLoad", true) {
                override fun onFail(e: CommonException?) {//网络垮了就执行这里
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: SearchLoadBean?) {//网络通了就执行这里
                    dismissProgressDialog()
                    // The reply is logged before the state check, so replies that are not "200"
                    // are logged too.
                    LogUtils.i("--搜索界面加载--", Gson().toJson(response))
                    if (response!!.state == "200") {
                        mView.onLoadSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
    //清空历史
    fun deleteLiShi() {
        // This request sends the stored ID as read, without the "0" substitution that
        // getSouSuoLoad applies, and it adds the fixed Equipment value.
        val uid = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = uid
        map["Equipment"] = "Android"
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .deleteLiShi(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<BaseMessageBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "deleteLiShi", true) {
                override fun onFail(e: CommonException?) {//网络垮了就执行这里
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {//网络通了就执行这里
                    dismissProgressDialog()
                    if (response!!.state == "200") {
                        // A "200" reply passes content.error to onDeleteSuccess, so the view shows
                        // whatever message text the server put in that field.
                        mView.onDeleteSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
