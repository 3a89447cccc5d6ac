/*
 * Runs a keyword search within a label and changes a news item's collection flag for the stored
 * user, reporting to a SearchResultView. Each method reads the user ID from KVSpUtils, builds a
 * string map and turns it into a request body with CommonUtils.generateRequestBody. It then calls
 * the matching CommonService endpoint and chains IO-to-main threading, ExceptionFunc and
 * RetryWhenNetworkException(2). The HttpRxObserver callbacks dismiss the progress dialog before
 * touching the view. Transport failures go to mView.onFail, while a server state other than "200"
 * is only shown as a toast.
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
import com.lc.haijiahealth.mvp.view.SearchResultView
import com.lc.haijiahealth.utils.KVSpUtils

class SearchResultPresenter(view: SearchResultView?, activity: BaseRxActivity<*>?) : BaseRxPresenter<SearchResultView>(view, activity){

    /**
     * labelID and keyWords are sent exactly as given, with no trimming or empty check, so an empty
     * keyword string is still sent.
     */
    fun getSouSuoList(labelID: String,keyWords : String){
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userID
        map["LabelID"] = labelID
        map["KeyWords"] = keyWords
        // retryWhen sits after onErrorResumeNext, so it receives whatever error the ExceptionFunc
        // stream emits rather than the raw one.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getSouSuoList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object: HttpRxObserver<PublicNewsListBean>(mActivity,"getSouSuoList",true){
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // If the exception or its message is null, the view receives the literal text
                    // "null", because toString() is called on the nullable result.
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: PublicNewsListBean?) {
                    dismissProgressDialog()
                    // The response is serialized only to feed the log line, and a new Gson is
                    // built on every callback.
                    var json = Gson().toJson(response)
                    LogUtils.i("--搜索界面加载--",json)
                    // State is compared as a string, so only exactly "200" succeeds and "0200"
                    // would fall to the toast. A null response throws at the !! after the dialog
                    // is already dismissed.
                    if (response!!.state == "200"){
                        mView.onSuccess(response.content.list)
                    }else{
                        // The view gets no callback here, so any results it already shows stay on
                        // screen.
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * 修改收藏状态
     */
    fun updateUserCollection(newsID: String,isCollection : String){
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userID
        // Unlike the search request, this body also carries Equipment fixed to "Android".
        map["Equipment"] = "Android"
        map["NewsID"] = newsID
        map["IsCollection"] = isCollection
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).updateUserCollection(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity,"updateUserCollection",true){
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    var json = Gson().toJson(response)
                    LogUtils.i("--收藏操作--",json)

                    // On a non-200 state the view gets no callback, so it keeps its old collection
                    // state, and the server's message is shown.
                    if (response!!.state == "200"){
                        // The view is handed content.error as its text even on success.
                        mView.onCollectionSuccess(response.content.error)
                    }else{
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
        }
}
