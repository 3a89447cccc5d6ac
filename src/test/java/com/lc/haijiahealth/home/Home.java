package com.lc.haijiahealth.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the home tests share: log-in, the home tab, rows, started screens, toasts. */
final class Home {
    private Home() {
    }

    /** Registers a fresh (non-member) user and logs in through the login screen. */
    static void logInNewUser() throws Exception {
        Session.User user = Session.newUser();
        Session.logIn(user.phone, user.password);
    }

    /** The home tab in its host, once its first load has filled the list. */
    static HomeHostActivity openHome() {
        HomeHostActivity host = Robolectric.buildActivity(HomeHostActivity.class).setup().get();
        RecyclerView list = host.findViewById(R.id.rv_home_health_knowledge);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return host;
    }

    /** Waits until the list has rows, then the laid-out row at the position. */
    static View row(RecyclerView list, int position) {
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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    /** Starts the screen the intent names, as the system would. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The text of the latest toast (the app's toasts are a custom view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Waits for a toast with this text. */
    static void waitForToast(String text) {
        Backend.waitFor(() -> text.equals(toast()));
    }

    /** Calls one of the stand-in's test-only hooks. */
    static void hook(String pathAndQuery) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }
}
