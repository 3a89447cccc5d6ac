/*
 * Runs the app as a phone would from its launcher entry and walks it screen by screen. Each step
 * lets the main looper and real time run, prints the visible texts of the top window and saves a
 * picture. It then either performs the next requested tap or opens the activity the app asked to
 * start. Taps are used up one per step before any started activity is followed, so a screen opened
 * by a tap appears only once the taps run out. The walk stops after ten steps or when nothing new
 * was started.
 */
package com.lc.haijiahealth.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.haijiahealth.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"): starts the backend stand-in and opens the app from its
 * MAIN/LAUNCHER activity as a phone's launcher does, then shows each screen's text and writes
 * target/screen-N.png, from the splash on to the home screen. It does the host's part: starting
 * the activities the app asks for and letting the clock run. The person's taps are given as
 * -Dstart.tap=TEXT[,TEXT...] (a view showing that text is tapped, in order).
 * Not a test: surefire skips it unless named with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Counts shown screens and numbers the printed headers and PNG files; it keeps counting across
     * steps that show the same activity.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Backend.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // The first activity matching MAIN/LAUNCHER for this package is opened, with the new-task
        // and reset flags a launcher sets.
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Activity screen = open(launch);
        List<String> taps = new ArrayList<>();
        // Tap texts are comma-separated, and blanks and surrounding spaces are dropped, so an
        // unset property gives no taps.
        for (String t : System.getProperty("start.tap", "").split(",")) {
            if (!t.trim().isEmpty()) {
                taps.add(t.trim());
            }
        }
        for (int step = 0; step < 10 && screen != null; step++) {
            run(Duration.ofSeconds(4));
            show(screen);
            if (!taps.isEmpty()) {
                View v = find(top(screen), taps.remove(0));
                if (v == null) {
                    System.out.println("(nothing on the screen shows that text)");
                } else {
                    v.performClick();
                }
                // A tap uses up the step: the same screen is run and shown again next time, even
                // if the tap started another activity.
                continue;
            }
            // Starts made through the application are checked before those of the current
            // activity; when neither started anything, the walk ends.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            screen = open(next);
        }
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== opening " + cls.getSimpleName());
        // setup drives the new activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the clock run (animations, delays) while replies from the stand-in arrive. */
    private static void run(Duration time) throws InterruptedException {
        // Each pass advances the looper's clock by 100 ms and sleeps 50 ms so background replies
        // can land. Four seconds of wall time thus give at most about 80 passes, around 8 s of
        // looper time.
        long end = System.currentTimeMillis() + time.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The window on top: a showing dialog, else the activity. */
    private static View top(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so it counts as the top window only while it
        // is showing.
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    private void show(Activity activity) {
        shot++;
        View root = top(activity);
        System.out.println("-- screen " + shot + ": " + activity.getClass().getSimpleName()
                + (root == activity.getWindow().getDecorView() ? "" : " (dialog on top)")
                + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        for (String t : texts) {
            System.out.println("   " + t);
        }
        try {
            View decor = activity.getWindow().getDecorView();
            // Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out still
            // gets a 1×1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            if (root != decor) {
                // the dialog's window, centred over the activity
                canvas.drawARGB(0x66, 0, 0, 0);
                canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
            }
            File png = new File("target/screen-" + shot + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [" + png.getPath() + "]");
        } catch (Throwable e) {
            System.out.println("   (no picture: " + e + ")");
        }
    }

    private static void texts(View view, List<String> out) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty edit field is listed by its hint in brackets, while empty plain texts are
            // left out.
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                out.add("[" + ((EditText) view).getHint() + "]");
            } else if (text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Searches depth-first for an exact text match, and the first visible view found wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
