/*
 * Loads the shop page's banners and category types for a ThirdlyView. Both methods call a
 * no-argument CommonService endpoint on ConstantHttp.HTTP_HOST_URL and pass the reply through
 * ioToMain, ExceptionFunc and RetryWhenNetworkException before an HttpRxObserver handles it. Each
 * callback first dismisses the progress dialog, then logs the reply as Gson JSON. A "200" state
 * sends content.list to the matching view callback, and anything else toasts content.error. The
 * two requests are independent, so they can be issued in either order.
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
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.BannerBean
import com.lc.haijiahealth.mvp.bean.ShopTypeBean
import com.lc.haijiahealth.mvp.view.ThirdlyView

 /**
 * 商城 业务处理类
 * */
class ThirdlyPresenter(view: ThirdlyView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<ThirdlyView>(view, activity) {

    /**
     * Loads the shop banners. The service call takes no arguments.
     */
    fun getShopBannerData(){
        // No request body is built here, unlike the map-based calls in the other presenters.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getShopBannerData()
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BannerBean>(mActivity, "getShopBannerData", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A null exception or message gives the view the text "null".
                    mView.onFail(e?.message.toString())
                }
                override fun onSuccess(response: BannerBean?) {
                    dismissProgressDialog()
                    val json: String = Gson().toJson(response)
                    LogUtils.i("--商城banner--",json)
                    // A null body makes !! throw, and only the exact string "200" selects
                    // onBannerSuccess.
                    if (response!!.state == "200") {
                        mView.onBannerSuccess(response.content.list)
                    } else {
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    fun getShopType(){
        // This follows the same pipeline as getShopBannerData, but with ShopTypeBean as the reply
        // type.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getShopType()
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<ShopTypeBean>(mActivity, "getShopType", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }
                override fun onSuccess(response: ShopTypeBean?) {
                    dismissProgressDialog()
                    val json: String = Gson().toJson(response)
                    LogUtils.i("--获取商城分类--",json)
                    // Success sends the category list to onTypeSuccess, and any other state only
                    // shows a toast.
                    if (response!!.state =="200"){
                        mView.onTypeSuccess(response.content.list)
                    }else{
                        ToastUtils.showShort(response.content.error)
                    }
                }

            })
    }

}
