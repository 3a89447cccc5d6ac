package com.lc.haijiahealth.fragment

import android.content.Context
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.greenrobot.eventbus.EventBus

/**
 * 会话未读监听：有未读消息时通知首页显示红点
 */
object ConversationManagerUtils {

    private val listener = object : V2TIMConversationListener() {
        override fun onNewConversation(conversationList: List<V2TIMConversation>) {
            postUnread(conversationList)
        }

        override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
            postUnread(conversationList)
        }
    }

    /**
     * 注册监听（只注册一次），并按当前会话列表通知一次
     */
    fun getConversationListener(context: Context) {
        V2TIMManager.getConversationManager().addConversationListener(listener)
        V2TIMManager.getConversationManager().getConversationList(0, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult) {
                postUnread(result.conversationList)
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    private fun postUnread(conversationList: List<V2TIMConversation>) {
        if (conversationList.any { it.unreadCount > 0 }) {
            EventBus.getDefault().post("未读消息") //发送订阅
        }
    }
}
