// Stands in for TUIKit's ContactListView (com.tencent.qcloud.tim.uikit, not served): the friend list built in code,
// its three fixed entries (new contacts, group chats, blacklist) first, then the people the logged-in user has
// one-to-one conversations with (the replacement keeps no separate friend list).
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * TUIKit's list also sorts friends by initial letter with an index bar, while this stub keeps the
 * conversation order and has no index.
 */
public class ContactListView extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    private final List<ContactItemBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ContactListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                int pad = (int) (14 * parent.getResources().getDisplayMetrics().density);
                view.setPadding(pad, pad, pad, pad);
                view.setTextColor(Color.parseColor("#333333"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ContactItemBean contact = data.get(position);
                ((TextView) holder.itemView).setText(contact.getNickname());
                holder.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), contact);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
    }

    void loadFriends() {
        data.clear();
        data.add(new ContactItemBean("", null, "新的联系人"));
        data.add(new ContactItemBean("", null, "群聊"));
        data.add(new ContactItemBean("", null, "黑名单"));
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (V2TIMConversation conversation : result.getConversationList()) {
                    if (conversation.getType() == V2TIMConversation.V2TIM_C2C) {
                        data.add(new ContactItemBean(conversation.getUserID(), null, conversation.getShowName()));
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
