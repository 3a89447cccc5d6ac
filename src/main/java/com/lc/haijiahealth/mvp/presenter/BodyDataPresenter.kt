/*
 * Sends one screen's body-data requests to the server and passes the results to a BodyDataView.
 * Each of the five methods builds a string map of form fields and turns it into a request body
 * with CommonUtils. It then calls the matching CommonService endpoint and subscribes with an
 * HttpRxObserver tied to mActivity. A reply whose state is "200" goes to a view callback; any
 * other state is only shown as a toast, and request errors reach mView.onFail. The class holds no
 * state beyond the view and activity kept by BaseRxPresenter, so no call here depends on an
 * earlier one.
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
import com.lc.haijiahealth.mvp.bean.BodyDataListBean
import com.lc.haijiahealth.mvp.bean.CompaniesListBean
import com.lc.haijiahealth.mvp.view.BodyDataView

class BodyDataPresenter(view: BodyDataView?, activity: BaseRxActivity<out BaseRxPresenter<*>>?) :
    BaseRxPresenter<BodyDataView>(view, activity) {

    //获取身体数据
    fun getBodyDataList(userId: String) {

        var jsonObject = HashMap<String, String>()
        jsonObject["UserID"] = userId
        var body = CommonUtils.generateRequestBody(jsonObject)
        // A new service is created from the host URL on every call. onErrorResumeNext comes before
        // retryWhen, so the retry step sees errors after ExceptionFunc has mapped them. Each retry
        // resubscribes the whole upstream chain and sends the request again.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getBodyDataList(body)
            .compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2)).subscribe(object : HttpRxObserver<BodyDataListBean>(
                mActivity,
                "getBodyDataList", true
            ) {

                // The dialog is closed first so it never outlives a failure. If e or its message
                // is null, Kotlin's toString on a nullable value yields the text "null", so the
                // view receives the word "null".
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BodyDataListBean?) {
                    dismissProgressDialog()
                    // The whole reply is serialized again only for this log line, and a new Gson
                    // instance is built on every reply.
                    val json = Gson().toJson(response)
                    LogUtils.i("--身体数据加载--", json)

                    // Only the exact string "200" counts as success. The !! requires a non-null
                    // response and throws otherwise, after the dialog is already dismissed. On any
                    // other state, content.error is toasted and the view gets neither onSuccess
                    // nor onFail.
                    if (response!!.state == "200") {
                        mView.onSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    //获取身体数据添加类型列表
    fun getBodyDataAddList(userId: String) {

        var jsonObject = HashMap<String, String>()
        jsonObject["UserID"] = userId
        var body = CommonUtils.generateRequestBody(jsonObject)
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getBodyDataAddList(body)
            .compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<CompaniesListBean>(
                mActivity,
                "getBodyDataAddList", true
            ) {

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: CompaniesListBean?) {
                    dismissProgressDialog()
                    val json = Gson().toJson(response)
                    LogUtils.i("--身体数据添加加载--", json)

                    if (response!!.state == "200") {
                        // Only content.list is handed to onBodyTypeSuccess; the rest of content is
                        // dropped once the state check passes.
                        mView.onBodyTypeSuccess(response.content.list)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    //插入身体数据
    fun insertBodyDataAdd(biID: String, biValue: String, userId: String) {

        var jsonObject = HashMap<String, String>()
        jsonObject["UserID"] = userId
        // Equipment is always the literal "Android". BiID and BiValue are sent exactly as the
        // caller passes them, with no checks, so empty strings go out unchanged.
        jsonObject["Equipment"] = "Android"
        jsonObject["BiID"] = biID
        jsonObject["BiValue"] = biValue
        var body = CommonUtils.generateRequestBody(jsonObject)
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .insertBodyDataAdd(body)
            .compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(
                mActivity,
                "insertBodyDataAdd", true
            ) {

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    val json = Gson().toJson(response)
                    LogUtils.i("--身体数据添加--", json)
                    if (response!!.state == "200") {
                        // On success the view gets the content.error string, not data.
                        // updateBodyData calls this same onBodyAddSuccess, so this callback alone
                        // does not tell an insert from an update.
                        mView.onBodyAddSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    //修改身体数据
    fun updateBodyData(alterValue: String, userId: String) {

        var jsonObject = HashMap<String, String>()
        jsonObject["UserID"] = userId
        jsonObject["Equipment"] = "Android"
        // Unlike insertBodyDataAdd, this map carries no BiID; AlterValue is the only field besides
        // UserID and Equipment.
        jsonObject["AlterValue"] = alterValue

        var body = CommonUtils.generateRequestBody(jsonObject)
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .updateBodyData(body)
            .compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(
                mActivity,
                "updateBodyData", true
            ) {

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    val json = Gson().toJson(response)
                    LogUtils.i("--身体数据修改--", json)
                    if (response!!.state == "200") {
                        mView.onBodyAddSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    //删除身体数据
    fun deleteUserBodyIndex(id: String, userId: String) {

        var jsonObject = HashMap<String, String>()
        jsonObject["UserID"] = userId
        jsonObject["Equipment"] = "Android"
        // The id argument is sent under the BiID key, the same key insertBodyDataAdd uses for its
        // biID parameter.
        jsonObject["BiID"] = id

        var body = CommonUtils.generateRequestBody(jsonObject)
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .deleteUserBodyIndex(body)
            .compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(
                mActivity,
                "deleteUserBodyIndex", true
            ) {

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    val json = Gson().toJson(response)
                    LogUtils.i("--身体数据删除--", json)
                    if (response!!.state == "200") {
                        // As with insert and update, the view receives content.error as its
                        // success text.
                        mView.onDeleteSuccess(response.content.error)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

}
