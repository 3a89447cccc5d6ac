// Stands in for Tencent IM SDK's V2TIMConversation (com.tencent.imsdk:imsdk): one user's conversation with a person
// or a group, with its last message and unread count.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final int type;
    private final String peer;
    int unreadCount;
    V2TIMMessage lastMessage;

    V2TIMConversation(int type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getConversationID() {
        return (type == V2TIM_GROUP ? "group_" : "c2c_") + peer;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? peer : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? peer : null;
    }

    /** the name the chat screens showed for the peer, else its id */
    public String getShowName() {
        String name = V2TIMManager.getInstance().showNames.get(peer);
        return name != null ? name : peer;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
