// Stands in for Tencent IM SDK's V2TIMManager (com.tencent.imsdk:imsdk), whose served build calls Android-only native
// code: the login status, sending text messages and the managers, all kept in the app's process.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();

    private String loginUser;
    /** user or group id -> the name shown for it */
    final Map<String, String> showNames = new HashMap<>();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        loginUser = userID;
        callback.onSuccess();
        conversationManager.sync(userID);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        callback.onSuccess();
    }

    /** in place of the service's profiles: the chat view tells the name it shows for a user or group */
    public void setShowName(String id, String name) {
        if (!TextUtils.isEmpty(name)) {
            showNames.put(id, name);
        }
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(new V2TIMMessage(loginUser, userID, null, text), callback);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(new V2TIMMessage(loginUser, null, groupID, text), callback);
    }

    private String send(V2TIMMessage message, V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        conversationManager.add(message);
        callback.onSuccess(message);
        return message.getMsgID();
    }
}
