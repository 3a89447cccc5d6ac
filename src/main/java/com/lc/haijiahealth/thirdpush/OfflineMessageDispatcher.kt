/*
 * Callers parse first and pass a non-null result to redirect, which builds a ChatInfo from the
 * bean and starts ChatActivity from the application context.
 */
package com.lc.haijiahealth.thirdpush

import android.content.Intent
import android.text.TextUtils
import com.google.gson.Gson
import com.lc.haijiahealth.ZSApplication
import com.lc.haijiahealth.im.activity.ChatActivity
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

/**
 * 离线推送：点击通知打开应用时，从 intent 的 "ext"（JSON）中取出消息，并进入对应聊天
 */
object OfflineMessageDispatcher {

    @JvmStatic
    fun parseOfflineMessage(intent: Intent?): OfflineMessageBean? {
        val ext = intent?.extras?.getString("ext")
        // A null intent, missing extras, or a missing or empty ext all yield null.
        if (TextUtils.isEmpty(ext)) {
            return null
        }
        // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
        val bean = Gson().fromJson(ext, OfflineMessageBean::class.java)
        // A bean without a sender yields null, and TextUtils.isEmpty also covers a JSON null
        // sender.
        return if (bean == null || TextUtils.isEmpty(bean.sender)) null else bean
    }

    @JvmStatic
    fun redirect(bean: OfflineMessageBean) {
        val chatInfo = ChatInfo()
        chatInfo.type = bean.chatType
        chatInfo.id = bean.sender
        chatInfo.chatName = bean.nickname
        val intent = Intent(ZSApplication.instance(), ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ZSApplication.instance().startActivity(intent)
    }
}
