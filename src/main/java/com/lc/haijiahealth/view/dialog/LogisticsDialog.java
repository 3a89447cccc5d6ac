/*
 * Shows a delivery-tracking dialog. The Builder collects a tracking number and a list of tracking
 * entries. create then inflates the logistics layout, fills in the number, gives the entries to a
 * vertical list, and wires the buttons. The copy icon puts part of the number on the clipboard,
 * while both bottom buttons and the close area only dismiss. The object create returns is a
 * MyCustomDialog with the MyCustomDialog style, so its full-width sizing comes from
 * MyCustomDialog.onStart rather than from this class's onStart.
 */
package com.lc.haijiahealth.view.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.adapter.DialogLogisticsAdapter;
import com.lc.haijiahealth.mvp.bean.DialogLogisticsBean;

import java.util.List;

/**
 * 物流信息弹窗
 */
public class LogisticsDialog extends Dialog {
    public LogisticsDialog(@NonNull Context context) {
        super(context);
    }

    public LogisticsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the window is stretched to full width each time it is shown, and
        // its height follows the content.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Stores the values until create reads them. Call the setters before create, because the
     * number text and the list adapter are filled only once.
     */
    public static class Builder {
        private final Context mContext;
        private String mTrackingNumber;
        private List<DialogLogisticsBean> mTrackingData;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置物流单号
         *
         * @param trackingNumber 物流单号
         * @return 建造器
         */
        public Builder setTrackingNumber(String trackingNumber) {
            mTrackingNumber = trackingNumber;
            return this;
        }

        /**
         * 设置物流追踪数据
         *
         * @param trackingData 物流追踪数据
         * @return 建造器
         */
        public Builder setTrackingData(List<DialogLogisticsBean> trackingData) {
            mTrackingData = trackingData;
            return this;
        }

        /**
         * Each call inflates a new layout and returns a new dialog. The entries list is handed to
         * the adapter as it is, so the adapter reads whatever that list holds.
         */
        public MyCustomDialog create() {
            MyCustomDialog dialog = new MyCustomDialog(mContext, R.style.MyCustomDialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_logistics, null);
            dialog.setContentView(view);

            TextView trackingNumberTextView = view.findViewById(R.id.tv_dialog_logistics_tracking_number);
            ImageView copyImageView = view.findViewById(R.id.iv_dialog_logistics_copy);
            RecyclerView logisticsRecyclerView = view.findViewById(R.id.rv_dialog_logistics);
            TextView leftTextView = view.findViewById(R.id.tv_dialog_custom_left);
            TextView rightTextView = view.findViewById(R.id.tv_dialog_custom_right);
            RelativeLayout dialogCloseRelativeLayout = view.findViewById(R.id.iv_dialog_custom_close);

            trackingNumberTextView.setText(mTrackingNumber);
            logisticsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            logisticsRecyclerView.setAdapter(new DialogLogisticsAdapter(mTrackingData));

            copyImageView.setOnClickListener(v -> {
                // The stored number is split at every colon and split[1] is copied, so the number
                // needs at least one colon with text after it. For example, "No:12345" copies
                // "12345" and "a:b:c" copies "b". The field is read at click time, not the
                // TextView.
                String[] split = mTrackingNumber.split(":");
                LogUtils.i("--物流单号--", split);
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ToastUtils.showShort("已复制到粘贴板");
                ClipData clip = ClipData.newPlainText("Label", split[1]);
                clipboard.setPrimaryClip(clip);
            });

            // The left button, the right button and the close area all just dismiss; none of them
            // reports back to the caller.
            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialogCloseRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            return dialog;
        }
    }
}
