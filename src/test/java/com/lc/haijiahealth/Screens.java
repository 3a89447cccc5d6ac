package com.lc.haijiahealth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.utils.CommonUtileKtKt;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Screen steps all the tests share; each area's helper extends it with its own. */
public class Screens {
    protected Screens() {
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity started last, started as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks as a user would after a pause: the app's own debounce time is cleared first. */
    public static void click(View v) {
        CommonUtileKtKt.setLastClickTime(v, 0L);
        v.performClick();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** A layout pass, as a frame would make one (pagers and lists fill themselves in it). */
    public static void layout(View v, int height) {
        v.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(height, EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /** The list laid out tall enough for every row, and the row at the position. */
    public static View row(RecyclerView list, int position) {
        layout(list, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    public static void waitToast(String text) {
        Backend.waitFor(() -> text.equals(toast()));
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks photos from the screen's picture grid as a user does: its add cell, the album, then the selector. */
    public static void pickPhotos(Activity screen, String... names) throws Exception {
        pickPhotos(screen, true, names);
    }

    /** As above; without an Android Q path, as the selector hands photos back before Android 10 (compressed only). */
    public static void pickPhotos(Activity screen, boolean androidQPath, String... names) throws Exception {
        click(row((RecyclerView) screen.findViewById(R.id.rv_addPic), 0));
        album(screen.findViewById(R.id.btn_photo));
        File[] photos = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            photos[i] = new File(screen.getCacheDir(), names[i]);
            Files.write(photos[i].toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        picked(screen, androidQPath, photos);
    }

    /** Taps "from the album" after a pause: the picture library's own debounce is cleared too. */
    public static void album(View button) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        click(button);
    }

    /**
     * The picture selector's screen the tap asked for, started as the system starts it (so the app must
     * declare it), then the photos handed back as its pick (the host's part: the phone has no photos here).
     */
    public static void picked(Activity from, File... photos) {
        picked(from, true, photos);
    }

    public static void picked(Activity from, boolean androidQPath, File... photos) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("the picture selector was not opened", intent);
        } while (!PictureSelectorActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertNotNull("the picture selector is not declared", from.getPackageManager().resolveActivity(intent, 0));
        start(PictureSelectorActivity.class, intent);
        List<LocalMedia> picked = new ArrayList<>();
        for (File photo : photos) {
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            media.setCompressPath(photo.getPath());
            if (androidQPath) {
                media.setAndroidQToPath(photo.getPath());
            }
            picked.add(media);
        }
        PictureSelectionConfig.listener.onResult(picked);
    }

    /** Scrolls the list to its end, then drags up on its refresh layout there, as a user asks for the next page. */
    public static void loadMore(RecyclerView list) {
        View refresh = list;
        while (!(refresh instanceof SmartRefreshLayout)) {
            refresh = (View) refresh.getParent();
        }
        row(list, 0);
        list.scrollBy(0, 100_000);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
