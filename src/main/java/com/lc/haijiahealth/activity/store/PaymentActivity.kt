/*
 * Checkout screen for one order: it reads the order id, price and type id from the launching
 * intent, shows the price, and runs a one-hour countdown. The WeChat and Alipay checkboxes act as
 * a pair, with WeChat selected by default. On confirm, the presenter is asked for a payment order,
 * and its callbacks pass the result to the matching SDK. Alipay results arrive through
 * payCallback, whose success path posts a string event that this activity also subscribes to, so
 * the EventBus register in onInit must stay paired with the unregister in onDestroy.
 */
package com.lc.haijiahealth.activity.store

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.adinnet.paywithoutunio.easypay.alipay.AliPay
import com.adinnet.paywithoutunio.easypay.alipay.AlipayInfoImpli
import com.adinnet.paywithoutunio.easypay.callback.IPayCallback
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.ZSApplication
import com.lc.haijiahealth.mvp.bean.AlipayBean
import com.lc.haijiahealth.mvp.bean.WeChatPayOrderBean
import com.lc.haijiahealth.mvp.presenter.PaymentPresenter
import com.lc.haijiahealth.mvp.view.PaymentView
import com.lc.haijiahealth.utils.TimeUtils
import com.lc.haijiahealth.utils.singleClick
import com.tencent.mm.opensdk.modelpay.PayReq

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaymentActivity : BaseRxActivity<PaymentPresenter>(), PaymentView {

    var orderId: String = ""
    private var price: String = ""
    var typeId: String = ""
    private lateinit var timer: CountDownTimer
    private lateinit var timeRemainingTv: TextView

    companion object {
        const val PAYMENT_ORDER_ID = "PAYMENT_ORDER_ID"
        const val PAYMENT_PRICE = "PAYMENT_PRICE"
        const val PAYMENT_TYPE_ID = "PAYMENT_TYPE_ID"
        /**
         * All three extras must be set, because onInit reads them with !! and throws if any one is
         * missing.
         */
        fun gotoPaymentActivity(context: Context, id: String, price: String, typeId: String) {
            val intent = Intent(context, PaymentActivity::class.java)
            intent.putExtra(PAYMENT_ORDER_ID, id)
            intent.putExtra(PAYMENT_PRICE, price)
            intent.putExtra(PAYMENT_TYPE_ID, typeId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int
        = R.layout.activity_payment

    override fun onInit(savedInstanceState: Bundle?) {
        //关闭当前页面
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            finish()
        }

        //支付页面标题
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.payment_title)

        //传入数据
        orderId = intent.getStringExtra(PAYMENT_ORDER_ID)!!
        price = intent.getStringExtra(PAYMENT_PRICE)!!
        typeId = intent.getStringExtra(PAYMENT_TYPE_ID)!!

        //初始化View
        initView()

        //支付倒计时
        countDownTimer()
        // Registration is needed for onRefreshPayment to receive the refresh event, including the
        // one this screen posts itself after an Alipay success.
        EventBus.getDefault().register(this)
    }

    private fun initView() {

        //获取需要刷新的View
        timeRemainingTv = findViewById(R.id.tv_payment_time_remaining)
        findViewById<TextView>(R.id.tv_payment_money).text =
            getString(R.string.store_money_f, price)

        //选择支付方式
        findViewById<CheckBox>(R.id.cb_payment_wechat).isChecked = true
        // Each click forces both boxes, so tapping the already checked box leaves it checked
        // instead of toggling it off.
        findViewById<CheckBox>(R.id.cb_payment_wechat).singleClick(800) {
            findViewById<CheckBox>(R.id.cb_payment_wechat).isChecked = true
            findViewById<CheckBox>(R.id.cb_payment_alipay).isChecked = false
        }
        findViewById<CheckBox>(R.id.cb_payment_alipay).singleClick(800) {
            findViewById<CheckBox>(R.id.cb_payment_wechat).isChecked = false
            findViewById<CheckBox>(R.id.cb_payment_alipay).isChecked = true
        }

        //确认支付
        findViewById<TextView>(R.id.tv_payment_confirm).singleClick(800) {
            // The choice is read only at confirm time, and any state other than WeChat checked
            // goes to Alipay.
            if (findViewById<CheckBox>(R.id.cb_payment_wechat).isChecked) {
                mPresenter.orderWeChatPay(orderId, typeId)
            } else {
                mPresenter.orderAlipay(orderId, typeId)
            }
        }
    }

    private fun countDownTimer() {
        // 3600000 ms is 60 minutes, ticking every 1000 ms, so the remaining time is always under
        // an hour.
        timer = object : CountDownTimer(3600000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // The hour part is fixed as "00:", and the rest of the text comes from
                // TimeUtils.formatTime.
                findViewById<TextView>(R.id.tv_payment_time_remaining).text =
                    "00:" + TimeUtils.formatTime(millisUntilFinished)
            }

            // When the countdown ends it only shows a toast, leaving the page open and the order
            // untouched.
            override fun onFinish() {
                ToastUtils.showShort("完成")
            }
        }
        timer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from writing to this destroyed activity's views.
        timer.cancel()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshPayment(event: String) {
        // The string must match the one posted in payCallback.success exactly, or the page will
        // not close.
        if (event == "订单刷新数据") {
            finish()
        }
    }

    override fun bindPresenter(): PaymentPresenter {
        return PaymentPresenter(this, this)
    }

    override fun onAlipaySuccess(alipayBean: AlipayBean.ContentDTO) {
        val aliPay = AliPay()
        val alipayInfoImpli = AlipayInfoImpli()
        // Only alipayCs is passed to the SDK as the order info, and the outcome comes back through
        // payCallback.
        alipayInfoImpli.orderInfo = alipayBean.alipayCs
        aliPay.pay(this, alipayInfoImpli, payCallback)
    }

    override fun onWeChatSuccess(weChatPayOrderBean: WeChatPayOrderBean.ContentDTO) {
        val request = PayReq()
        request.appId = "YOUR_WECHAT_APP_ID"
        request.partnerId = weChatPayOrderBean.partnerid
        request.prepayId = weChatPayOrderBean.prepayid
        request.packageValue = weChatPayOrderBean.packageX
        request.nonceStr = weChatPayOrderBean.noncestr
        request.timeStamp = weChatPayOrderBean.timestamp
        request.sign = weChatPayOrderBean.sign
        //获取api接口
        ZSApplication.WXManager?.sendReq(request)
    }

    override fun onFail(msg: String) {
    }

    /**
     * The flag is ignored, so the page closes after both success and failure.
     */
    fun onPaySuccess(ispaystatus: Boolean) {
        finish()
    }

    private val payCallback: IPayCallback = object : IPayCallback {
        //支付完成回调
        override fun success() {
            EventBus.getDefault().post("订单刷新数据")
            ToastUtils.showShort("支付成功")
            onPaySuccess(true)
        }

        //支付失败回调
        override fun failed() {
            ToastUtils.showShort("支付失败")
            onPaySuccess(false)
        }

        //支付取消
        override fun cancel() {
            // A cancel leaves the page open, so the user can pick a method and confirm again.
            ToastUtils.showShort("支付取消")
        }
    }
}
