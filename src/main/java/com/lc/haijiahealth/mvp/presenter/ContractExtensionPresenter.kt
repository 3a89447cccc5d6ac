/*
 * Loads one page of renewal entries for the current user and passes them to a
 * ContractExtensionView. getXuYueList builds a form map from the stored user ID and the page
 * number. It sends the map through CommonService on RestApi and receives the result in an
 * HttpRxObserver. Each callback closes the progress dialog first. It then hands the list to the
 * view, shows a toast for a non-200 state, or reports the failure message.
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
import com.lc.haijiahealth.mvp.bean.XuYueListBean
import com.lc.haijiahealth.mvp.view.ContractExtensionView
import com.lc.haijiahealth.utils.KVSpUtils

import java.util.HashMap

class ContractExtensionPresenter constructor(view: ContractExtensionView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<ContractExtensionView>(view, activity) {

    /**
     * 获取续约列表
     */
    fun getXuYueList(page: Int) {
        val User_Id = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map: MutableMap<String, String> = HashMap()
        map["UserID"] = User_Id
        // The page number is sent as text, so page 3 goes out as "3"; no range check is made here.
        map["Page"] = page.toString()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getXuYueList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<XuYueListBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<XuYueListBean>(mActivity, "getXuYueList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: XuYueListBean?) {
                    dismissProgressDialog()
                    val json = Gson().toJson(response)
                    LogUtils.i("--获取续约商品列表--", json)
                    // State is compared as the string "200"; any other state only shows
                    // content.error as a toast, and the view gets neither onListSuccess nor
                    // onFail.
                    if (response!!.state == "200"){
                        mView.onListSuccess(response.content.list)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
