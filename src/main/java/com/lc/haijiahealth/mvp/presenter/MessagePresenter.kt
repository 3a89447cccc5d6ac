/*
 * Loads paged message lists and deletes single messages for a MessageView. Both methods read the
 * user id from KVSpUtils, turn a string map into a request body, call the matching CommonService
 * endpoint and report through an HttpRxObserver. A reply counts as success only when state is
 * "200"; otherwise content.error is shown as a toast. In both methods the full response is logged
 * with Gson before that check.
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
import com.lc.haijiahealth.mvp.bean.MessageListBean
import com.lc.haijiahealth.mvp.view.MessageView
import com.lc.haijiahealth.utils.KVSpUtils

class MessagePresenter(view: MessageView, activity: BaseRxActivity<*>) : BaseRxPresenter<MessageView>(view, activity) {

    /*
       获取消息列表
    */
    fun getMessageList(page:Int) {
        val user_id = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = user_id
        // The page number is sent as text, so page 3 becomes Page="3". There is no range check, so
        // 0 or negative values reach the server unchanged.
        map["Page"] = page.toString()
        val body = CommonUtils.generateRequestBody(map)
        RestApi.getInstance()
            .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMessageList(body)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<MessageListBean>(mActivity, "getMessageList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: MessageListBean?) {
                    dismissProgressDialog()
                    val json = Gson().toJson(response)
                    LogUtils.i("--消息列表--", json)
                    if (response!!.state == "200") {
                        // Only content.list is passed on, so the view gets the items without the
                        // other content fields.
                        mView.onListSuccess(response.content.list)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            } )
    }

    /*
       删除单个消息
    */
    fun deleteMessage(id: String) {
        val user_id = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = user_id
        map["Equipment"] = "Android"
        // The message to delete is identified by NewsID, the same key updateUserCollection uses
        // for a news item, and Equipment is again fixed to "Android".
        map["NewsID"] = id

        val body = CommonUtils.generateRequestBody(map)
        RestApi.getInstance()
            .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .deleteMessage(body)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "getMessageList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // As in the other presenters, a null exception reaches the view as the text
                    // "null".
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    val json = Gson().toJson(response)
                    LogUtils.i("--删除消息--", json)
                    if (response!!.state == "200") {
                        // On success the view gets content.error as its message text, the same
                        // field the else branch shows as a toast.
                        mView.onDeleteSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            } )
    }

}
