/*
 * Loads the stored user's service team list and the detail for one ServiceUserID, both reporting
 * to a MainView. Each method builds a map with UserID, plus ServiceUserID for the detail. It sends
 * the map as a generated request body to its CommonService endpoint through the same IO-to-main,
 * ExceptionFunc and retry chain. Both success paths pass response.content to mView.onSuccess, so
 * one callback name receives both kinds of content. Transport errors go to mView.onFail and
 * non-"200" states go to a toast.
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
import com.lc.haijiahealth.mvp.bean.ServiceTeamDetailBean
import com.lc.haijiahealth.mvp.bean.ServiceTeamListBean
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.KVSpUtils

class ServiceTeamListPresenter(view: MainView?, activity: BaseRxActivity<*>?):BaseRxPresenter<MainView>(view, activity){

    /**
     * Takes no parameters, so the list is scoped only by the UserID read from KVSpUtils at call
     * time.
     */
    fun getServiceTeamList(){
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String,String>()
        map["UserID"] = userID

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getServiceTeamList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<ServiceTeamListBean?>(mActivity,"getServiceTeamList",true){
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // Either a null exception or a null message produces the text "null" for the
                    // view.
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: ServiceTeamListBean?) {
                    dismissProgressDialog()
                    var json = Gson().toJson(response)
                    LogUtils.i("--获取服务团队--",json)

                    // Only the exact string "200" counts as success. Any other state leaves the
                    // view untouched and reads content.error, so content must be present in
                    // failure replies too.
                    if (response!!.state == "200"){
                        mView.onSuccess(response.content)
                    }else{
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * serviceUserID is sent under ServiceUserID alongside the stored UserID.
     */
    fun getServiceTeamDetail(serviceUserID : String){
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String,String>()
        map["UserID"] = userID
        map["ServiceUserID"] = serviceUserID

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getServiceTeamDetail(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<ServiceTeamDetailBean?>(mActivity,"getServiceTeamDetail",true){
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: ServiceTeamDetailBean?) {
                    dismissProgressDialog()
                    var json = Gson().toJson(response)
                    LogUtils.i("--获取服务团队详情--",json)

                    if (response!!.state == "200"){
                        // This is the same onSuccess used for the list, so the view tells the two
                        // results apart only by the content it receives.
                        mView.onSuccess(response.content)
                    }else{
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }
}
