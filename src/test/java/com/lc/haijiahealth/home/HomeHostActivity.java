/*
 * Hosts HomeFragment in a plain activity so the home tab can run without the app's main shell.
 * onInit replaces the layout named by getLayoutResource with a FrameLayout that has a generated
 * id. It adds the fragment there with commitNow, so the fragment's views exist once the activity
 * has been created.
 */
package com.lc.haijiahealth.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.base.app.common.base.BaseRxActivity;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.fragment.HomeFragment;
import com.lc.haijiahealth.mvp.presenter.BasePresenter;

/** Test-only host: a plain activity holding the home tab, as the app's shell holds it. */
public class HomeHostActivity extends BaseRxActivity<BasePresenter> {
    final HomeFragment fragment = new HomeFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, so every view inflated afterwards uses the app
        // theme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        // The base class needs some layout id, and onInit replaces this one.
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return new BasePresenter(null, this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(this);
        frame.setId(View.generateViewId());
        setContentView(frame);
        getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
    }
}
