// Stands in for TUIKit's ChatLayout (com.tencent.qcloud.tim.uikit, not served): the chat view built in code, a title
// bar, the chat's text messages (avatar and text, one's own on the right) and an input with a send button, over the
// IM replacement in com.tencent.imsdk.v2.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout {
    public interface OnUserIconClickListener {
        void onUserIconClick(View view, int position, V2TIMMessage message);
    }

    /**
     * Unlike TUIKit, which loads history a page at a time as the user scrolls up, this stub shows
     * at most the last 100 messages and never loads older ones.
     */
    private static final int HISTORY_COUNT = 100;

    private final TitleBarLayout titleBar;
    private final RecyclerView messageList;
    private final EditText inputText;
    private final Button sendButton;
    private final List<V2TIMMessage> messages = new ArrayList<>();
    private ChatInfo chatInfo;
    private OnUserIconClickListener onUserIconClickListener;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageList = new RecyclerView(context);
        messageList.setLayoutManager(new LinearLayoutManager(context));
        messageList.setAdapter(new MessageAdapter());
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout input = new LinearLayout(context);
        input.setGravity(Gravity.CENTER_VERTICAL);
        inputText = new EditText(context);
        input.addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> send());
        input.addView(sendButton);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        titleBar.setTitle(TextUtils.isEmpty(info.getChatName()) ? info.getId() : info.getChatName(),
                TitleBarLayout.POSITION.MIDDLE);
        V2TIMManager.getInstance().setShowName(info.getId(), info.getChatName());
        loadMessages();
    }

    private boolean isGroup() {
        return chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    /** shows the chat's messages and marks them read */
    private void loadMessages() {
        V2TIMValueCallback<List<V2TIMMessage>> shown = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                messages.clear();
                messages.addAll(list);
                messageList.getAdapter().notifyDataSetChanged();
                messageList.scrollToPosition(Math.max(0, messages.size() - 1));
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage(desc);
            }
        };
        V2TIMCallback read = new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), HISTORY_COUNT, shown);
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), read);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), HISTORY_COUNT, shown);
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), read);
        }
    }

    private void send() {
        String text = inputText.getText().toString().trim();
        if (text.isEmpty() || chatInfo == null) {
            return;
        }
        V2TIMValueCallback<V2TIMMessage> sent = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                inputText.setText("");
                // The whole history is reloaded after a send, where TUIKit appends the sent
                // message to the list already shown.
                loadMessages();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage(desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getInstance().sendGroupTextMessage(text, chatInfo.getId(), 0, sent);
        } else {
            V2TIMManager.getInstance().sendC2CTextMessage(text, chatInfo.getId(), sent);
        }
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public EditText getInputText() {
        return inputText;
    }

    public Button getSendButton() {
        return sendButton;
    }

    public RecyclerView getMessageList() {
        return messageList;
    }

    public void setOnUserIconClickListener(OnUserIconClickListener listener) {
        onUserIconClickListener = listener;
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            int pad = dp(8);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            V2TIMMessage message = messages.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            row.removeAllViews();
            boolean self = message.isSelf();
            row.setGravity(self ? Gravity.END : Gravity.START);

            ImageView avatar = new ImageView(row.getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // A coloured oval stands in for the avatar picture that TUIKit shows.
            shape.setColor(Color.parseColor(self ? "#2180B6" : "#8BC34A"));
            avatar.setImageDrawable(shape);
            avatar.setOnClickListener(v -> {
                if (onUserIconClickListener != null) {
                    onUserIconClickListener.onUserIconClick(v, holder.getAdapterPosition(), message);
                }
            });
            TextView text = new TextView(row.getContext());
            // Only the text is shown, while TUIKit draws image, voice, file and other message
            // kinds with views of their own.
            text.setText(message.getText());
            text.setTextColor(Color.parseColor("#333333"));
            text.setPadding(dp(10), dp(8), dp(10), dp(8));
            text.setBackgroundColor(self ? Color.parseColor("#CDE6F5") : Color.WHITE);

            LayoutParams avatarParams = new LayoutParams(dp(40), dp(40));
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.setMargins(dp(8), 0, dp(8), 0);
            if (self) {
                row.addView(text, textParams);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(text, textParams);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
