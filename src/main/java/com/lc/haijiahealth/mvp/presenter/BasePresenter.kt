/*
 * Sends one parameterless POST through CommonService.postRequest for a MainView. The reply is
 * consumed only to close the progress dialog, or to pass an error message to the view. Nothing
 * from a successful response reaches the view.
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
import com.lc.haijiahealth.constant.CommonService
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.model.BaseResponse
import com.lc.haijiahealth.mvp.view.MainView

import java.util.HashMap

class BasePresenter(view: MainView?, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MainView>(view, activity) {

    fun getPostRequest() {
        // The map stays empty and is passed directly to postRequest, not through
        // CommonUtils.generateRequestBody as the address presenters do.
        val map = HashMap<String, String>()
        RestApi.getInstance().create<CommonService>(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .postRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "getAboutUsInfo", true) {

                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    // On success, only the dialog is dismissed. The BaseResponse is neither
                    // checked for a state nor forwarded.
                    override fun onSuccess(response: BaseResponse?) {
                        dismissProgressDialog()

                    }

                })
    }
}
