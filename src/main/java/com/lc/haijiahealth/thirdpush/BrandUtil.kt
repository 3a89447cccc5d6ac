/*
 * Compares Build.BRAND with fixed brand names, ignoring case, so callers can choose a vendor push;
 * the first check accepts either of two names.
 */
package com.lc.haijiahealth.thirdpush

import android.os.Build

/**
 * 手机品牌判断，决定使用哪家厂商推送
 */
object BrandUtil {

    @JvmStatic
    fun isBrandHuawei(): Boolean {
        return Build.BRAND.equals("huawei", true) || Build.BRAND.equals("honor", true)
    }

    @JvmStatic
    fun isBrandVivo(): Boolean {
        return Build.BRAND.equals("vivo", true)
    }
}
