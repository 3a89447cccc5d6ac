/*
 * Receives WeChat Pay results: the activity passes its launching intent to the app-wide WeChat API
 * object, which calls back onResp with the outcome. For a pay response, success posts a refresh
 * event on EventBus and opens PayResultActivity half a second later, and a user cancel also opens
 * PayResultActivity after the same delay. Any other result code only shows an error toast. The
 * activity finishes itself after every response, with no transition animation.
 */
package com.lc.haijiahealth.wxapi

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.alipay.sdk.app.PayResultActivity
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.ZSApplication
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    /**
     * Rebuilt empty in each onResp call and passed as the extras for the result screen.
     */
    var mBundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZSApplication.WXManager!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this newer one, then dispatches
        // it.
        setIntent(intent)
        ZSApplication.WXManager!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp) {
        mBundle = Bundle()
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtils.i("--resp.errCode---", resp.errCode)
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // Plain string event, received by subscribers for String on the default bus.
                    EventBus.getDefault().post("订单刷新数据")
                    ToastUtils.showShort("成功")
                    // The Handler is bound to the calling thread's looper, so the start runs 500
                    // ms later, after finish() below has already been called.
                    Handler().postDelayed(Runnable {
                        startActivity(
                            Intent(this@WXPayEntryActivity, PayResultActivity::class.java).putExtras(
                                mBundle!!
                            )
                        )
                    }, 500)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    ToastUtils.showShort("失败")
                    Handler().postDelayed(Runnable {
                        startActivity(
                            Intent(this@WXPayEntryActivity, PayResultActivity::class.java).putExtras(
                                mBundle!!
                            )
                        )
                    }, 500)
                }
                else -> {
                    Toast.makeText(
                        this,
                        "程序内部错误，请前往系统设置提交反馈",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // Reached for every response, including responses that are not pay responses.
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }


}
