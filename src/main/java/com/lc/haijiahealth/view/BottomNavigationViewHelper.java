/*
 * Turns off the shifting style of a bottom navigation bar by forcing labels to always show.
 */
package com.lc.haijiahealth.view;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewHelper {

    /**
     * 底部导航栏超过三个自动切换SHIFTING的方法，会导致显示效果不好，现用此方法解决
     * @param view
     */
    public static void disableShiftMode(BottomNavigationView view) {
        // Assumes the bar's first child is its menu view; the cast throws ClassCastException
        // otherwise.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        // Material 的底部导航由标签显示模式决定是否 SHIFTING：始终显示标签即不切换
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
        }
    }
}
