/*
 * Opens a URL in a WebView, with a back button and a title bar above it; the title and URL both
 * come from the launching Intent. A progress bar tracks page loading.
 */
package com.lc.haijiahealth.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.base.app.common.base.BaseRxActivity
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.presenter.BasePresenter
import com.lc.haijiahealth.utils.singleClick

/**
 * 网页：标题栏显示传入的标题，页面在 WebView 中打开
 */
class WebViewActivity : BaseRxActivity<BasePresenter>() {

    companion object {
        const val WEBVIEW_TITLE = "WEBVIEW_TITLE"
        const val WEBVIEW_URL = "WEBVIEW_URL"

        /**
         * No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity; startActivity from
         * other contexts may throw.
         */
        fun gotoWebViewActivity(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(WEBVIEW_TITLE, title)
            intent.putExtra(WEBVIEW_URL, url)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_web_view
    }

    override fun bindPresenter(): BasePresenter? {
        // Passes a null view, which the BaseRxPresenter constructor accepts.
        return BasePresenter(null, this)
    }

    override fun onInit(bundle: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            finish()
        }
        // A missing title extra leaves the title empty.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(WEBVIEW_TITLE)

        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        val mWebView = findViewById<WebView>(R.id.webview)
        //开启JavaScript支持
        mWebView.settings.javaScriptEnabled = true
        // Together with loadWithOverviewMode, pages honour their viewport width and start zoomed
        // out to fit the screen.
        mWebView.settings.useWideViewPort = true
        mWebView.settings.loadWithOverviewMode = true
        mWebView.setBackgroundColor(Color.WHITE)
        // Links open inside this WebView.
        mWebView.webViewClient = object : WebViewClient() {}
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Example: 45 shows the bar at 45; 100 hides it until the next load reports a
                // value below 100.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress
                }
            }
        }
        // toString on a missing extra yields the text "null", which is then loaded as the URL.
        mWebView.loadUrl(intent.getStringExtra(WEBVIEW_URL).toString())
    }
}
