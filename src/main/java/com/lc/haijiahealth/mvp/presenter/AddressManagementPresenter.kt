/*
 * Loads, deletes and edits the signed-in user's saved addresses and reports each result to an
 * AddressManagementView. Every method builds a string map that starts with the stored user ID. It
 * sends the map as a request body through CommonService, using the same chain of thread transform,
 * error mapping and retry. Inside the observer, the progress dialog is dismissed before the view
 * is called. A state of "200" routes to a view callback, while any other state shows the server's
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
import com.lc.haijiahealth.mvp.bean.AddressListBean
import com.lc.haijiahealth.mvp.bean.BaseMessageBean
import com.lc.haijiahealth.mvp.view.AddressManagementView
import com.lc.haijiahealth.utils.KVSpUtils

import java.util.HashMap

class AddressManagementPresenter(view: AddressManagementView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
        BaseRxPresenter<AddressManagementView>(view, activity) {

    /**
     * This request sends only UserID and leaves out the Equipment field that the other requests in
     * this presenter include.
     */
    fun getMyAddressList() {
        val userId = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userId
        RestApi.getInstance().create<CommonService>(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getMyAddressList(CommonUtils.generateRequestBody(map))
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<AddressListBean>(mActivity, "getMyAddressList", true) {

                    // When the exception or its message is null, the view receives the string
                    // "null" instead of a readable error.
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    // Success hands the whole content object to onAddressSuccess. A failure reply
                    // reads content.error from that same object, so content is assumed to be
                    // non-null in both branches.
                    override fun onSuccess(response: AddressListBean?) {
                        dismissProgressDialog()
                        val gson = Gson()
                        val jsonStr = gson.toJson(response)
                        LogUtils.i("--获取地址列表--", jsonStr)
                        if (response!!.state == "200") {
                            mView.onAddressSuccess(response.content)
                        } else {
                            ToastUtils.showShort(response.content.error)
                        }
                    }

                })


    }

    /**
     * The deletion succeeds only if the server returns state "200". The view then gets
     * onDeleteSuccess with the server's content.error text.
     */
    fun deleteMyAddress(
        addressID: String
    ) {
        val userId = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userId
        map["Equipment"] = "Android"
        // This request names the address AddressID, while updateAddress uses AddID, so each key
        // has to stay as the matching request expects.
        map["AddressID"] = addressID
        RestApi.getInstance().create<CommonService>(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .deleteMyAddress(CommonUtils.generateRequestBody(map))
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "deleteMyAddress", true) {

                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: BaseMessageBean?) {
                        dismissProgressDialog()
                        val gson = Gson()
                        val jsonStr = gson.toJson(response)
                        LogUtils.i("--删除地址--", jsonStr)
                        if (response!!.state == "200") {
                            mView.onDeleteSuccess(response.content.error)
                        } else {
                            ToastUtils.showShort(response.content.error)
                        }
                    }

                })
    }

    /**
     * The request is built the same way as AddressCompilePresenter.updateAddress, with the same
     * keys, including the spelling "Addresss". The difference is that success is reported through
     * onDeleteSuccess, so the view handles an edit and a delete through one callback.
     */
    fun updateAddress(
            addID: String,
            city: String,
            address: String,
            contacts: String,
            phoneNumber: String,
            isMoRen: String
    ) {
        val userId = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userId
        map["Equipment"] = "Android"
        map["AddID"] = addID
        map["City"] = city
        map["Addresss"] = address
        map["Contacts"] = contacts
        map["PhoneNumber"] = phoneNumber
        map["IsMoRen"] = isMoRen

        RestApi.getInstance().create<CommonService>(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .updateAddress(CommonUtils.generateRequestBody(map))
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "updateAddress", true) {

                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: BaseMessageBean?) {
                        dismissProgressDialog()
                        val gson = Gson()
                        val jsonStr = gson.toJson(response)
                        LogUtils.i("--修改地址--", jsonStr)
                        // The deletion callback is reused here, so a view that refreshes its list
                        // in onDeleteSuccess also refreshes it after an edit.
                        if (response!!.state == "200") {
                            mView.onDeleteSuccess(response.content.error)
                        } else {
                            ToastUtils.showShort(response.content.error)
                        }
                    }


                })
    }


}
