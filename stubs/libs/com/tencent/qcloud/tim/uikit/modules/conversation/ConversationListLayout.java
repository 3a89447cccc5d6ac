// Stands in for TUIKit's ConversationListLayout (com.tencent.qcloud.tim.uikit, not served): the conversation rows
// (title, last message, time, unread count) in a RecyclerView built in code, with click and long-click listeners.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConversationListLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo messageInfo);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private int topTextSize = 16;
    private int bottomTextSize = 13;
    private int dateTextSize = 12;
    private boolean unreadDotDisabled;

    public ConversationListLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<Row>() {
            @NonNull
            @Override
            public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new Row(parent.getContext());
            }

            @Override
            public void onBindViewHolder(@NonNull Row holder, int position) {
                holder.bind(ConversationManagerKit.getInstance().getList().get(position));
            }

            @Override
            public int getItemCount() {
                return ConversationManagerKit.getInstance().getList().size();
            }
        });
    }

    public void setItemTopTextSize(int size) {
        topTextSize = size;
    }

    public void setItemBottomTextSize(int size) {
        bottomTextSize = size;
    }

    public void setItemDateTextSize(int size) {
        dateTextSize = size;
    }

    /** the rows here have no avatar */
    public void setItemAvatarRadius(int radius) {
    }

    public void disableItemUnreadDot(boolean disable) {
        unreadDotDisabled = disable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    private class Row extends ViewHolder {
        final TextView title;
        final TextView message;
        final TextView time;
        final TextView unread;

        Row(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            LinearLayout top = new LinearLayout(context);
            title = text(context, "#333333");
            top.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            time = text(context, "#999999");
            top.addView(time);
            root.addView(top);
            LinearLayout bottom = new LinearLayout(context);
            message = text(context, "#999999");
            message.setSingleLine(true);
            bottom.addView(message, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            unread = text(context, "#FFFFFF");
            unread.setGravity(Gravity.CENTER);
            unread.setPadding(pad / 2, 0, pad / 2, 0);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.parseColor("#EA1C1C"));
            dot.setCornerRadius(pad);
            unread.setBackground(dot);
            bottom.addView(unread);
            root.addView(bottom);
        }

        private TextView text(Context context, String color) {
            TextView view = new TextView(context);
            view.setTextColor(Color.parseColor(color));
            return view;
        }

        void bind(ConversationInfo info) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, topTextSize);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, bottomTextSize);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, dateTextSize);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, dateTextSize);
            title.setText(info.getTitle());
            message.setText(info.getLastMessage());
            // The time always has the month-day hour:minute form, while TUIKit's list uses shorter
            // forms for recent messages, such as only the hour and minute for today.
            time.setText(info.getLastMessageTime() == 0 ? ""
                    : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(info.getLastMessageTime() * 1000)));
            // The count is shown as it is, while TUIKit caps it at "99+".
            unread.setText(String.valueOf(info.getUnRead()));
            unread.setVisibility(!unreadDotDisabled && info.getUnRead() > 0 ? VISIBLE : GONE);
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, getAdapterPosition(), info);
                }
            });
            itemView.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.OnItemLongClick(v, getAdapterPosition(), info);
                }
                return true;
            });
        }
    }
}
