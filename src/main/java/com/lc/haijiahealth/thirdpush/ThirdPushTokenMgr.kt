/*
 * Holds the app's one vendor push token in an eagerly created singleton. OPPOPushImpl stores the
 * token and then calls setPushTokenToTIM, which only logs it.
 */
package com.lc.haijiahealth.thirdpush

import android.text.TextUtils
import com.base.app.common.utils.LogUtils

/**
 * 厂商推送 token：取得后交给 IM 用于离线推送
 */
class ThirdPushTokenMgr private constructor() {

    private var thirdPushToken: String? = null

    fun setThirdPushToken(token: String?) {
        thirdPushToken = token
    }

    /**
     * 上报 token；IM 替身不做离线推送，这里只记录
     */
    fun setPushTokenToTIM() {
        // A null or empty token is logged and nothing else happens.
        if (TextUtils.isEmpty(thirdPushToken)) {
            LogUtils.i(TAG, "setPushTokenToTIM third token is empty")
            return
        }
        LogUtils.i(TAG, "setPushTokenToTIM token: $thirdPushToken")
    }

    companion object {
        private const val TAG = "ThirdPushTokenMgr"
        private val instance = ThirdPushTokenMgr()

        @JvmStatic
        fun getInstance(): ThirdPushTokenMgr = instance
    }
}
