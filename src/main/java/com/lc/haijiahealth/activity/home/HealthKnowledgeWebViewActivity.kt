/*
 * Shows one health-knowledge article in a WebView, with a bar to like it, comment on it and share
 * it to WeChat. The page URL, title and article id come in as intent extras. The presenter loads
 * the article details by that id and returns them to onSuccess, which fills the like and comment
 * counts and stores them in mBean. The like, comment and share actions all read that id or mBean.
 * After a like or a comment succeeds, the details are fetched again so the counts and like state
 * stay current.
 */
package com.lc.haijiahealth.activity.home

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lc.haijiahealth.R
import com.lc.haijiahealth.ZSApplication
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.HealthKnowledgeWebViewBean
import com.lc.haijiahealth.mvp.presenter.HealthKnowledgeWebViewPresenter
import com.lc.haijiahealth.mvp.view.HealthKnowledgeWebViewView
import com.lc.haijiahealth.wxapi.WxUtil
import com.lc.haijiahealth.utils.singleClick
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

class HealthKnowledgeWebViewActivity : BaseRxActivity<HealthKnowledgeWebViewPresenter>(), HealthKnowledgeWebViewView {

    private lateinit var mWebView: WebView

    private lateinit var mProgressBar: ProgressBar

    companion object {
        const val HEALTH_KNOWLEDGE_WEBVIEW_TITLE = "HEALTH_KNOWLEDGE_WEBVIEW_TITLE"
        const val HEALTH_KNOWLEDGE_WEBVIEW_URL = "HEALTH_KNOWLEDGE_WEBVIEW_URL"
        const val HEALTH_KNOWLEDGE_WEBVIEW_ID = "HEALTH_KNOWLEDGE_WEBVIEW_ID"

        /**
         * Puts the title, URL and id under the three companion keys, which onInit reads back.
         * Because the activity is started from the given context, a non-activity context may need
         * FLAG_ACTIVITY_NEW_TASK, which is not set here.
         */
        fun gotoWebViewActivity(context: Context, title: String, url: String, id: String) {
            val intent = Intent(context, HealthKnowledgeWebViewActivity::class.java)
            intent.putExtra(HEALTH_KNOWLEDGE_WEBVIEW_TITLE, title)
            intent.putExtra(HEALTH_KNOWLEDGE_WEBVIEW_URL, url)
            intent.putExtra(HEALTH_KNOWLEDGE_WEBVIEW_ID, id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_health_knowledge_web_view
    }

    override fun bindPresenter(): HealthKnowledgeWebViewPresenter {
        return HealthKnowledgeWebViewPresenter(this, this)
    }

    /**
     * Article id used by every presenter call and by the comment screen. It is set once in onInit.
     */
    private var id: String = ""

    override fun onInit(bundle: Bundle?) {

        val rlBack = findViewById<LinearLayout>(R.id.rl_back)
        rlBack.singleClick {
            finish()
        }

        mWebView = findViewById(R.id.webview)
        mProgressBar = findViewById(R.id.progress_bar)

        // This runs before loadUrl, so the settings and clients already apply to the first page
        // load.
        setupWebView()


        val title = intent.getStringExtra(HEALTH_KNOWLEDGE_WEBVIEW_TITLE)

        val url = intent.getStringExtra(HEALTH_KNOWLEDGE_WEBVIEW_URL)

        // If the extra is missing, calling toString on the null result stores the text "null" in
        // id, not an empty string.
        id = intent.getStringExtra(HEALTH_KNOWLEDGE_WEBVIEW_ID).toString()

        val mTitleTv = findViewById<TextView>(R.id.tv_title)
        mTitleTv.text = title

        mWebView.loadUrl(url)

        // Starts loading the article details. The result arrives in onSuccess, which sets mBean.
        mPresenter.getNewShow(id)

        val llWechat = findViewById<LinearLayoutCompat>(R.id.ll_wechat)
        llWechat.singleClick {
           //微信分享
            shareWechat()
        }
        val llFriendCircle = findViewById<LinearLayoutCompat>(R.id.ll_friend_circle)
        llFriendCircle.singleClick {
           //朋友圈分享
            shareFriendCircle()
        }
        val llLike = findViewById<LinearLayoutCompat>(R.id.ll_like)
        // Sends the opposite of the stored like state. For example, isDianZan "1" sends "0", and
        // "0" sends "1". Before the details have loaded, it always sends "1".
        llLike.singleClick {
            //点赞，已点赞时取消
            mPresenter.dianZan(id, if (::mBean.isInitialized && mBean.isDianZan == "1") "0" else "1")
        }

        val rlComment = findViewById<RelativeLayout>(R.id.rl_comment)
        rlComment.singleClick {
            //评论
            CommentListActivity.gotoCommentListActivity(mContext, id)
        }

        val rlShare = findViewById<RelativeLayout>(R.id.rl_share)
        rlShare.singleClick {
        }

        val etHealthKnowledge = findViewById<AppCompatEditText>(R.id.et_health_knowledge)
        // Only the IME send action with non-blank text posts a comment. Any other editor action
        // shows the "enter a comment" toast. Returning true consumes the action in every case.
        etHealthKnowledge.setOnEditorActionListener { v, actionId, event ->
            val content = v.text.toString()
            val trim = content.trim()
            if (actionId==EditorInfo.IME_ACTION_SEND) {
                if(!TextUtils.isEmpty(trim)){
                    mPresenter.insertEva(id,trim)
                }else{
                    ToastUtils.showShort("请输入评论")
                }
            }else{
                ToastUtils.showShort("请输入评论")
            }
            return@setOnEditorActionListener true
        }

    }

    /**
     * Holds the most recently loaded article details. Each onSuccess replaces it, and the share
     * methods check isInitialized before reading it.
     */
    private lateinit var mBean:HealthKnowledgeWebViewBean.ContentDTO

    /**
     * Reads mBean, which is assigned only in onSuccess, so this does nothing until the article
     * details have loaded.
     */
    private fun shareWechat() {
        if (!::mBean.isInitialized) return
        if (ZSApplication.WXManager?.isWXAppInstalled == true){
            val webpage = WXWebpageObject()
            webpage.webpageUrl = ConstantHttp.HTTP_HOST_URL+mBean.fxUrl
            val msg = WXMediaMessage(webpage)
            msg.title = mBean.nTitle

            // The thumbnail loads asynchronously, and the request is sent only from
            // onResourceReady. If the image never loads, nothing is shared.
            Glide.with(mContext)
                .asBitmap()
                .load(ConstantHttp.HTTP_HOST_URL+mBean.imgUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Scales the image to a fixed 100×100 thumbnail before it is turned into
                        // bytes for thumbData.
                        val thumbBmp = Bitmap.createScaledBitmap(resource, 100, 100, true)
                        msg.thumbData = WxUtil.bmpToByteArray(thumbBmp, true)
                        msg.description = mBean.nViceTitle
                        val req = SendMessageToWX.Req()
                        req.transaction = "webpage"
                        req.message = msg
                        req.scene = SendMessageToWX.Req.WXSceneSession
                        ZSApplication.WXManager?.sendReq(req)
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }else{
            ToastUtils.showShort("您未安装微信客户端")
        }
    }

    /**
     * Same as shareWechat, except that it targets the WXSceneTimeline scene instead of
     * WXSceneSession.
     */
    private fun shareFriendCircle() {
        if (!::mBean.isInitialized) return
        if (ZSApplication.WXManager?.isWXAppInstalled == true){
            val webpage = WXWebpageObject()
            webpage.webpageUrl = ConstantHttp.HTTP_HOST_URL+mBean.fxUrl
            val msg = WXMediaMessage(webpage)
            msg.title = mBean.nTitle
            Glide.with(mContext)
                .asBitmap()
                .load(ConstantHttp.HTTP_HOST_URL+mBean.imgUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val thumbBmp = Bitmap.createScaledBitmap(resource, 100, 100, true)
                        msg.thumbData = WxUtil.bmpToByteArray(thumbBmp, true)
                        msg.description = mBean.nViceTitle
                        val req = SendMessageToWX.Req()
                        req.transaction = "webpage"
                        req.message = msg
                        req.scene = SendMessageToWX.Req.WXSceneTimeline
                        ZSApplication.WXManager?.sendReq(req)
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }else{
            ToastUtils.showShort("您未安装微信客户端")
        }
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * UseWideViewPort together with LoadWithOverviewMode zooms the page out to fit the screen
     * width. JavaScript is enabled for the loaded page.
     */
    private fun setupWebView() {
        val websettings: WebSettings = mWebView.settings
        websettings.setLightTouchEnabled(false)
        websettings.setNeedInitialFocus(false)
        //开启JavaScript支持
        websettings.setJavaScriptEnabled(true)
        //设置可以支持缩放
        websettings.setSupportZoom(true)
        websettings.setUseWideViewPort(true)
        websettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        websettings.defaultZoom = WebSettings.ZoomDensity.MEDIUM
        websettings.setUseWideViewPort(true)
        websettings.setLoadWithOverviewMode(true)
        mWebView.setBackgroundColor(Color.WHITE)
        mWebView.isHorizontalScrollBarEnabled = false
        mWebView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        mWebView.webChromeClient = WebBrowserClient()
        mWebView.webViewClient = object : WebViewClient() {}
        // Returning false leaves every touch for the WebView to handle itself.
        mWebView.setOnTouchListener { _, _ -> false }
        mWebView.requestFocusFromTouch()
    }

    private inner class WebBrowserClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The bar hides only at exactly 100. For any lower value it is shown with that
            // progress, so a reload makes it visible again.
            if (newProgress == 100) {
                mProgressBar.visibility = View.GONE
            } else {
                mProgressBar.visibility = View.VISIBLE
                mProgressBar.progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            if (!TextUtils.isEmpty(title)) {
                // This calls Activity.setTitle with the page title. The tv_title view keeps the
                // title passed in the intent.
                setTitle(title)
            }
        }
    }




    override fun onSuccess(bean: HealthKnowledgeWebViewBean.ContentDTO) {
        mBean = bean
        val tvLike = findViewById<AppCompatTextView>(R.id.tv_like)
        tvLike.text = bean.dianZanNum
        // Caps the displayed comment count at 99, so "150" shows as "99", "42" stays "42" and an
        // empty value shows "0". Non-empty text must be numeric, because toInt throws otherwise.
        val content = if(!TextUtils.isEmpty(bean.newEvaNum)) {
            if(bean.newEvaNum.toInt()>99){
                "99"
            }else{
                bean.newEvaNum
            }
        }else {
            "0"
        }

        //评论数
        val tvComment = findViewById<TextView>(R.id.tv_comment)
        tvComment.text = content

        if (bean.isDianZan == "0"){
            //0否(未点赞) 1是(已点赞)
        }

    }

    override fun onDianZanSuccess(msg: String) {
        ToastUtils.showShort(msg)
        // Reloads the details so the like count and isDianZan, which the next like toggle relies
        // on, reflect the server.
        mPresenter.getNewShow(id)
    }

    /**
     * Ignores msg and shows a fixed "comment submitted, awaiting review" toast. It clears the
     * input, then reloads the details to refresh the comment count.
     */
    override fun onInsertEvaSuccess(msg: String) {
        val etHealthKnowledge = findViewById<AppCompatEditText>(R.id.et_health_knowledge)
        etHealthKnowledge.setText("")
        ToastUtils.showShort("评论成功！等待后台审核")
        mPresenter.getNewShow(id)
    }

    override fun onFail(msg: String) {

    }
}
