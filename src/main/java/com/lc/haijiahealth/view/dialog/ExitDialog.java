/*
 * Shows a full-width dialog with a title and one confirm button that the user cannot cancel with
 * back or an outside tap. Builder stores the title, button text and listener, then create()
 * inflates the layout and wires the button. The confirm button does not close the dialog on its
 * own; the listener gets the dialog and must dismiss it.
 */
package com.lc.haijiahealth.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.haijiahealth.R;

public class ExitDialog extends Dialog {

    public ExitDialog(Context context) {
        super(context);
    }

    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        // Reapplied on each start, so back and outside taps never close this dialog; only code can
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {

        private final Context mContext;
        private String mTitle;
        private String mLeftButtonText;
        private DialogInterface.OnClickListener mLeftButtonClickListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * The button is called left but fills the single confirm view; its click is reported as
         * BUTTON_POSITIVE.
         */
        public Builder setLeftButton(String buttonText, DialogInterface.OnClickListener clickListener) {
            mLeftButtonText = buttonText;
            mLeftButtonClickListener = clickListener;
            return this;
        }

        public ExitDialog create() {
            final ExitDialog dialog = new ExitDialog(mContext, R.style.MyCustomDialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exit, null);
            dialog.setContentView(view);
            TextView title = view.findViewById(R.id.tv_exit_title);
            TextView confirm = view.findViewById(R.id.tv_exit_confirm);
            // Without setTitle or setLeftButton, these text views are given null and show empty
            // text.
            title.setText(mTitle);
            confirm.setText(mLeftButtonText);
            if (mLeftButtonClickListener != null) {
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLeftButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                    }
                });
            }

            return dialog;
        }
    }
}
