/*
 * Shows app-wide toasts with a custom centered layout, plus a simple two-button dialog. The public
 * show methods check the isShow flag, except showShortNoChek, and pass the text to
 * showCustomToast. showCustomToast inflates the view, then builds the toast on the UI thread
 * through initToast, cancelling the previous one so a new message replaces it instead of queueing
 * behind it. mToast holds the last toast shown and is shared across calls.
 */
package com.base.app.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.base.app.common.BaseApp;
import com.base.app.common.R;

/**
 * Toast统一管理类
 */
public class ToastUtils {

    /**
     * Global switch set by setIsShow; when false, every show method except showShortNoChek returns
     * without showing anything.
     */
    private static boolean isShow = true;
    /**
     * 当前显示的 Toast
     */
    private static Toast mToast;

    private ToastUtils() {
        /* cannot be instantiated **/
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    /**
     * 短时间显示Toast
     **/
    public static void showShort(CharSequence message) {
        // message must be non-null, since toString is called on it.
        if (isShow)
            showCustomToast(BaseApp.getInstance(), message.toString(), Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示Toast
     **/
    public static void showLong(CharSequence message) {
        if (isShow)
            showCustomToast(BaseApp.getInstance(), message.toString(), Toast.LENGTH_LONG);
    }


    /**
     * 自定义显示Toast时间
     **/
    public static void show(CharSequence message, int duration) {
        if (isShow)
            showCustomToast(BaseApp.getInstance(), message.toString(), duration);
    }

    /**
     * 短时间显示Toast
     **/
    public static void showShortNoChek(CharSequence message) {
        showCustomToast(BaseApp.getInstance(), message.toString(), Toast.LENGTH_SHORT);
    }

    private static void showCustomToast(final Context context, final String message, final int duration) {
        // Inflated on the calling thread, before any hop to the UI thread.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView textView = view.findViewById(R.id.tv_toast);
        textView.setText(message);
        LogUtils.e("Thread", Thread.currentThread().getName());
        // The first toast is always posted through the current activity's runOnUiThread, which
        // runs at once when the caller is already on the UI thread.
        if (mToast == null) {
            AppManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initToast(context, message, duration, view);
                }
            });
        } else {
            // The thread name "main" serves as the UI-thread test; from other threads the cancel
            // and the new toast are posted to the UI thread.
            if ("main".equals(Thread.currentThread().getName())) {
                mToast.cancel();
                initToast(context, message, duration, view);
            } else {
                AppManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mToast.cancel();
                        initToast(context, message, duration, view);
                    }
                });
            }

        }
    }

    private static void initToast(Context context, String message, int duration, View view) {
        // A new Toast is built for every message; the old one is cancelled, not reused.
        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        mToast.setView(view);
        mToast.show();
    }

    public static void showUserDialog(Context mContext, String message, final ListenerNegative listenerNeg, final ListenerPositive listenerPos) {
        // Not cancelable, so the dialog closes only through a button press.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The neutral button labelled 确定 calls listenerNeg and the positive button
                        // labelled 取消 calls listenerPos; neither listener is checked for null
                        // before the call.
                        listenerNeg.setNeutralButton(dialog, which);
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listenerPos.setPositiveButton(dialogInterface, i);
                    }
                });
        builder.create().show();
    }

    /**
     * 确定监听键
     */
    public interface ListenerNegative {
        void setNeutralButton(DialogInterface dialog, int i);
    }

    /**
     * 取消监听键
     */
    public interface ListenerPositive {
        void setPositiveButton(DialogInterface dialog, int i);
    }

    /**
     * 设置显示模式
     *
     * @param isShow
     */
    public static void setIsShow(boolean isShow) {
        // Takes effect on the next show call; a toast already on screen is not cancelled.
        ToastUtils.isShow = isShow;
    }

}
