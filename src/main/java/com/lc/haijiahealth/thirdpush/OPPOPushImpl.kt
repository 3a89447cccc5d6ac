/*
 * Receives the vendor push SDK's registration callbacks and forwards a registration id to the
 * shared ThirdPushTokenMgr. It also creates the notification channel its pushes use.
 */
package com.lc.haijiahealth.thirdpush

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.base.app.common.utils.LogUtils
import com.heytap.msp.push.callback.ICallBackResultService

/**
 * OPPO 推送注册回调：注册成功后把 regId 交给 IM
 */
class OPPOPushImpl : ICallBackResultService {

    override fun onRegister(responseCode: Int, registerID: String?) {
        LogUtils.i(TAG, "onRegister responseCode: $responseCode registerID: $registerID")
        // Only responseCode 0 stores the id; any other code is just logged.
        if (responseCode == 0) {
            ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID)
            // The token must be stored first, because setPushTokenToTIM reads the stored value and
            // returns early when it is empty.
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
        }
    }

    override fun onUnRegister(responseCode: Int) {
        LogUtils.i(TAG, "onUnRegister responseCode: $responseCode")
    }

    /**
     * 创建通知渠道（Android 8.0 及以上）
     */
    fun createNotificationChannel(context: Context) {
        // NotificationChannel exists only from API 26, so older devices skip this; repeat calls
        // reuse CHANNEL_ID and do not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH)
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    companion object {
        private const val TAG = "OPPOPushImpl"
        private const val CHANNEL_ID = "oppo_push"
    }
}
