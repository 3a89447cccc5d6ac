/*
 * Shows one store product's details and lets the user share it to WeChat, add it to the cart, buy
 * it now or contact customer service. onInit reads the product id, wires the title-bar and bottom
 * buttons, binds views in initView, configures the WebView, and then asks the presenter for the
 * detail. The presenter reports back through onSuccess, onFail and onInsertShopSuccess. onSuccess
 * hands the bean to setData, which stores it in mBean and fills the banner, prices, name, shop,
 * description page and specification grid. Every action that needs product data first checks that
 * mBean has been set.
 */
package com.lc.haijiahealth.activity.store

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.ZSApplication
import com.lc.haijiahealth.activity.mine.ShoppingCarActivity
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.im.activity.ChatActivity
import com.lc.haijiahealth.mvp.bean.HomeItemData
import com.lc.haijiahealth.mvp.bean.StoreHealthDetailBean
import com.lc.haijiahealth.mvp.presenter.CommodityDetailsPresenter
import com.lc.haijiahealth.mvp.view.CommodityDetailsView
import com.lc.haijiahealth.utils.DisplayUtils
import com.lc.haijiahealth.utils.LoginUtils
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.dialog.ShapeDialog
import com.lc.haijiahealth.view.dialog.SpecificationDialog
import com.lc.haijiahealth.view.recyclerview.GridSpacingItemDecoration
import com.lc.haijiahealth.wxapi.WxUtil
import com.stx.xhb.androidx.XBanner
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.android.synthetic.main.activity_commodity_details.*

import java.util.ArrayList

/**
 * 商品详情
 */
class CommodityDetailsActivity : BaseRxActivity<CommodityDetailsPresenter>(), CommodityDetailsView {
    /**
     * These view fields are bound in initView, which onInit runs before any data arrives, so
     * setData can use them.
     */
    private lateinit var topBanner: XBanner
    private lateinit var originalPriceTv: TextView

    private lateinit var memberPriceTv: TextView

    private lateinit var monthlySalesTv: TextView

    private lateinit var nameTv: TextView

    private lateinit var storeTv: TextView

    private lateinit var layoutWeb: WebView
    private lateinit var specificationLL: LinearLayout
    /**
     * Starts with an empty list and is filled by setData from the bean's normsList.
     */
    private lateinit var specificationAdapter: CommodityDetailsSpecificationAdapter


    /**
     * Assigned only in setData; the isInitialized checks on it gate the share, chat and
     * specification actions.
     */
    private lateinit var mBean: StoreHealthDetailBean.Content
    /**
     * Product id from the launching intent; used for the detail request, cart insertion and the
     * confirm-order extras.
     */
    private lateinit var id: String


    override fun getLayoutResource(): Int {
        return R.layout.activity_commodity_details
    }
    override fun onInit(savedInstanceState: Bundle?) {
        // The non-null assertion throws if the activity was started without the extra that
        // gotoCommodityDetailsActivity supplies.
        id = intent.getStringExtra(COMMODITY_DETAILS_ID)!!
        rl_back.singleClick(800) {
            finish()
        }
        tv_title.text = getString(R.string.commodity_details_title)
        iv_right_left.visibility = View.VISIBLE
        iv_right_left.setImageResource(R.mipmap.ic_kefu)
        iv_right_left.setOnClickListener {
            if (LoginUtils.isLogin(mContext)){
                // mBean is assigned only in setData after the detail request succeeds; until then
                // this, the share and the specification handlers do nothing.
                if (!::mBean.isInitialized) return@setOnClickListener
                ChatActivity.gotoChatActivity(mContext, mBean.getServiceID(), "客服", ChatActivity.CHAT_C2C)

            }
        }

        iv_right.visibility = View.VISIBLE
        iv_right.setImageResource(R.mipmap.ic_store_cart)
        iv_right.setOnClickListener {
            if (LoginUtils.isLogin(mContext)){
                startActivity(Intent(mContext, ShoppingCarActivity::class.java))

            }
        }

        // Tapping this before the detail request succeeds does nothing, because the builder needs
        // mBean.
        fl_commodity_details_shape.setOnClickListener {
            if (!::mBean.isInitialized) return@setOnClickListener
            val shapeDialogBuilder = ShapeDialog.Builder(mContext)
            shapeDialogBuilder.setBean(mBean)
            shapeDialogBuilder.setWechatButton { dialog, _ ->
                shareWechat()
                dialog.dismiss()
            }
            shapeDialogBuilder.setFriendCircleButton { dialog, _ ->
                shareFriendCircle()
                dialog.dismiss()
            }
            shapeDialogBuilder.create().show()


        }


        // Views must be bound and the WebView configured before the request, because a fast
        // success would call setData, which writes to them.
        initView()
        setupWebView()
        mPresenter!!.getShopDetail(id)
    }

