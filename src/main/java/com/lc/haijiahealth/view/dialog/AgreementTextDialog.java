/*
 * A full-width dialog that can only be answered through its two buttons. The listener is optional
 * and is set after construction. The confirm path closes the dialog itself, while the cancel path
 * leaves it open and only notifies. With no listener set, cancel does nothing and the dialog stays
 * up.
 */
package com.lc.haijiahealth.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lc.haijiahealth.R;

/**
 * 用户协议与隐私政策弹窗：同意或不同意，返回键和点外部都不能关闭
 */
public class AgreementTextDialog extends Dialog {

    private OnConfirmListener listener;

    public AgreementTextDialog(Context context) {
        super(context, R.style.MyCustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement_text, null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 同意：关闭弹窗后交给监听
        view.findViewById(R.id.tv_agreement_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.confirm();
                }
            }
        });
        // 不同意：由监听决定如何关闭
        view.findViewById(R.id.tv_agreement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void confirm();

        void cancel();
    }
}
