/*
 * Looks up chat user details for a MainView by token. Both methods send their argument under the
 * TxyToken key through the shared request, error-mapping and retry chain. They differ in endpoint
 * and in what reaches onSuccess: the whole content object, or only its regType. Unlike the other
 * presenters, a state other than "200" is reported through mView.onFail with a fixed string
 * resource instead of a toast.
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
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.CommonService
import com.lc.haijiahealth.constant.CommonUtils
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.GetUserInfoByTokenBean
import com.lc.haijiahealth.mvp.view.MainView

class ChatUserInfoPresenter(view: MainView?, activity: BaseRxActivity<out BaseRxPresenter<*>>?) :
    BaseRxPresenter<MainView>(view, activity) {

    //获取用户信息
    fun getChartUserInfo(userId: String) {

        var jsonObject = HashMap<String, String>()
        // The value of the userId parameter is sent under TxyToken, not UserID.
        jsonObject["TxyToken"] = userId
        var body = CommonUtils.generateRequestBody(jsonObject)
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getChartUserInfo(body)
            .compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<GetUserInfoByTokenBean>(mActivity, "getChartUserInfo", true) {

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: GetUserInfoByTokenBean?) {
                    dismissProgressDialog()
                    if (response!!.state == "200") {
                        mView.onSuccess(response.content)
                    } else {
                        // Any state other than "200" is replaced by the same network-error
                        // resource text, whatever the server sent. So onFail here carries either
                        // an exception message or this string.
                        mView.onFail(mContext.getString(R.string.network_error_please_check_and_try_again))
                    }
                }
            })
    }

    //查询点击状态，成功时返回 regType
    fun getCheckClick(id: String) {

        var jsonObject = HashMap<String, String>()
        // id goes under the same TxyToken key as in getChartUserInfo, so both lookups take the
        // same kind of value.
        jsonObject["TxyToken"] = id
        var body = CommonUtils.generateRequestBody(jsonObject)
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getCheckClick(body)
            .compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<GetUserInfoByTokenBean>(mActivity, "getCheckClick", true) {

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: GetUserInfoByTokenBean?) {
                    dismissProgressDialog()
                    if (response!!.state == "200") {
                        // Only regType is forwarded, so the same onSuccess callback receives a
                        // different value here than from getChartUserInfo.
                        mView.onSuccess(response.content.regType)
                    } else {
                        mView.onFail(mContext.getString(R.string.network_error_please_check_and_try_again))
                    }
                }
            })
    }
}
