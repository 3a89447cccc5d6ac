/*
 * Shows the activity's loading dialog on subscribe when asked and hands each item to onSuccess.
 * Either terminal event hides the dialog. Errors are logged under the tag and always reach onFail
 * as a CommonException.
 */
package com.base.app.common.network.observer;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调：按需显示加载框，成功交给 onSuccess，失败交给 onFail
 */
public abstract class HttpRxObserver<T> implements Observer<T> {

    private final BaseRxActivity<?> mActivity;
    private final String mTag;
    private final boolean isShowProgress;

    public HttpRxObserver(BaseRxActivity<?> activity, String tag, boolean showProgress) {
        this.mActivity = activity;
        this.mTag = tag;
        this.isShowProgress = showProgress;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A null activity just skips the dialog; the request still runs.
        if (isShowProgress && mActivity != null) {
            mActivity.showProgressDialog();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        // With two arguments, LogUtils uses --tag-- as the log tag and the message as the text.
        LogUtils.e("--" + mTag + "--", e.getMessage());
        // Errors that did not pass through ExceptionFunc are wrapped with their own message.
        onFail(e instanceof CommonException ? (CommonException) e : new CommonException(e.getMessage(), e));
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (isShowProgress && mActivity != null) {
            mActivity.dismissProgressDialog();
        }
    }

    public abstract void onFail(CommonException e);

    public abstract void onSuccess(T response);
}
