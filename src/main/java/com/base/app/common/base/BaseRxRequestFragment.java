/*
 * Inflates the layout, creates the presenter and runs onInit once the view exists, then calls
 * lazyLoad the first time the page is both visible and not hidden. Three lifecycle hooks
 * (onResume, setUserVisibleHint and onHiddenChanged) all funnel into tryLazyLoad. Two flags limit
 * that call to once per created view.
 */
package com.base.app.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：加载布局、绑定 Presenter、初始化，第一次对用户可见时调用 lazyLoad
 */
public abstract class BaseRxRequestFragment<P extends BaseRxPresenter> extends Fragment {

    protected View rootView;
    protected Context mContext;
    protected P mPresenter;
    private boolean isViewCreated = false;
    private boolean isLoaded = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = bindPresenter();
        onInit(savedInstanceState);
        isViewCreated = true;
        // Reset so that a rebuilt view, after onDestroyView, loads its data again.
        isLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists; onResume covers that case, so here it only
        // matters while resumed.
        if (isResumed()) {
            tryLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops hint or hidden changes that arrive after the view is gone from calling lazyLoad.
        isViewCreated = false;
    }

    private void tryLazyLoad() {
        // Example: an off-screen pager page resumes with the hint false and skips; swiping to it
        // sets the hint true while resumed, and it loads once.
        if (isViewCreated && !isLoaded && getUserVisibleHint() && !isHidden()) {
            isLoaded = true;
            lazyLoad();
        }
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
     * 第一次对用户可见时加载数据
     */
    protected void lazyLoad() {
    }
}
