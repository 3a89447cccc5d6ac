// Stands in for Tencent IM SDK's V2TIMMessageManager (com.tencent.imsdk:imsdk): a chat's messages and marking them
// read, from the store the conversation manager keeps.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    /** the last count messages with the user, oldest first */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> list = V2TIMManager.getConversationManager().history(userID, null);
        callback.onSuccess(list.subList(Math.max(0, list.size() - count), list.size()));
    }

    /** the last count messages of the group, oldest first */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> list = V2TIMManager.getConversationManager().history(null, groupID);
        callback.onSuccess(list.subList(Math.max(0, list.size() - count), list.size()));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager.getConversationManager().markAsRead("c2c_" + userID);
        callback.onSuccess();
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        V2TIMManager.getConversationManager().markAsRead("group_" + groupID);
        callback.onSuccess();
    }
}
