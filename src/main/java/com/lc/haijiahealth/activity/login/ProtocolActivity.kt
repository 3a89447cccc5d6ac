/*
 * Shows an agreement page from the server in a WebView. The agree button reports back to
 * LoginActivity with a result code, while back only closes the screen.
 */
package com.lc.haijiahealth.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import com.base.app.common.base.BaseRxActivity
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.presenter.BasePresenter
import com.lc.haijiahealth.utils.singleClick

/**
 * 用户协议、隐私条款
 */
class ProtocolActivity : BaseRxActivity<BasePresenter>() {

    companion object {
        const val PROTOCOL_TITLE = "PROTOCOL_TITLE"
        const val PROTOCOL_PATH = "PROTOCOL_PATH"

        /**
         * path is relative to the server, e.g. "/Show/Agr?ID=14". Agreeing returns RESULT_CODE_PROTOCOL.
         */
        fun gotoProtocolActivity(context: Context, title: String, path: String) {
            // context must be an Activity because the result comes back through
            // startActivityForResult; any other context throws ClassCastException.
            val intent = Intent(context, ProtocolActivity::class.java)
            intent.putExtra(PROTOCOL_TITLE, title)
            intent.putExtra(PROTOCOL_PATH, path)
            (context as Activity).startActivityForResult(intent, LoginActivity.REQUEST_CODE_PROTOCOL)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_protocol
    }

    override fun bindPresenter(): BasePresenter {
        return BasePresenter(null, this)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Called from the base onCreate after setContentView: super builds the bar, then dark
        // icons, bg_color and fitsSystemWindows are applied and init runs again.
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.bg_color).fitsSystemWindows(true).init()
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // Leaving by back sets no result, so the caller sees RESULT_CANCELED.
        findViewById<LinearLayout>(R.id.rl_back).singleClick {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(PROTOCOL_TITLE)
        /// 协议页面
        findViewById<WebView>(R.id.webview).loadUrl(ConstantHttp.HTTP_HOST_URL + intent.getStringExtra(PROTOCOL_PATH))
        /// 同意协议
        findViewById<TextView>(R.id.tv_protocol_agree).singleClick {
            // Reaches the caller's onActivityResult with REQUEST_CODE_PROTOCOL as the request
            // code.
            setResult(LoginActivity.RESULT_CODE_PROTOCOL)
            finish()
        }
    }
}
