/*
 * Wraps a BaseDialog with camera, photo and cancel buttons anchored at the bottom, and maps their
 * clicks to OnSheetItemClickListener. showDialog builds the dialog on its first call and reuses it
 * afterwards. Camera and photo clicks call the listener, if one is set, before dismissing, while
 * cancel only dismisses.
 */
package com.lc.haijiahealth.view.addpic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lc.haijiahealth.R;
import com.lc.haijiahealth.view.dialog.BaseDialog;

public class BottomSheetDialog {

    private BaseDialog avatarDialog;
    private Context mContext;
    /**
     * 回调监听
     */
    private OnSheetItemClickListener listener;

    /**
     * 底部弹出窗的点击事件回调
     */
    private BaseDialog.OnClickListener mClickListener = new BaseDialog.OnClickListener() {
        @Override
        public void onClick(BaseDialog dialog, View view) {
            // Dispatches on the clicked view's id; any other id is ignored and leaves the dialog
            // open.
            switch (view.getId()) {
                case R.id.btn_camera:
                    //拍照
                    if (listener != null) {
                        listener.onCameraClick();
                    }
                    avatarDialog.dismiss();
                    break;
                case R.id.btn_photo:
                    //相册
                    if (listener != null) {
                        listener.onPhotoClick();
                    }
                    avatarDialog.dismiss();
                    break;
                case R.id.btn_cancel:
                    //取消
                    avatarDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public BottomSheetDialog(Context context) {
        mContext = context;
    }

    public void showDialog() {
        // Built once on the first call, so later showDialog calls reuse the same dialog and click
        // listener.
        if (avatarDialog == null) {
            avatarDialog = new BaseDialog.Builder(mContext)
                    .setGravity(Gravity.BOTTOM)// 设置显示在底部
                    .setAnimationGravity(Gravity.BOTTOM)
                    .setRootCanClick(true)  // 按空白处是否可以关闭
                    .setInnerMargin(12, 12, 12, 12)
                    .setContentRes(R.layout.dialog_avatar)
                    .setOnClickListener(mClickListener)
                    .create();
        }
        avatarDialog.show();
    }

    /**
     * May be set before or after showDialog, because mClickListener reads this field at click
     * time.
     */
    public void setOnSheetItemClickListener(OnSheetItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSheetItemClickListener {

        /**
         * 拍摄
         */
        void onCameraClick();

        /**
         * 从相册选择
         */
        void onPhotoClick();
    }
}
