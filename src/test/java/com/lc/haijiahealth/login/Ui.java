package com.lc.haijiahealth.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.haijiahealth.R;
import com.lc.haijiahealth.utils.CommonUtileKtKt;

import org.robolectric.shadows.ShadowToast;

/** Screen steps the login tests share. */
final class Ui {
    private Ui() {
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks as a user would after a pause: the app's own debounce time is cleared first. */
    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        CommonUtileKtKt.setLastClickTime(v, 0L);
        v.performClick();
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
