package com.lc.haijiahealth.im.signature;

import android.util.Base64;

import com.base.app.common.BaseApp;
import com.lc.haijiahealth.R;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * IM 登录签名：以设置 im_secret_key 为密钥，对用户 ID、应用 ID 与有效期做 HMAC-SHA256
 */
public class GenerateTestUserSig {

    /**
     * IM 应用 ID
     */
    public static final int SDKAPPID = 1;

    /**
     * 签名有效期（秒）：7 天
     */
    private static final int EXPIRETIME = 604800;

    public static String genTestUserSig(String userId) {
        String key = BaseApp.getInstance().getString(R.string.im_secret_key);
        long time = System.currentTimeMillis() / 1000;
        String content = "identifier:" + userId + "\nsdkappid:" + SDKAPPID
                + "\ntime:" + time + "\nexpire:" + EXPIRETIME + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sig, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
