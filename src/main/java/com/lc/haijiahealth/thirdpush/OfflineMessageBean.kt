/*
 * Gson target for the notification's ext JSON; absent keys keep the empty-string and V2TIM_C2C
 * defaults.
 */
package com.lc.haijiahealth.thirdpush

import com.tencent.imsdk.v2.V2TIMConversation

/**
 * 离线推送携带的消息：发送方与会话类型
 */
class OfflineMessageBean {
    var sender: String = ""
    var nickname: String = ""
    var chatType: Int = V2TIMConversation.V2TIM_C2C
}
