/*
 * Drives a shopping cart screen: loading the cart, deleting entries, changing an entry's quantity
 * and running numPanDuan over a set of IDs, all for the user ID read from KVSpUtils. Every method
 * builds a string map, sends it through CommonUtils.generateRequestBody to its CommonService
 * endpoint, and uses IO-to-main threading, ExceptionFunc and RetryWhenNetworkException(2). Its
 * HttpRxObserver dismisses the progress dialog first in each callback. Transport failures always
 * reach mView.onFail. Server-state failures differ: loading and deleting only show a toast, while
 * quantity changes and numPanDuan report through mView.onUpdateFail so the view can react.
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
import com.lc.haijiahealth.mvp.bean.ShoppingCarContentBean
import com.lc.haijiahealth.mvp.view.ShoppingCarView
import com.lc.haijiahealth.utils.KVSpUtils

class ShoppingCarPresenter(view: ShoppingCarView?, activity: BaseRxActivity<*>?): BaseRxPresenter<ShoppingCarView>(view, activity) {
    /**
     * 获取购物车列表
     */
    fun getShopCartList(){
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userID

        // Only UserID is sent, so the whole cart of the stored user is requested each time.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getShopCartList(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<ShoppingCarContentBean?>(mActivity,"getShopCartList",true){

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A null exception or null message reaches the view as the text "null".
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: ShoppingCarContentBean?) {
                    dismissProgressDialog()
                    // Serialization here only feeds the log line and does not affect what the view
                    // receives.
                    var json = Gson().toJson(response)
                    LogUtils.i("--获取购物车列表--",json)
                    // A null response throws at the !! after the dialog has already been
                    // dismissed. On a non-"200" state the view's current list is left as it was.
                    if (response!!.state == "200"){
                        mView.onShoppingCarListSuccess(response.content.list)
                    }else{
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * 删除购物车
     */
    fun deleteShopCart(shopCraIDs : String){
        // shopCraIDs is sent unchanged as one string under ShopCratIDs. The method neither splits
        // nor validates it, so an empty string is sent as is.
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userID
        // The delete request carries Equipment "Android", like the collection update, but the list
        // and quantity requests do not.
        map["Equipment"] = "Android"
        map["ShopCratIDs"] = shopCraIDs

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).deleteShopCart(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean?>(mActivity,"deleteShopCart",true){
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    var json = Gson().toJson(response)
                    LogUtils.i("--删除购物车--",json)

                    if (response!!.state == "200"){
                        // content.error becomes the text passed to onDeleteSuccess.
                        mView.onDeleteSuccess(response.content.error)
                    }else{
                        ToastUtils.showShort(response.content.error)
                    }
                }
            })
    }

    /**
     * 修改购物车商品数量
     */
    fun updateCartComNum(id : String,num : String){
        // num goes out as a String under ComNum with no range check, so zero or a value above
        // stock is left to the reply states handled below.
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userID
        map["ID"] = id
        map["ComNum"] = num

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).updateCartComNum(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean?>(mActivity,"updateCartComNum",true){
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    var json = Gson().toJson(response)
                    LogUtils.i("--修改购物车数量--",json)

                    // State is checked at two levels. If the outer state is "200", content.state
                    // decides. Inner "200" succeeds, and "101" gives the fixed "quantity exceeds
                    // stock" message. Any other inner state reports its error there too.
                    if (response!!.state == "200"){
                        if (response.content.state == "200"){
                            // Example: outer "200" and inner "200" call onUpdateSuccess with
                            // content.error as its text.
                            mView.onUpdateSuccess(response.content.error)
                        }else if (response.content.state == "101"){
                            mView.onUpdateFail("添加数量超过库存")
                        }else{
                            mView.onUpdateFail(response.content.error)
                        }
                    }else{
                        // A non-"200" outer state skips the inner check entirely: outer "500" with
                        // inner "200" still ends in onUpdateFail.
                        mView.onUpdateFail(response.content.error)
                    }
                }
            })
    }

    /**
     * 商品数量确认
     */
    fun numPanDuan(ids : String){
        // ids is sent as one IDs string with the stored UserID. Unlike updateCartComNum, only the
        // outer state is checked below.
        val userID = KVSpUtils.decodeString(ConstantHttp.USER_ID)
        val map = HashMap<String, String>()
        map["UserID"] = userID
        map["IDs"] = ids

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).numPanDuan(CommonUtils.generateRequestBody(map))
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseMessageBean?>(mActivity,"numPanDuan",true){
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: BaseMessageBean?) {
                    dismissProgressDialog()
                    var json = Gson().toJson(response)
                    LogUtils.i("--数量确认--",json)

                    if (response!!.state == "200"){
                        // On success content.error is passed to onNumPanDuanSuccess as its text.
                        mView.onNumPanDuanSuccess(response.content.error)
                    }else{
                        // Failure reuses onUpdateFail, the same callback as a failed quantity
                        // change, so the callback alone does not tell the view which request
                        // failed.
                        mView.onUpdateFail(response.content.error)
                    }
                }
            })
    }
}
