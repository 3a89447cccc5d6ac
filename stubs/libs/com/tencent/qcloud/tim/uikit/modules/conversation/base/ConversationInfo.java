// Stands in for TUIKit's ConversationInfo (com.tencent.qcloud.tim.uikit, not served): a row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

public class ConversationInfo {
    private final String conversationId;
    private final String id;
    private final String title;
    private final boolean group;
    private final int unRead;
    private final String lastMessage;
    /** seconds */
    private final long lastMessageTime;
    private final transient long lastMessageSeq;

    public ConversationInfo(V2TIMConversation conversation) {
        conversationId = conversation.getConversationID();
        group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        id = group ? conversation.getGroupID() : conversation.getUserID();
        title = conversation.getShowName();
        unRead = conversation.getUnreadCount();
        V2TIMMessage message = conversation.getLastMessage();
        lastMessage = message != null ? message.getText() : "";
        lastMessageTime = message != null ? message.getTimestamp() : 0;
        lastMessageSeq = message != null ? message.getSeq() : 0;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** the user id, or the group id of a group */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGroup() {
        return group;
    }

    public int getUnRead() {
        return unRead;
    }

    /**
     * In this stub the last message comes back as its text in a String; TUIKit's ConversationInfo
     * returns a MessageInfo from getLastMessage.
     */
    public String getLastMessage() {
        return lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public long getLastMessageSeq() {
        return lastMessageSeq;
    }
}
