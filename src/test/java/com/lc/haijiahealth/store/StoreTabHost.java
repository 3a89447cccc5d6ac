/*
 * Test-only activity that hosts ThirdlyFragment alone, in a FrameLayout built in code, so tests
 * can drive the store tab without the home shell.
 */
package com.lc.haijiahealth.store;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.base.app.common.base.BaseRxActivity;
import com.lc.haijiahealth.fragment.ThirdlyFragment;
import com.lc.haijiahealth.mvp.presenter.BasePresenter;

/** Test-only: hosts the store tab alone, in a BaseRxActivity as HomePageActivity's pager does. */
public class StoreTabHost extends BaseRxActivity<BasePresenter> {

    @Override
    protected int getLayoutResource() {
        // Any layout will do here, because onInit replaces the content view with the frame.
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(this);
        frame.setId(View.generateViewId());
        setContentView(frame);
        // commitNow adds the fragment synchronously, so its views exist by the time setup()
        // returns.
        getSupportFragmentManager().beginTransaction().add(frame.getId(), new ThirdlyFragment()).commitNow();
    }
}
