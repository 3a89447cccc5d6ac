package com.lc.haijiahealth.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Screens;
import com.lc.haijiahealth.Session;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the home tests share: the home tab, rows, started screens, the stand-in's hooks. */
final class Home extends Screens {
    private Home() {
    }

    /** The home tab in its host, once its first load has filled the list. */
    static HomeHostActivity openHome() {
        HomeHostActivity host = start(HomeHostActivity.class);
        RecyclerView list = host.findViewById(R.id.rv_home_health_knowledge);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return host;
    }

    /** Waits until the list has rows, then the laid-out row at the position. */
    public static View row(RecyclerView list, int position) {
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }

    /** The next screen started (earlier starts of other screens are skipped), or fails. */
    static Intent started(Class<? extends Activity> screen) {
        while (true) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(screen.getSimpleName() + " was not started", intent);
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
    }

    /** Calls one of the stand-in's test-only hooks. */
    static void hook(String pathAndQuery) throws IOException {
        Session.post(pathAndQuery);
    }
}
