/*
 * Runs a fixed start-up order for each screen: register with AppManager, inflate the subclass
 * layout, set up the status bar, create the presenter, then hand over to onInit. It also holds one
 * lazily built loading dialog. Presenters and HttpRxObserver show and hide that dialog, always on
 * the UI thread, and it is torn down with the activity.
 */
package com.base.app.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.base.app.common.R;
import com.base.app.common.utils.AppManager;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Activity 基类：设置布局、沉浸式状态栏、绑定 Presenter，再交给子类初始化
 */
public abstract class BaseRxActivity<P extends BaseRxPresenter> extends AppCompatActivity {

    protected P mPresenter;
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Paired with removeActivity in onDestroy, so the stack holds only activities that have
        // not been destroyed.
        AppManager.getInstance().addActivity(this);
        // getLayoutResource runs right before setContentView, so it may still request window features
        setContentView(getLayoutResource());
        initImmersionBar();
        // Created before onInit so subclasses can use mPresenter there.
        mPresenter = bindPresenter();
        onInit(savedInstanceState);
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutResource();

    /**
     * 绑定Presenter
     */
    protected abstract P bindPresenter();

    /**
     * 初始化
     */
    protected abstract void onInit(Bundle savedInstanceState);

    /**
     * 初始化沉浸栏，子类在此基础上设置样式
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * 显示加载框
     */
    public void showProgressDialog() {
        // Posts to the UI thread so network callbacks on other threads can call this; the dialog
        // is built once and then reused.
        runOnUiThread(() -> {
            // Skipping a finishing activity avoids showing a dialog in a window that is being torn
            // down.
            if (isFinishing()) {
                return;
            }
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage(getString(R.string.error_view_loading));
                mProgressDialog.setCanceledOnTouchOutside(false);
            }
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        });
    }

    /**
     * 关闭加载框
     */
    public void dismissProgressDialog() {
        runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive its activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
