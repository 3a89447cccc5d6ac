// Stands in for Tencent IM SDK's V2TIMMessage (com.tencent.imsdk:imsdk): a text message kept in the app's process.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    private static long lastSeq;

    private final long seq = ++lastSeq;
    private final String sender;
    private final String userID;
    private final String groupID;
    private final String text;
    private final long timestamp = System.currentTimeMillis() / 1000;

    V2TIMMessage(String sender, String userID, String groupID, String text) {
        this.sender = sender;
        this.userID = userID;
        this.groupID = groupID;
        this.text = text;
    }

    public String getMsgID() {
        return String.valueOf(seq);
    }

    public long getSeq() {
        return seq;
    }

    public String getSender() {
        return sender;
    }

    /** the receiver of a one-to-one message, null in a group */
    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getText() {
        return text;
    }

    /** seconds */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender.equals(V2TIMManager.getInstance().getLoginUser());
    }
}
