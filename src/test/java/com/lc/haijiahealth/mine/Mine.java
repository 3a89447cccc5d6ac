package com.lc.haijiahealth.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.CommonUtileKtKt;
import com.lc.haijiahealth.utils.KVSpUtils;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

/** Screen steps the mine tests share. */
final class Mine {
    /** A 1x1 PNG, the picture a user picks. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private Mine() {
    }

    /** A field of my profile as the stand-in holds it (read through its API). */
    static String myData(String field) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + "/Api/UserInfo/GetMyData.ashx?UserID="
                + KVSpUtils.decodeString(ConstantHttp.USER_ID)).openConnection();
        try (InputStream in = c.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("content").get(field).getAsString();
        }
    }

    /** The file the stand-in serves at the path. */
    static byte[] served(String path) throws Exception {
        try (InputStream in = new URL(Backend.url() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A fresh account, logged in. */
    static Session.User newUser() throws Exception {
        Session.User user = Session.newUser();
        Session.logIn(user.phone, user.password);
        return user;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen a click started, opened with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks as a user would after a pause: the app's own debounce time is cleared first. */
    static void click(View v) {
        CommonUtileKtKt.setLastClickTime(v, 0L);
        v.performClick();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The list laid out tall enough for every row, and the row at the position. */
    static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.rv_list);
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(6000, EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(Activity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /**
     * Picks a photo as a user does: the entry opens the chooser, "from the album" opens the
     * picture selector, whose pick (the host's part) is handed in as its result.
     */
    static void pickPhoto(Activity a, int entry) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        click(a, entry);
        ViewGroup page = a.findViewById(android.R.id.content);
        click(page.getChildAt(page.getChildCount() - 1).findViewById(R.id.btn_photo));
        File file = File.createTempFile("pick", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), PNG);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }
}