    /**
     * 微信分享
     */
    fun shareWechat(){
        // Both share methods read mBean without their own check and rely on their only caller, the
        // share dialog, which opens only after mBean is set.
        val wxApi: IWXAPI? = ZSApplication.getWXManager()
        if (!(wxApi != null && wxApi.isWXAppInstalled)) { //判断微信是否安装以及支不支持WXAPI
            ToastUtils.showShort("您未安装微信客户端")
            return
        }

        val wXWebpageObject = WXWebpageObject()
        // The share link is the host URL followed by the bean's relative fxUrl.
        wXWebpageObject.webpageUrl = ConstantHttp.HTTP_HOST_URL+mBean.fxUrl//链接

        val msg = WXMediaMessage(wXWebpageObject)
        msg.title = mBean.comName//标题

        // The message is built and sent only inside onResourceReady, so nothing is shared until
        // the first product image has loaded as a bitmap.
        Glide.with(mContext)
            .asBitmap()
            .load(ConstantHttp.HTTP_HOST_URL+mBean.imgList.get(0))
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    // Scales the image to a fixed THUMB_SIZE by THUMB_SIZE square, 100 by 100
                    // pixels, whatever the original aspect ratio.
                    val thumbBmp = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true)



                    LogUtils.i("--width22-" + thumbBmp.width)
                    msg.thumbData = WxUtil.bmpToByteArray(thumbBmp, true)
                    msg.description = mBean.viceComName//描述
                    msg.setThumbImage(null)

                    val req = SendMessageToWX.Req()
                    req.transaction = "webpage"
                    req.message = msg
                    // WXSceneSession sends to a single chat; shareFriendCircle repeats these steps
                    // with WXSceneTimeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession

                    val wxApi: IWXAPI? = ZSApplication.getWXManager()
                    wxApi?.sendReq(req)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })




    }

    /**
     * Same flow as shareWechat, except that the request targets the timeline scene.
     */
    fun shareFriendCircle() {
        val wxApi: IWXAPI? = ZSApplication.getWXManager()
        if (!(wxApi != null && wxApi.isWXAppInstalled)){//判断微信是否安装以及支不支持WXAPI
            ToastUtils.showShort("您未安装微信客户端")
            return;
        }

        val wXWebpageObject = WXWebpageObject()
        wXWebpageObject.webpageUrl = ConstantHttp.HTTP_HOST_URL+mBean.fxUrl//链接
        val msg = WXMediaMessage(wXWebpageObject)
        msg.title = mBean.comName//标题

        Glide.with(mContext)
            .asBitmap()
            .load(ConstantHttp.HTTP_HOST_URL+mBean.imgList.get(0))
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    val thumbBmp = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true)

                    msg.thumbData = WxUtil.bmpToByteArray(thumbBmp, true)
                    msg.description = mBean.viceComName//描述

                    val req = SendMessageToWX.Req()
                    req.transaction = "webpage"
                    req.message = msg
                    // WXSceneTimeline posts the page to the user's friend circle.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline

                    val wxApi: IWXAPI? = ZSApplication.getWXManager()
                    wxApi?.sendReq(req)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun initView() {


        topBanner = findViewById(R.id.xb_commodity_details)
        originalPriceTv = findViewById(R.id.tv_commodity_details_original_price)
        memberPriceTv = findViewById(R.id.tv_commodity_details_member_price)
        monthlySalesTv = findViewById(R.id.tv_commodity_details_monthly_sales)
        nameTv = findViewById(R.id.tv_commodity_details_name)
        storeTv = findViewById(R.id.tv_commodity_details_store)
        layoutWeb = findViewById(R.id.webview_commodity_details)
        // Five columns with 6 dp spacing, and true for the decoration's last argument.
        rv_commodity_details_specification.layoutManager = GridLayoutManager(mContext, 5)
        rv_commodity_details_specification.addItemDecoration(GridSpacingItemDecoration(5, DisplayUtils.dp2px(6f), true))
        specificationLL = findViewById(R.id.ll_commodity_details_specification)
        specificationAdapter = CommodityDetailsSpecificationAdapter(ArrayList())
        rv_commodity_details_specification.adapter = specificationAdapter
        // Tapping any specification chip opens the same buy-now dialog (type 1) as the buy button;
        // the tapped position is not preselected.
        specificationAdapter.setOnItemClickListener { adapter, view, position ->
            if (LoginUtils.isLogin(mContext)){
                showSpecificationDialog(1)

            }
        }
        tv_commodity_details_add_to_shopping_cart.singleClick(800) {
            if (LoginUtils.isLogin(mContext)){
                showSpecificationDialog(0)

            }
        }
        tv_commodity_details_buy_it_now.singleClick(800) {
            if (LoginUtils.isLogin(mContext)){
                showSpecificationDialog(1)

            }
        }

    }
    /**
     * Type 0 means add to the cart; any other value opens ConfirmOrderActivity.
     */
    fun showSpecificationDialog(type:Int){
        if (!::mBean.isInitialized) return
        val builder = SpecificationDialog.Builder(mContext)


        builder.setBean(mBean)
        builder.setConfirmButton { dialog, which ->
            if (mBean.normsList!!.isNotEmpty()){
                if (builder.specification != null) {
                    shoppingOrConfirmOrder(builder, type)
                    dialog.dismiss()
                } else {
                    ToastUtils.showShort("请选择规格")
                }
            }else{
                shoppingOrConfirmOrder(builder, type)
                dialog.dismiss()
            }
        }
        builder.create().show()

    }

    private fun shoppingOrConfirmOrder(
        builder: SpecificationDialog.Builder,
        type: Int
    ) {
        // Reads the quantity and the selected specification back from the builder after the user
        // confirms.
        val count = builder.count
        val specification = builder.specification
        // "0" is sent when no specification is selected, which the confirm handler allows only
        // when normsList is empty. For example, a count of 3 with no specification sends normsID
        // "0" and count "3".
        var normsID = "0"
        if (specification != null) {
            normsID = specification.normsID!!
        }
        LogUtils.i("--数量--",count)
        //0 加入购物车
        if (type == 0) {
            // The presenter reports the result through onInsertShopSuccess or onFail; both only
            // show a toast.
            mPresenter!!.insertShoppingCart(id, normsID, count.toString())
        } else {
            //1 确认订单

            val intent = Intent(mContext, ConfirmOrderActivity::class.java)
            // These string keys must match the ones ConfirmOrderActivity reads; FROM_TYPE tells it
            // the order starts from a single product.
            intent.putExtra("FROM_TYPE", "TYPE_DETAIL")
            intent.putExtra("TYPE_DETAIL_COM_ID", id)
            intent.putExtra("TYPE_DETAIL_NORMS_ID", normsID)
            intent.putExtra("TYPE_DETAIL_COM_NUM", count.toString())
            startActivity(intent)
        }
    }

    private fun setData(bean: StoreHealthDetailBean.Content) {
        // Assigning mBean first enables the chat, share and specification handlers as soon as this
        // method runs.
        mBean = bean
        val imgList = bean.imgList
        val list: MutableList<HomeItemData> = ArrayList()
        // The assertion throws if the bean has no image list. Each relative image path is wrapped
        // in a HomeItemData for the banner.
        for (url in imgList!!) {
            val itemData = HomeItemData()
            itemData.setImgUrl(url)
            list.add(itemData)
        }


        topBanner.setBannerData(list)
        // The banner stores relative paths, and the host URL is prefixed only when each image is
        // loaded.
        topBanner.loadImage { banner, model, view, position ->
                val data = model as HomeItemData
                GlideUtils.loadImage(
                mContext,
                ConstantHttp.HTTP_HOST_URL + data.getImgUrl(),
                view as ImageView

            )

        }
        // mPrice fills the original-price view and uPrice the member-price view, both shown as
        // received.
        originalPriceTv.text = bean.mPrice
        memberPriceTv.text = bean.uPrice
        monthlySalesTv.text = bean.salesVolume
        nameTv.text = bean.comName
        storeTv.text = "店铺：" + bean.nShop
        // The long description is a page on the host, loaded by its relative path nContent.
        layoutWeb.loadUrl(ConstantHttp.HTTP_HOST_URL + bean.nContent)

        // With no specifications, the whole specification row is hidden, and the adapter keeps its
        // empty list.
        if (bean.normsList.isEmpty()) {
            specificationLL.visibility = View.GONE
        } else {
            specificationLL.visibility = View.VISIBLE
            specificationAdapter.setNewData(bean.normsList)
        }
    }
    override fun bindPresenter(): CommodityDetailsPresenter {
        // The activity is passed as both arguments, which must match the presenter's constructor.
        return CommodityDetailsPresenter(this, this)
    }

    /**
     * Entry point for the detail request started in onInit; all screen data flows from here into
     * setData.
     */
    override fun onSuccess(bean: StoreHealthDetailBean.Content) {
        setData(bean)
    }

    /**
     * Failures of both the detail request and cart insertion end up here and only show the
     * message.
     */
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onInsertShopSuccess(message: String) {
        ToastUtils.showShort(message)
    }

    /***
     * 设置webview属性
     */
    private fun setupWebView() {
        val webSettings = layoutWeb.getSettings()
        // JavaScript is enabled because the description page is loaded from the host by URL.
        webSettings.javaScriptEnabled = true
        // Setting any WebViewClient keeps link navigation inside this WebView instead of passing
        // it to an external browser.
        layoutWeb.setWebViewClient(WebBrowserClient())
    }
    companion object {
        /**
         * Intent extra key shared by gotoCommodityDetailsActivity and onInit.
         */
        const val COMMODITY_DETAILS_ID = "COMMODITY_DETAILS_ID"
        /**
         * Pixel side of the square thumbnail attached to WeChat shares.
         */
        const val THUMB_SIZE = 100

        /**
         * Preferred way to open this screen, since onInit requires the id extra this puts in.
         */
        fun gotoCommodityDetailsActivity(context: Context, id: String) {
            val intent = Intent(context, CommodityDetailsActivity::class.java)
            intent.putExtra(COMMODITY_DETAILS_ID, id)
            context.startActivity(intent)
        }
    }

    /**
     * Overrides nothing, so it keeps the default WebViewClient behaviour.
     */
    private inner class WebBrowserClient : WebViewClient()

}
