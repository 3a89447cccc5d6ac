/*
 * Extends BaseApp, so both static instances point at this object. onCreate also creates and
 * registers the WXAPI client under WX_APP_ID. TUIKit waits until imInit is called.
 */
package com.lc.haijiahealth;

import com.base.app.common.BaseApp;
import com.lc.haijiahealth.im.signature.GenerateTestUserSig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * 应用入口：保存全局实例，注册微信，初始化 IM
 */
public class ZSApplication extends BaseApp {

    /**
     * 微信 AppID，与支付请求中的 appId 一致
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static ZSApplication instance;

    public static IWXAPI WXManager;

    @Override
    public void onCreate() {
        // super runs first so that BaseApp.getInstance is set before anything below uses it.
        super.onCreate();
        instance = this;
        WXManager = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        WXManager.registerApp(WX_APP_ID);
    }

    public static ZSApplication instance() {
        return instance;
    }

    /**
     * Hides BaseApp.getInstance with the subclass type; instance() returns the same object.
     */
    public static ZSApplication getInstance() {
        return instance;
    }

    public static IWXAPI getWXManager() {
        return WXManager;
    }

    /**
     * 初始化 IM
     */
    public void imInit() {
        TUIKit.init(this, GenerateTestUserSig.SDKAPPID);
    }
}
