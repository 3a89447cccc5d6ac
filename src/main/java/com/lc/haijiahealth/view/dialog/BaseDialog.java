/*
 * Builds an in-window overlay dialog by adding a full-size frame to the activity's content view
 * rather than opening a separate window. Builder collects the content view, margins, colours,
 * gravity and flags; create() passes them to the constructor, which wires the root frame, key and
 * click handling and the enter and exit animations. show(), dismiss(), toggle() and
 * showAsDropDown() attach or remove that frame, and isShowing() is true only while it has a
 * parent. isDismissing spans the exit animation so repeated dismiss or toggle calls are ignored
 * until removal finishes.
 */
package com.lc.haijiahealth.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.base.app.common.utils.KeyboardUtils;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.utils.DisplayUtils;

public class BaseDialog {

    /**
     * When false, the back key is passed on untouched even if isCancelable is true; Builder
     * defaults it to false.
     */
    public boolean backCancelable;
    protected Builder builder;
    public View contentView;
    protected ViewGroup decorView;
    protected Animation dialogInAnim;
    protected Animation dialogOutAnim;
    /**
     * Copied from Builder.isOutSideCancelable() in initParams; it gates both back-key and root-tap
     * dismissal.
     */
    public boolean isCancelable;
    /**
     * True from the start of the exit animation until the posted removal runs.
     */
    private boolean isDismissing;
    private boolean isRootCanClick;
    private OnDialogDismissListener listener;
    private OnClickListener onClickListener;
    private Context context;
    /**
     * Full-size frame that holds contentView and paints the dimmed background; it is added to and
     * removed from decorView as a unit.
     */
    private WindowInsetsFrameLayout rootView;

    /**
     * Stores only the context: builder, rootView and contentView stay null because
     * initBuilderDialog does not run.
     */
    public BaseDialog(Context context) {
        this.context = context;
    }

