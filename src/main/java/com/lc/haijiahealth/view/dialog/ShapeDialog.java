/*
 * Shows a bottom-anchored share sheet for one product. The Builder holds the product and two share
 * listeners, one for the WeChat row and one for the friend-circle row. create inflates the share
 * layout, loads the product's first image from the HTTP host, and sets the name. It shows the
 * price row only when a price is present. Each onStart pins the window to the bottom at screen
 * width over a transparent background, using the window animation from ActionSheetDialogStyle.
 */
package com.lc.haijiahealth.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.base.app.common.utils.glide.GlideImgManager;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.mvp.bean.StoreHealthDetailBean;
import com.lc.haijiahealth.utils.DisplayUtils;

public class ShapeDialog extends Dialog {
    private Context context;

    public ShapeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ShapeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initView();
    }

    /**
     * Called from onStart, so it runs each time the dialog is shown. Color 0 is fully transparent,
     * which lets the layout's own background shape show. The width is taken from the screen width
     * in pixels rather than MATCH_PARENT.
     */
    private void initView() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0));
        lp.width = DisplayUtils.getScreenWidth();
        lp.windowAnimations = R.style.ActionSheetDialogStyle;
        window.setAttributes(lp);
    }

    /**
     * setBean must be called before create, because create reads the product's image list, name
     * and price without null checks.
     */
    public static class Builder {
        private final Context mContext;
        private StoreHealthDetailBean.Content mBean;
        private DialogInterface.OnClickListener mWechatButtonClickListener;
        private DialogInterface.OnClickListener mFriendCircleButtonClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置商品
         *
         * @param mBean 需要设置的商品
         * @return 建造器
         */
        public Builder setBean(StoreHealthDetailBean.Content mBean) {
            this.mBean = mBean;
            return this;
        }

        /**
         * 设置微信分享事件
         *
         * @param wechatButtonClickListener 事件
         * @return 建造器
         */
        public Builder setWechatButton(DialogInterface.OnClickListener wechatButtonClickListener) {
            this.mWechatButtonClickListener = wechatButtonClickListener;
            return this;
        }

        /**
         * 设置朋友圈分享事件
         *
         * @param friendCircleButtonClickListener 事件
         * @return 建造器
         */
        public Builder setFriendCircleButton(DialogInterface.OnClickListener friendCircleButtonClickListener) {
            this.mFriendCircleButtonClickListener = friendCircleButtonClickListener;
            return this;
        }

        /**
         * The image list must hold at least one entry, because get(0) is appended to the host URL.
         * For example, a relative path "a.png" becomes the host string followed by "a.png".
         */
        public ShapeDialog create() {
            ShapeDialog dialog = new ShapeDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_shape, null);
            dialog.setContentView(view);

            ImageView shapePicturesImageView = view.findViewById(R.id.iv_shape_pic);
            TextView shapeTitleTextView = view.findViewById(R.id.tv_shape_title);
            LinearLayout shapeMoneyLinearLayout = view.findViewById(R.id.ll_shape_money);
            TextView shapeMoneyTextView = view.findViewById(R.id.tv_shape_money);
            LinearLayout shapeWechatLinearLayout = view.findViewById(R.id.ll_shape_wechat);
            LinearLayout shapeFriendCircleLinearLayout = view.findViewById(R.id.ll_shape_friend_circle);
            TextView shapeCancelTextView = view.findViewById(R.id.tv_shape_cancel);

            // 商品图片
            GlideImgManager.loadImageView(mContext, ConstantHttp.HTTP_HOST_URL + mBean.getImgList().get(0), shapePicturesImageView);
            // 商品名称
            shapeTitleTextView.setText(mBean.getComName());
            // TextUtils.isEmpty is true for both null and "", so the whole price row is hidden in
            // either case instead of showing a blank amount.
            if (TextUtils.isEmpty(mBean.getUPrice())) {
                shapeMoneyLinearLayout.setVisibility(View.GONE);
            } else {
                shapeMoneyLinearLayout.setVisibility(View.VISIBLE);
                // 商品金额
                shapeMoneyTextView.setText(mBean.getUPrice());
            }
            // 微信分享
            if (mWechatButtonClickListener != null) {
                // A row without a listener stays unclickable. Each listener receives this dialog
                // and BUTTON_POSITIVE, and neither share row dismisses, so closing after sharing
                // is the listener's job.
                shapeWechatLinearLayout.setOnClickListener(v -> mWechatButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            }
            // 朋友圈分享
            if (mFriendCircleButtonClickListener != null) {
                shapeFriendCircleLinearLayout.setOnClickListener(v -> mFriendCircleButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            }
            // 取消
            shapeCancelTextView.setOnClickListener(v -> dialog.dismiss());


            return dialog;
        }
    }
}
