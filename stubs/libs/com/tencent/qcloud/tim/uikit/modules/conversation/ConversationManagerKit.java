// Stands in for TUIKit's ConversationManagerKit (com.tencent.qcloud.tim.uikit, not served): the rows the conversation
// list shows, loaded from the IM replacement and refreshed with the conversations its listener hears of.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();

    private final List<ConversationInfo> list = new ArrayList<>();
    private ConversationListLayout shown;

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    List<ConversationInfo> getList() {
        return list;
    }

    void loadConversation(ConversationListLayout layout) {
        shown = layout;
        list.clear();
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                onRefreshConversation(result.getConversationList());
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.v("ConversationManagerKit", "loadConversation error, code = " + code + ", desc = " + desc);
            }
        });
    }

    /** new or changed conversations replace their rows; the latest message first */
    public void onRefreshConversation(List<V2TIMConversation> conversations) {
        for (V2TIMConversation conversation : conversations) {
            ConversationInfo info = new ConversationInfo(conversation);
            list.removeIf(row -> row.getConversationId().equals(info.getConversationId()));
            list.add(info);
        }
        list.sort((a, b) -> Long.compare(b.getLastMessageSeq(), a.getLastMessageSeq()));
        changed();
    }

    /**
     * Only drops the row from the local list; TUIKit's ConversationManagerKit also deletes the
     * conversation through the IM SDK's conversation manager.
     */
    void deleteConversation(ConversationInfo info) {
        list.remove(info);
        changed();
    }

    private void changed() {
        if (shown != null && shown.getAdapter() != null) {
            shown.getAdapter().notifyDataSetChanged();
        }
    }
}
