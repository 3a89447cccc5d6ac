// Stands in for Tencent IM SDK's V2TIMConversationManager (com.tencent.imsdk:imsdk): every user's conversations and
// the messages of each chat, kept in the app's process; the listeners hear of the logged-in user's ones.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every user's conversations and chat messages in this process's memory, so they last only
 * as long as the process, where the Tencent IM SDK keeps them on its servers. Each call answers
 * its callback at once on the calling thread, and the listeners hear only of the logged-in user's
 * conversations.
 */
public class V2TIMConversationManager {
    private V2TIMConversationListener listener;
    private final List<V2TIMConversationListener> addedListeners = new ArrayList<>();
    /** user id -> conversation id -> conversation */
    private final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    /** "c2c_a_b" (ids in order) or "group_id" -> its messages, oldest first */
    private final Map<String, List<V2TIMMessage>> messages = new HashMap<>();

    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!addedListeners.contains(listener)) {
            addedListeners.add(listener);
        }
    }

    /** the logged-in user's conversations, the latest message first */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> list = new ArrayList<>(of(user).values());
        list.sort((a, b) -> Long.compare(b.lastMessage.getSeq(), a.lastMessage.getSeq()));
        // nextSeq is read as an index into the list sorted newest first, so nextSeq 20 with count
        // 20 gives conversations 20 to 39; the SDK's nextSeq is a cursor it hands back, which this
        // result does not carry.
        int from = (int) Math.min(nextSeq, list.size());
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)))));
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        of(user).remove(conversationID);
        callback.onSuccess();
    }

    private Map<String, V2TIMConversation> of(String user) {
        Map<String, V2TIMConversation> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(user, map);
        }
        return map;
    }

    private static String chatKey(String a, String b, String groupID) {
        if (groupID != null) {
            return "group_" + groupID;
        }
        return a.compareTo(b) < 0 ? "c2c_" + a + "_" + b : "c2c_" + b + "_" + a;
    }

    List<V2TIMMessage> history(String userID, String groupID) {
        String me = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMMessage> list = messages.get(chatKey(me, userID, groupID));
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    /** a message sent: listed in its chat, makes or updates the conversation of the sender and of each receiver */
    void add(V2TIMMessage message) {
        String key = chatKey(message.getSender(), message.getUserID(), message.getGroupID());
        List<V2TIMMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);

        String sender = message.getSender();
        if (message.getGroupID() == null) {
            update(sender, V2TIMConversation.V2TIM_C2C, message.getUserID(), message);
            if (!message.getUserID().equals(sender)) {
                update(message.getUserID(), V2TIMConversation.V2TIM_C2C, sender, message);
            }
        } else {
            // the group's members here: whoever has its conversation, and the sender
            String id = "group_" + message.getGroupID();
            // Group delivery reaches only users who already hold this group's conversation, plus
            // the sender, not the group's member list.
            for (Map.Entry<String, Map<String, V2TIMConversation>> entry : conversations.entrySet()) {
                if (!entry.getKey().equals(sender) && entry.getValue().containsKey(id)) {
                    update(entry.getKey(), V2TIMConversation.V2TIM_GROUP, message.getGroupID(), message);
                }
            }
            update(sender, V2TIMConversation.V2TIM_GROUP, message.getGroupID(), message);
        }
    }

    private void update(String user, int type, String peer, V2TIMMessage message) {
        Map<String, V2TIMConversation> map = of(user);
        V2TIMConversation conversation = new V2TIMConversation(type, peer);
        boolean isNew = !map.containsKey(conversation.getConversationID());
        if (isNew) {
            map.put(conversation.getConversationID(), conversation);
        } else {
            conversation = map.get(conversation.getConversationID());
        }
        conversation.lastMessage = message;
        if (!user.equals(message.getSender())) {
            conversation.unreadCount++;
        }
        if (user.equals(V2TIMManager.getInstance().getLoginUser())) {
            for (V2TIMConversationListener l : listeners()) {
                if (isNew) {
                    l.onNewConversation(Collections.singletonList(conversation));
                } else {
                    l.onConversationChanged(Collections.singletonList(conversation));
                }
            }
        }
    }

    void markAsRead(String conversationID) {
        String user = V2TIMManager.getInstance().getLoginUser();
        V2TIMConversation conversation = user != null ? of(user).get(conversationID) : null;
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            for (V2TIMConversationListener l : listeners()) {
                l.onConversationChanged(Collections.singletonList(conversation));
            }
        }
    }

    /** after a login: the conversations with messages unread since the user was last here */
    void sync(String user) {
        List<V2TIMConversation> unread = new ArrayList<>();
        for (V2TIMConversation conversation : of(user).values()) {
            if (conversation.unreadCount > 0) {
                unread.add(conversation);
            }
        }
        for (V2TIMConversationListener l : listeners()) {
            l.onSyncServerStart();
            l.onSyncServerFinish();
            if (!unread.isEmpty()) {
                l.onConversationChanged(unread);
            }
        }
    }

    private List<V2TIMConversationListener> listeners() {
        List<V2TIMConversationListener> list = new ArrayList<>(addedListeners);
        if (listener != null) {
            list.add(listener);
        }
        return list;
    }
}
