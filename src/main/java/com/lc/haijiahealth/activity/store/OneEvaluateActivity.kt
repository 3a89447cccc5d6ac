/*
 * Lets a user rate and review one ordered product passed in through the intent, then submits the
 * review via OneEvaluatePresenter. gotoOneEvaluateActivity puts a MyOrderAllBean under
 * ONE_EVALUATE_DATA, and initView reads it to show the product image and name and keeps its order
 * and product IDs for the submit. On publish, the four rating bars are cut to whole numbers and
 * sent as strings with the text. They go either directly with an empty image URL or after
 * UploadImgUtil returns the uploaded picture's URL. A successful submit toasts the server message,
 * posts an EventBus string event and closes the screen.
 */
package com.lc.haijiahealth.activity.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.RatingBar

import androidx.appcompat.widget.AppCompatEditText

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KeyboardUtils
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.MyOrderAllBean
import com.lc.haijiahealth.mvp.presenter.OneEvaluatePresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.UploadImgUtil
import com.lc.haijiahealth.utils.singleClick

import kotlinx.android.synthetic.main.activity_one_evaluate.*

import org.greenrobot.eventbus.EventBus

/**
 * 类描述：单个
 *
 */
class OneEvaluateActivity : BaseRxActivity<OneEvaluatePresenter>(), MainView {
    override fun getLayoutResource(): Int {
        return R.layout.activity_one_evaluate
    }
    private lateinit var logisticsPackaging: RatingBar
    private lateinit var speedOfLogistics: RatingBar
    private lateinit var commodityEvaluation: RatingBar
    private lateinit var evaluatePingFen: RatingBar
    override fun bindPresenter(): OneEvaluatePresenter {
        return OneEvaluatePresenter(this, this)
    }

    override fun onInit(bundle: Bundle?) {
        rl_back.singleClick {
            finish()
        }
        tv_title.text = getString(R.string.evaluate_title)
        initView()
    }

    private fun initView() {
        // This is read without a null check, so the activity must be started with a MyOrderAllBean
        // under this key, as gotoOneEvaluateActivity does.
        val oneEvaluateData = intent.getParcelableExtra<MyOrderAllBean>(ONE_EVALUATE_DATA)
        logisticsPackaging = findViewById(R.id.rb_evaluate_logistics_packaging)
        speedOfLogistics = findViewById(R.id.rb_evaluate_speed_of_logistics)
        commodityEvaluation = findViewById(R.id.rb_evaluate_commodity_evaluation)
        evaluatePingFen = findViewById(R.id.rb_evaluate)
        // Limits the picker to one picture, which matches the submit reading only dataList[0].
        apl_evaluate_add_pic.setMaxSize(1)
        // The image path is appended to the HTTP host constant to form a full URL.
        GlideUtils.loadImage(mContext, ConstantHttp.HTTP_HOST_URL+oneEvaluateData.imgList,riv_evaluate)
        tv_evaluate_title.text =  oneEvaluateData.comName //商品标题
        val orderID = oneEvaluateData.orderID
        val comID = oneEvaluateData.comID
        tv_evaluate_publish.singleClick {
            KeyboardUtils.hideSoftInput(mContext as Activity)
            val evaluateStr  = findViewById<AppCompatEditText>(R.id.et_evaluate).text.toString()
            // toInt drops any fraction, so a rating of 3.5 is sent as 3.
            val LogisticsPackagingNum = logisticsPackaging.rating.toInt()
            val speedOfLogisticsNum = speedOfLogistics.rating.toInt()
            val commodityEvaluationNum = commodityEvaluation.rating.toInt()
            val evaluatePingFenNum = evaluatePingFen.rating.toInt()
            // This stays empty when no picture was picked, and that empty value selects the direct
            // submit without an upload below.
            var StartPath = ""
            if (apl_evaluate_add_pic.dataList.isNotEmpty()) {
                StartPath = apl_evaluate_add_pic.dataList[0].compressPath
            }
            LogUtils.i("--选择地址--",StartPath)
            LogUtils.i("--logisticsPackagingText---",LogisticsPackagingNum)
            if (TextUtils.isEmpty(evaluateStr)){
                ToastUtils.showShort("请输入评价")
            }else{

                if (TextUtils.isEmpty(StartPath)){
                    mPresenter.insertEvaluateInfo(orderID,comID,LogisticsPackagingNum.toString()
                        ,speedOfLogisticsNum.toString(),commodityEvaluationNum.toString(),evaluatePingFenNum.toString(),evaluateStr,"")
                }else{
                    // The listener is registered before uploadimg starts, so the callback is in
                    // place when the upload finishes. It submits with the first returned URL.
                    UploadImgUtil.setUpload(object: UploadImgUtil.ImgUpload{
                        override fun onSingleSuccess(url: List<String>, type: String) {
                            val urlEvaluate = url[0]
                            LogUtils.i("--上传评价--",urlEvaluate+"--type--"+type)
                            mPresenter.insertEvaluateInfo(orderID,comID,LogisticsPackagingNum.toString()
                                ,speedOfLogisticsNum.toString(),commodityEvaluationNum.toString(),evaluatePingFenNum.toString(),evaluateStr,urlEvaluate)
                        }
                    })
                    UploadImgUtil.uploadimg(mContext,StartPath,"上传评价")
                }
            }
        }

    }

    /**
     * s is cast to String, so the presenter must deliver a String here or the cast throws
     * ClassCastException.
     */
    override fun onSuccess(s: Any) {
        ToastUtils.showShort(s as String)
        EventBus.getDefault().post("订单刷新数据")
        finish()
    }

    override fun onFail(s: String) {

    }

    companion object{
        const val ONE_EVALUATE_DATA = "ONE_EVALUATE_DATA"
        fun gotoOneEvaluateActivity(context: Context, oneEvaluateData: MyOrderAllBean) {
            val intent = Intent(context, OneEvaluateActivity::class.java)
            intent.putExtra(ONE_EVALUATE_DATA,oneEvaluateData)
            context.startActivity(intent)
        }
    }
}
