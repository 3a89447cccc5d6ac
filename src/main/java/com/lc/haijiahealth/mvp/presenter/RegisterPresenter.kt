/*
 * Sends four requests on behalf of a RegisterView: getVerificationCode, getCompaniesList, register
 * and setUpPassWord. Each method except getCompaniesList first fills a HashMap and turns it into a
 * body with CommonUtils.generateRequestBody. It then calls the matching CommonService endpoint,
 * created by RestApi against ConstantHttp.HTTP_HOST_URL, and subscribes an HttpRxObserver. Both
 * callbacks close the progress dialog first and then report to mView. A reply counts as success
 * only when its state is the string "200"; any other state is shown as a toast of content.error
 * instead of reaching the view.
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
import com.lc.haijiahealth.mvp.bean.CompaniesListBean
import com.lc.haijiahealth.mvp.bean.VerificationCodeBean
import com.lc.haijiahealth.mvp.view.RegisterView
import java.util.HashMap

/**
 * The view and activity go to BaseRxPresenter, which supplies the mView, mActivity and
 * dismissProgressDialog used by every request below.
 */
class RegisterPresenter(view: RegisterView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<RegisterView>(view, activity) {
    /**
     * Sends tel and type to the verification-code endpoint; on a "200" reply the view gets the
     * reply's content through onCodeSuccess.
     */
    fun getVerificationCode(
        tel: String,
        type: String
    ) {
        // The keys are handed to generateRequestBody exactly as written, so their spelling and
        // case (UserName, Type) decide the field names in the request.
        val map = HashMap<String, String>()
        map["UserName"] = tel
        map["Type"] = type

        // onErrorResumeNext swaps an upstream error for the observable that ExceptionFunc returns,
        // and because it comes before retryWhen, the retry logic sees that result rather than the
        // raw error; a retry resubscribes and so repeats the whole request.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getVerificationCode(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<VerificationCodeBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<VerificationCodeBean>(mActivity, "getVerificationCode", true) {
                // When e is null, e?.message.toString() yields the text "null", so the view always
                // receives a non-null string.
                override fun onFail(e: CommonException?) {//网络垮了就执行这里
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: VerificationCodeBean?) {//网络通了就执行这里
                    dismissProgressDialog()
                    // state is compared as a string, so a reply whose state is anything other than
                    // exactly "200" falls to the toast branch.
                    if (response!!.state == "200") {
                        mView.onCodeSuccess(response.content)
                    } else {
                        ToastUtils.showShort(response.content.error)
                        LogUtils.e("---!!!!200---")
                    }
                }
            })
    }

    //获取企业列表
    fun getCompaniesList() {
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getCompaniesList()
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<CompaniesListBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<CompaniesListBean>(mActivity, "getCompaniesList", true) {
                override fun onFail(e: CommonException?) {//网络垮了就执行这里
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: CompaniesListBean?) {//网络通了就执行这里
                    dismissProgressDialog()
                    if (response!!.state == "200") {
                        mView.onCompaniesSuccess(response.content)
                        // The company list is logged as JSON only after the view has been handed
                        // the content.
                        LogUtils.i("--获取企业列表--", Gson().toJson(response.content.list))

                    } else {
                        ToastUtils.showShort(response.content.error)
                        LogUtils.e("---!!!!200---")
                    }
                }
            })
    }

    /*
    注册
     */
    fun register(
        tel: String,
        password: String,
        verCode: String,
        identificationCode: String,
        corporateName: String,
        corporateID: String,
        regType: String
    ) {
        // Unlike the verification-code request, this body also carries the code the user typed
        // (verCode), the company fields and an Equipment value.
        val map = HashMap<String, String>()
        map["UserName"] = tel
        map["PassWord"] = password
        map["verCode"] = verCode
        map["identificationCode"] = identificationCode
        map["CorporateName"] = corporateName
        map["CorporateID"] = corporateID
        map["RegType"] = regType
        // Equipment is fixed to "Android" for every registration, whatever the caller passes.
        map["Equipment"] = "Android"

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .register(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<BaseMessageBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "register", true) {
                override fun onFail(e: CommonException?) {//网络垮了就执行这里
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {//网络通了就执行这里
                    dismissProgressDialog()
                    if (response!!.state == "200") {
                        // The view gets fixed text rather than anything from the reply, so a "200"
                        // reply's content is not used.
                        mView.onRegisterSuccess("注册成功")
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
    /*
  修改
   */
 fun setUpPassWord(
        tel: String,
        password: String,
        verCode: String,
        identificationCode: String
    ) {
        // The new password travels under PassWordN, not the PassWord key used by register, while
        // UserName, verCode and identificationCode keep the same keys.
        val map = HashMap<String, String>()
        map["UserName"] = tel
        map["PassWordN"] = password
        map["verCode"] = verCode
        map["identificationCode"] = identificationCode
        map["Equipment"] = "Android"

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .setUpPassWord(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<BaseMessageBean>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean>(mActivity, "setUpPassWord", true) {
                override fun onFail(e: CommonException?) {//网络垮了就执行这里
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {//网络通了就执行这里
                    dismissProgressDialog()
                    if (response!!.state == "200") {
                        // The same onRegisterSuccess callback is reused here and only the message
                        // text differs, so the view cannot tell the two requests apart except by
                        // that text.
                        mView.onRegisterSuccess("修改成功")
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }


}
