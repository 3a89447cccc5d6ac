/*
 * Loads one page of comments for an item by posting the page number and item ID, and passes the
 * parsed EvaListBean to a MainView. The request is built, sent and retried in a single RxJava
 * chain. The anonymous HttpRxObserver closes the progress dialog and then sends the result either
 * to the view or to a toast.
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
import com.lc.haijiahealth.mvp.bean.EvaListBean
import com.lc.haijiahealth.mvp.view.MainView

class CommentListPresenter(view: MainView?, activity: BaseRxActivity<out BaseRxPresenter<*>>?) : BaseRxPresenter<MainView>(view, activity) {
   fun getEvaList(page: Int, id: String) {
       val data: HashMap<String, String> = hashMapOf()
       // The page goes out as text, so page 3 is sent as "3"; no range check is made here.
       data["Page"] = page.toString()
       data["NewsID"] = id
       RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getEvaList(CommonUtils.generateRequestBody(data))
           .compose(TransformUtils.ioToMain())
           .onErrorResumeNext(ExceptionFunc())
           .retryWhen(RetryWhenNetworkException(2))
           .subscribe(object : HttpRxObserver<EvaListBean>(mActivity, "getEvaList", true) {
               override fun onFail(e: CommonException?) {
                   dismissProgressDialog()
                   // If e or its message is null, toString on the null gives the literal text
                   // "null", and the view receives that.
                   mView.onFail(e?.message.toString())
               }

               override fun onSuccess(response: EvaListBean?) {
                   dismissProgressDialog()
                   val reStr = Gson().toJson(response)
                   LogUtils.i("--评论列表--", reStr)
                   // Only state "200" reaches the view. Any other state shows content.error as a
                   // toast, and the view is not called. A null response makes the !! throw.
                   if (response!!.state == "200") {
                       mView.onSuccess(response.content)
                   } else {
                       ToastUtils.showShort(response.content.error)
                   }
               }
           })
   }
}
