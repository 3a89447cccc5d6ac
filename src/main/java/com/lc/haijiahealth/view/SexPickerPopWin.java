/*
 * Shows a full-width popup at the bottom of an activity, with one tappable row per string in the
 * builder's list and a cancel row. The Builder collects the context, listener and list, and build
 * hands all three to the private constructor. The constructor inflates every row once and binds
 * each row's click to its own string. A row tap dismisses the window and then reports that string
 * to the listener. Cancel only dismisses.
 */
package com.lc.haijiahealth.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.haijiahealth.R;

import java.util.List;

/**
 * 性别选择：底部弹出，每项一行，选中后交给 OnSexPickedListener
 */
public class SexPickerPopWin extends PopupWindow {

    private SexPickerPopWin(Builder builder) {
        // The final true makes the window focusable, so it takes touch and key input; with a
        // background set, outside touches dismiss it.
        super(LayoutInflater.from(builder.context).inflate(R.layout.pop_sex_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        View root = getContentView();
        LinearLayout options = root.findViewById(R.id.ll_sex_picker);
        // The loop reads builder.list directly, so setList must be called before build. An empty
        // list shows only the cancel row.
        for (final String sex : builder.list) {
            TextView item = (TextView) LayoutInflater.from(builder.context)
                    .inflate(R.layout.item_sex_picker, options, false);
            item.setText(sex);
            item.setOnClickListener(v -> {
                // The window is dismissed before the listener runs, so anything the listener opens
                // appears after this popup is gone.
                dismiss();
                builder.listener.onSexPicked(sex);
            });
            options.addView(item);
        }
        root.findViewById(R.id.tv_sex_picker_cancel).setOnClickListener(v -> dismiss());
    }

    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static class Builder {
        private final Context context;
        private final OnSexPickedListener listener;
        private List<String> list;

        public Builder(Context context, OnSexPickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setList(List<String> list) {
            this.list = list;
            return this;
        }

        public SexPickerPopWin build() {
            return new SexPickerPopWin(this);
        }
    }

    public interface OnSexPickedListener {
        void onSexPicked(String sex);
    }
}
