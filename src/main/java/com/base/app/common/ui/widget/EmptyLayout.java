/*
 * Shows a placeholder over page content. An integer state picks its look: hidden, network error,
 * loading, no data, or no data with tap-to-retry. init inflates the layout into this frame and
 * sends taps on the inner content block to onClick, which switches to the loading state before
 * calling the caller's listener. setErrorType does the main work: it stores the state, picks the
 * image, hint text and progress visibility, and sets clickEnable, which onClick reads to decide
 * whether a tap does anything. The overridden setVisibility resets the state to HIDE_LAYOUT
 * whenever the view is set to GONE.
 */
package com.base.app.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.BaseApp;
import com.base.app.common.R;
import com.base.app.common.utils.NetworkUtils;

/**
 * <h1>自定义错误页面</h1>
 */

public class EmptyLayout extends FrameLayout implements View.OnClickListener {

    /**
     * 占位类型：隐藏
     */
    public static final int HIDE_LAYOUT = 1;

    /**
     * 占位类型：网络异常
     */
    public static final int NETWORK_ERROR = 2;

    /**
     * 占位类型：加载中。。。
     */
    public static final int NETWORK_LOADING = 3;

    /**
     * 占位类型：暂无数据
     */
    public static final int NO_DATA = 4;

    /**
     * 占位类型：暂无数据，可点击加载
     */
    public static final int NO_DATA_ENABLE_CLICK = 5;

    /**
     * Stored before init runs, because inflation needs it.
     */
    private final Context mContext;
    private RelativeLayout rlErrorLayout;//整个布局
    private ImageView ivError;//空页面提示图片
    private TextView tvHint;//文字提示
    private ProgressBar pbLoading;//加载loading
    private LinearLayout llContent;//内容布局

    private View.OnClickListener listener;//事件监听

    /**
     * setErrorType sets this to true for NETWORK_ERROR and NO_DATA_ENABLE_CLICK and to false for
     * NETWORK_LOADING, and leaves it unchanged for the other states, so after NO_DATA taps still
     * work only if the earlier state allowed them.
     */
    private boolean clickEnable = true;//点击事件的状态
    /**
     * When false, NETWORK_LOADING changes no visuals, so the previous image and hint text stay on
     * screen.
     */
    private boolean isShowLoading = false;//是否显示loading状态的提示
    private int mErrorState;//错误代码
    /**
     * When empty, setTvNoDataContent falls back to the default no-data string.
     */
    private String strNoDataContent = "";//数据为空的时候提示文字

    public EmptyLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * 初始化页面控件
     */
    private void init() {
        // Inflating with this as root attaches the layout to the frame, so view is this frame and
        // every lookup searches it.
        View view = View.inflate(mContext, R.layout.view_error_layout, this);
        rlErrorLayout = view.findViewById(R.id.rl_error_view);
        ivError = view.findViewById(R.id.iv_error);
        tvHint = view.findViewById(R.id.tv_error);
        llContent = view.findViewById(R.id.ll_content);
        pbLoading = view.findViewById(R.id.pb_loading);
        // Only the content block forwards taps; the frame itself is made clickable so it consumes
        // touches instead of letting them reach views underneath.
        llContent.setOnClickListener(this);
        setClickable(true);
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        mErrorState = HIDE_LAYOUT;
        setVisibility(View.GONE);
    }

    /**
     * 错误页面的状态码
     * {@link #NO_DATA}
     * {@link #NETWORK_LOADING}
     * {@link #NETWORK_ERROR}
     * {@link #HIDE_LAYOUT}
     */
    public int getErrorState() {
        return mErrorState;
    }

    /**
     * Returns the same value as getErrorState.
     */
    public int getErrorType() {
        return mErrorState;
    }

    /**
     * 判断是不是网络加载错误
     */
    public boolean isLoadError() {
        return mErrorState == NETWORK_ERROR;
    }

    /**
     * 判断是否加载中
     */
    public boolean isLoading() {
        return mErrorState == NETWORK_LOADING;
    }