    /**
     * Attached to rootView only when the builder's rootCanClick was true at setup, so by default
     * taps outside the content do nothing.
     */
    private View.OnClickListener rootOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isCancelable) {
                dismiss();
            }
        }
    };
    /**
     * Field initializers run before any constructor body, so this listener exists by the time
     * initParams attaches it. Back is handled on ACTION_UP; it is consumed only when both
     * backCancelable and isCancelable are true.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (!backCancelable) {
                    return false;
                }
                if (isCancelable) {
                    dismiss();
                    return true;
                }
            }
            return false;
        }
    };

    public BaseDialog(Builder builder) {
        this.builder = builder;
        context = builder.getContext();
        initBuilderDialog();
    }

    protected void initBuilderDialog() {
        // The builder's context must be an Activity, because the dialog is inserted into its
        // window's content view.
        Activity activity = (Activity) builder.getContext();
        onClickListener = builder.getOnClickListener();
        isRootCanClick = builder.isRootCanClick();
        backCancelable = builder.isBackCancelable();
        decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        contentView = builder.getContentView();
        rootView = new WindowInsetsFrameLayout(context);
        // Keep the dialog below the page's title bar unless it is full screen
        View titleView = decorView.findViewById(R.id.title_view);
        // A full-screen dialog skips the title offset and keeps the top margin setFullScreen left
        // at 0.
        if (titleView != null && !builder.isFullScreen()) {
            // A bottom of 0 means the title bar has not been laid out yet, so setup waits for the
            // first layout pass. The listener removes itself, so initParams runs once; until then
            // contentView is not in rootView.
            if (titleView.getBottom() == 0) {
                titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // For example, a title bar ending at 150px gives the root a 150px top
                        // margin, leaving the bar visible and tappable.
                        builder.setOutMarginTop(titleView.getBottom());
                        initParams();
                    }
                });
            } else {
                builder.setOutMarginTop(titleView.getBottom());
                initParams();
            }
        } else {
            initParams();
        }
    }

    private void initParams() {
        // Root params are built at this moment, so the top margin set just before is applied here.
        rootView.setLayoutParams(builder.getRootLayoutParams());
        rootView.setBackgroundColor(builder.getBackGroundColor());
        rootView.setId(R.id.dialog_root);
        // Focus is required for keyListener to receive the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        isCancelable = builder.isOutSideCancelable();
        contentView.setOnKeyListener(keyListener);
        if (isRootCanClick) {
            rootView.setOnClickListener(rootOnClick);
        }
        contentView.setLayoutParams(builder.getContentLayoutParams());
        rootView.addView(contentView);
        contentView.requestFocus();
        // Making the content clickable stops its taps from falling through to rootView, which
        // could otherwise dismiss the dialog.
        contentView.setClickable(true);
        // An unset animation gravity is 0, which matches none of these checks, so it falls to the
        // last branch and gets the center animations; -1 makes Builder use the layout gravity.
        if (Gravity.BOTTOM == (builder.getAnimationGravity())) {
            dialogInAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_bottom_in);
            dialogOutAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_bottom_out);
        } else if (Gravity.TOP == (builder.getAnimationGravity())) {
            dialogInAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_top_in);
            dialogOutAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_top_out);
        } else if (Gravity.CENTER == (builder.getAnimationGravity())) {
            dialogInAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_center_in);
            dialogOutAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_center_out);
        } else if (Gravity.RIGHT == (builder.getAnimationGravity()) || Gravity.END == (builder.getAnimationGravity())) {
            dialogInAnim = AnimationUtils.loadAnimation(context, R.anim.right_in);
            dialogOutAnim = AnimationUtils.loadAnimation(context, R.anim.right_out);

        } else {
            dialogInAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_center_in);
            dialogOutAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_center_out);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only toggles clickability; it neither attaches nor removes rootOnClick, which is decided
     * once in initParams.
     */
    public void setRootCanClick(boolean rootCanClick) {
        isRootCanClick = rootCanClick;
        if (null != rootView) {
            rootView.setClickable(rootCanClick);
        }
    }

    /**
     * Requires a builder, and only replaces the field; the new view is not added to rootView.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
        this.contentView.setLayoutParams(builder.getContentLayoutParams());
    }

    public void setContentViewRes(int layoutId) {
        contentView = View.inflate(context, layoutId, null);
    }

    /**
     * Visits children from last to first, depth first, then the view itself. Nothing is wired when
     * no dialog click listener was given.
     */
    private void assignClickListenerRecursively(View v) {
        if (onClickListener == null || v == null) {
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            for (int i = vp.getChildCount() - 1; i >= 0; i--) {
                View child = vp.getChildAt(i);
                assignClickListenerRecursively(child);
            }
        }
        setClickListener(v);
    }

    private void setClickListener(View v) {
        // Views without an id are skipped, except contentView itself.
        if (v != contentView && v.getId() == View.NO_ID) {
            return;
        }
        // AdapterView rejects setOnClickListener with an exception, so lists and grids are
        // skipped.
        if (v instanceof AdapterView<?>) {
            return;
        }
        // Without force, only views that are not already clickable are wired. contentView was made
        // clickable in initParams, so it gets the listener only with force. Views wired on one
        // show are clickable from then on and are skipped on later shows.
        if (builder.isForce() || !v.isClickable()) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener == null) {
                        return;
                    }
                    onClickListener.onClick(BaseDialog.this, v);
                }
            });
        }
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        onAttached(rootView);
        try {
            // Any exception from hiding the keyboard is printed and ignored, so the dialog stays
            // shown.
            KeyboardUtils.hideSoftInput((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Skips the exit animation and the isDismissing guard; removal and onDismiss run on the next
     * decorView message.
     */
    public void dismissNoAnimation() {
        decorView.post(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
                isDismissing = false;
                if (null != listener) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void dismiss() {
        // Ignoring calls during the exit animation stops it from being restarted or a second
        // removal being queued.
        if (isDismissing) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        if (dialogOutAnim != null) {
            // Stops a still-running enter animation so the exit animation starts from the current
            // state.
            contentView.clearAnimation();
            dialogOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted instead of done inside the animation callback, so the view
                    // tree is not changed while the animation is still being handled.
                    decorView.post(() -> {
                        decorView.removeView(rootView);
                        isDismissing = false;
                        if (null != listener) {
                            listener.onDismiss();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Set before the animation starts so calls that arrive during it hit the guard.
            isDismissing = true;
            contentView.startAnimation(dialogOutAnim);
        } else {
            decorView.removeView(rootView);
            isDismissing = false;
            if (null != listener) {
                listener.onDismiss();
            }
        }

    }

    /**
     * Click listeners are assigned on each attach, so views added to the content between shows are
     * also wired.
     */
    protected void onAttached(View view) {
        decorView.addView(view);
        if (dialogInAnim != null) {
            contentView.startAnimation(dialogInAnim);
        }
        assignClickListenerRecursively(contentView);
        contentView.requestFocus();
        if (null != listener) {
            listener.onShow();
        }
    }

    public void toggle() {
        // During the exit animation isShowing is still true, so without this guard a toggle would
        // call dismiss again.
        if (isDismissing) {
            return;
        }
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    public BaseDialog setOnDialogDismissListener(OnDialogDismissListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Acts as a toggle: if already showing it only dismisses. Otherwise the root top margin
     * becomes the anchor's screen bottom, e.g. an anchor at y 300 with height 120 gives 420,
     * replacing any title-bar margin.
     */
    public void showAsDropDown(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        params.topMargin = location[1] + anchor.getHeight();
        rootView.setLayoutParams(params);
        show();
    }

    public void showAsDropDown(View anchor, int offsetY) {
        if (isShowing()) {
            dismiss();
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        // The offset is subtracted, so a positive value moves the dialog up; if dp2px(10) gives
        // 30, the example above becomes 390.
        params.topMargin = location[1] + anchor.getHeight() - DisplayUtils.dp2px(offsetY);
        rootView.setLayoutParams(params);
        show();
    }

    /**
     * Returns null when no child has the id; the result is cast to whatever type the caller
     * assigns it to.
     */
    public <T extends View> T getView(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Receives the dialog as well as the clicked view, so a handler can dismiss it or read other
     * views.
     */
    public interface OnClickListener {
        void onClick(BaseDialog dialog, View v);
    }

    /**
     * onShow runs right after the root is attached; onDismiss runs after the root has been
     * removed.
     */
    public interface OnDialogDismissListener {
        void onDismiss();

        void onShow();
    }

    public static class Builder {
        /**
         * Left, top, right and bottom margins in pixels, applied to the full-size root frame
         * rather than to the content.
         */
        private final int[] outMostMargin = new int[4];
        private OnClickListener listener;
        protected View contentView;
        protected Context context;
        private boolean outSideCancelable = true;
        private int gravity = Gravity.CENTER;
        /**
         * Layout params for the content inside the root; the constructor starts them at full
         * width, wrap height, centered.
         */
        private FrameLayout.LayoutParams params;
        private boolean rootCanClick = false;
        private boolean backCancelable = false;

        /**
         * Left at 0 unless set; see getAnimationGravity for the -1 case.
         */
        private int animationGravity;
        private boolean force;
        /**
         * A color resource id, not a color value; getBackGroundColor resolves it.
         */
        protected int backGroundColor = R.color.color_black_60;

        private boolean isFullScreen;

        public Builder(Context context) {
            this.context = context;
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        }

        public Context getContext() {
            return context;
        }


        public boolean isOutSideCancelable() {
            return outSideCancelable;
        }

        public Builder setOutSideCancelable(boolean isCancel) {
            outSideCancelable = isCancel;
            return this;
        }

        public Builder setBackCancelable(boolean isCancel) {
            backCancelable = isCancel;
            return this;
        }

        public int getGravity() {
            return gravity;
        }

        /**
         * Updates both the stored gravity and the current content params; after setParams, only
         * the new params object is affected.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            params.gravity = gravity;
            return this;
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        public View getContentView() {
            return contentView;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Returns a new full-size params object on each call, so later margin changes only apply
         * to roots created afterwards.
         */
        public FrameLayout.LayoutParams getRootLayoutParams() {
            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootParams.setMargins(outMostMargin[0], outMostMargin[1], outMostMargin[2], outMostMargin[3]);
            return rootParams;
        }

        public FrameLayout.LayoutParams getContentLayoutParams() {
            return params;
        }

        public Builder setOutMargin(int left, int top, int right, int bottom) {
            outMostMargin[0] = left;
            outMostMargin[1] = top;
            outMostMargin[2] = right;
            outMostMargin[3] = bottom;
            return this;
        }

        public Builder setOutMarginTop(int top) {
            outMostMargin[1] = top;
            return this;
        }

        /**
         * Converts each dp value with DisplayUtils before applying it; setInnerMarginPx takes
         * pixels directly.
         */
        public Builder setInnerMargin(int left, int top, int right, int bottom) {
            left = DisplayUtils.dp2px(left);
            top = DisplayUtils.dp2px(top);
            right = DisplayUtils.dp2px(right);
            bottom = DisplayUtils.dp2px(bottom);
            params.setMargins(left, top, right, bottom);
            return this;
        }

        public Builder setInnerMarginPx(int left, int top, int right, int bottom) {
            params.setMargins(left, top, right, bottom);
            return this;
        }

        public Builder setContentRes(int layoutRes) {
            contentView = View.inflate(getContext(), layoutRes, null);
            return this;
        }


        /**
         * Replaces the params object, so calls to setGravity, setHeight or setInnerMargin made
         * earlier are lost.
         */
        public Builder setParams(FrameLayout.LayoutParams params) {
            this.params = params;
            return this;
        }

        public int getBackGroundColor() {
            return ContextCompat.getColor(getContext(), backGroundColor);
        }


        public Builder setBackGroundColor(int backGroundColor) {
            this.backGroundColor = backGroundColor;
            return this;
        }


        public OnClickListener getOnClickListener() {
            return listener;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener, boolean force) {
            listener = onClickListener;
            this.force = force;
            return this;
        }

        public boolean isForce() {
            return force;
        }

        /**
         * The dialog's views are set up immediately, or after the title bar's first layout, so
         * setters called after create() do not reach that dialog.
         */
        public BaseDialog create() {
            return new BaseDialog(this);
        }


        public boolean isRootCanClick() {
            return rootCanClick;
        }

        public Builder setRootCanClick(boolean clickAble) {
            rootCanClick = clickAble;
            return this;
        }

        public boolean isBackCancelable() {
            return backCancelable;
        }


        public Builder setAnimationGravity(int animationGravity) {
            this.animationGravity = animationGravity;
            return this;
        }

        public int getAnimationGravity() {
            // -1 means the animation follows the layout gravity.
            if (animationGravity == -1) {
                return getGravity();
            }
            return animationGravity;
        }

        public boolean isFullScreen() {
            return isFullScreen;
        }

        public Builder setMatchParent() {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * Clears the top margin and also stops initBuilderDialog from setting it to the title
         * bar's bottom.
         */
        public Builder setFullScreen(boolean isFullScreen) {
            this.isFullScreen = isFullScreen;
            if (isFullScreen) {
                outMostMargin[1] = 0;
            }
            return this;
        }

        public Builder setContentMatch() {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }
    }
}
