/*
 * Builds a general confirm-style dialog with a title, a text body, two buttons and a close icon.
 * The Builder stores texts and two click listeners, and create copies them into an inflated
 * layout. create wires a button only when its listener is non-null, and the close icon always
 * dismisses. Button listeners receive the dialog but do not close it, so any dismissal is up to
 * the caller's listener. onStart widens the window to full screen width on each show.
 */
package com.lc.haijiahealth.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lc.haijiahealth.R;

/**
 * 自定义对话框弹窗
 */
public class MyCustomDialog extends Dialog {
    public MyCustomDialog(@NonNull Context context) {
        super(context);
    }

    public MyCustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The width is set on every start so that each show stays full width. The height wraps the
        // inflated content.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * The setters return the same Builder, so calls can be chained. Nothing is shown or checked
     * until create runs.
     */
    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mContent;
        private String mLeftButtonText;
        private DialogInterface.OnClickListener mLeftButtonClickListener;
        private String mRightButtonText;
        private DialogInterface.OnClickListener mRightButtonClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置标题
         *
         * @param title 需要设置的标题
         * @return 建造器
         */
        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * 设置内容
         *
         * @param content 需要设置的内容
         * @return 建造器
         */
        public Builder setContent(String content) {
            this.mContent = content;
            return this;
        }

        /**
         * 设置左边按钮文本和事件
         *
         * @param leftButtonText          左边文本内容
         * @param leftButtonClickListener 事件
         * @return 建造器
         */
        public Builder setLeftButton(String leftButtonText,
                                     DialogInterface.OnClickListener leftButtonClickListener) {
            this.mLeftButtonText = leftButtonText;
            this.mLeftButtonClickListener = leftButtonClickListener;
            return this;
        }

        /**
         * 设置右边按钮文本和事件
         *
         * @param rightButtonText          右边文本内容
         * @param rightButtonClickListener 事件
         * @return 建造器
         */
        public Builder setRightButton(String rightButtonText,
                                      DialogInterface.OnClickListener rightButtonClickListener) {
            this.mRightButtonText = rightButtonText;
            this.mRightButtonClickListener = rightButtonClickListener;
            return this;
        }

        /**
         * Title, content and button texts are copied into the views here, so later setter calls do
         * not change a dialog that is already built. A new dialog and layout are made on every
         * call.
         */
        public MyCustomDialog create() {
            MyCustomDialog dialog = new MyCustomDialog(mContext, R.style.MyCustomDialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_custom, null);
            dialog.setContentView(view);

            TextView dialogTitleTextView = view.findViewById(R.id.tv_dialog_custom_title);
            TextView dialogContentTextView = view.findViewById(R.id.tv_dialog_custom_content);
            TextView dialogLeftTextView = view.findViewById(R.id.tv_dialog_custom_left);
            TextView dialogRightTextView = view.findViewById(R.id.tv_dialog_custom_right);
            ImageView dialogCloseImageView = view.findViewById(R.id.iv_dialog_custom_close);

            dialogTitleTextView.setText(mTitle);
            dialogContentTextView.setText(mContent);

            // A button's text is set even when its listener is null. Such a button shows but has
            // no click handler of its own.
            dialogLeftTextView.setText(mLeftButtonText);
            if (mLeftButtonClickListener != null) {
                dialogLeftTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read from the Builder at click time. The listener
                        // receives this dialog and BUTTON_POSITIVE, the same code the right button
                        // passes, and nothing here dismisses, so the listener must call dismiss if
                        // the dialog should close.
                        mLeftButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            dialogRightTextView.setText(mRightButtonText);
            if (mRightButtonClickListener != null) {
                dialogRightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRightButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            // The close icon is the only control here that dismisses by itself.
            dialogCloseImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            return dialog;
        }
    }
}