    /**
     * 设置整体布局的背景
     */
    @Override
    public void setBackgroundResource(int resid) {
        // Goes to the inner layout, so the background fills the placeholder area rather than the
        // frame.
        rlErrorLayout.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundColor(int color) {
        rlErrorLayout.setBackgroundColor(color);
    }

    /**
     * 监听器
     */
    @Override
    public void onClick(View v) {
        // Taps are ignored while loading and when no listener is set. Switching to NETWORK_LOADING
        // before calling the listener sets clickEnable to false, so a second tap during the reload
        // does nothing; the listener can then call setErrorType again to show the outcome.
        if (clickEnable) {
            if (listener != null) {
                setErrorType(NETWORK_LOADING);
                listener.onClick(v);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onSkinChanged is empty here, so attaching does something only when a subclass overrides
        // it.
        onSkinChanged();
    }

    public void onSkinChanged() {
    }

    /**
     * 设置错误的状态
     * 页面的提示语和图片
     * 1.数据正常，隐藏自己，不用显示
     * 2.网络链接失败，网络断开的提示语
     * 3.加载中
     * 4.请求后台，暂无数据
     * 5.显示用户默认提示
     */
    public void setErrorType(int errorState) {
        // Runs for every state, even HIDE_LAYOUT, so that state leaves the frame visible and
        // clickable with its image, progress bar and hint hidden; only dismiss or
        // setVisibility(GONE) removes the frame. An unlisted value is stored and gets only these
        // reset steps.
        setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        llContent.setBackground(null);

        mErrorState = errorState;
        switch (errorState) {
            case HIDE_LAYOUT://数据正常
                ivError.setVisibility(GONE);
                pbLoading.setVisibility(GONE);
                tvHint.setVisibility(GONE);
                break;
            case NETWORK_ERROR://网络异常
                // Current connectivity picks the message: when connected, a tap-to-refresh hint
                // with the no-data image; when offline, the check-network hint with the no-network
                // image.
                if (NetworkUtils.isConnected(BaseApp.getInstance())) {
                    tvHint.setText(R.string.error_view_load_error_click_to_refresh);
                    ivError.setBackgroundResource(R.mipmap.ic_no_data);
                } else {
                    tvHint.setText(R.string.network_error_please_check_and_try_again);
                    ivError.setBackgroundResource(R.mipmap.ic_no_network);
                }
                ivError.setVisibility(VISIBLE);
                pbLoading.setVisibility(GONE);
                clickEnable = true;
                break;
            case NETWORK_LOADING://加载中
                if (isShowLoading) {
                    // The hint is hidden here, so the loading text set below shows only if the
                    // hint is made visible later.
                    tvHint.setVisibility(GONE);
                    llContent.setBackgroundResource(R.drawable.shape_loading_bg);
                    pbLoading.setVisibility(VISIBLE);
                    ivError.setVisibility(GONE);
                    tvHint.setText(R.string.error_view_loading);
                }
                clickEnable = false;
                break;
            case NO_DATA://暂无数据
                ivError.setBackgroundResource(R.mipmap.ic_no_data_icon);
                ivError.setVisibility(VISIBLE);
                pbLoading.setVisibility(GONE);
                tvHint.setText(R.string.error_view_no_data);
                break;
            case NO_DATA_ENABLE_CLICK://暂无数据，可点击
                ivError.setBackgroundResource(R.mipmap.ic_no_data);
                ivError.setVisibility(VISIBLE);
                pbLoading.setVisibility(GONE);
                // Uses the text given to setNoDataContent, or the default no-data string if none
                // was given.
                setTvNoDataContent();
                clickEnable = true;
                break;
        }
    }

    /**
     * 设置自己的错误提示的时候
     */
    public void setErrorMessage(String msg) {
        // Changes only the text or image; state, visibility and clickEnable stay as setErrorType
        // left them. When offline, the caller's message is replaced by the network hint.
        if (NetworkUtils.isConnected(BaseApp.getInstance())) {
            tvHint.setText(msg);
        } else {
            ivError.setBackgroundResource(R.mipmap.ic_no_network);
            tvHint.setText(R.string.network_error_please_check_and_try_again);
        }
    }

    /**
     * 错误图片
     */
    public void setErrorImage(int imgResource, String msg) {
        // If setting the image throws, the exception is printed and the message is not set.
        try {
            ivError.setBackgroundResource(imgResource);
            tvHint.setText(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 数据为空时的提示
     */
    public void setNoDataContent(String noDataContent) {
        strNoDataContent = noDataContent;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 无数据的时候的文字提示
     */
    public void setTvNoDataContent() {
        // TextUtils.isEmpty treats null and "" alike, so both select the default string.
        if (TextUtils.isEmpty(strNoDataContent)) {
            tvHint.setText(R.string.error_view_no_data);
        } else {
            tvHint.setText(strNoDataContent);
        }
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    @Override
    public void setVisibility(int visibility) {
        // Keeps mErrorState at HIDE_LAYOUT whenever the frame is hidden, whether through dismiss
        // or outside code; INVISIBLE leaves the state unchanged.
        if (visibility == View.GONE) {
            mErrorState = HIDE_LAYOUT;
        }
        super.setVisibility(visibility);
    }
}
