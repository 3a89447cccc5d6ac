/*
 * Gives each presenter its view, its owning activity, and the same activity again as a Context.
 * dismissProgressDialog forwards to the activity's dialog and does nothing when no activity was
 * given.
 */
package com.base.app.common.base;

import android.content.Context;

/**
 * Presenter 基类，持有 View 与所在的 Activity
 */
public abstract class BaseRxPresenter<V extends BaseView> {

    protected V mView;
    protected BaseRxActivity<?> mActivity;
    protected Context mContext;

    public BaseRxPresenter(V view, BaseRxActivity<?> activity) {
        this.mView = view;
        this.mActivity = activity;
        this.mContext = activity;
    }

    /**
     * 关闭加载框
     */
    public void dismissProgressDialog() {
        if (mActivity != null) {
            mActivity.dismissProgressDialog();
        }
    }
}
