/*
 * Robolectric tests for how FlashActivity starts up. launch() opens it as the launcher would.
 * agreement() returns the agreement dialog only while it is showing. opened() runs the main looper
 * and pops the next started intent. On a first start the splash must show the agreement and start
 * nothing. Confirming the agreement leads to HomePageActivity after the 3 s fade, and a later
 * launch in the same test skips the dialog. Declining finishes the splash, and the next launch
 * asks again.
 */
package com.lc.haijiahealth.start;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.activity.FlashActivity;
import com.lc.haijiahealth.activity.HomePageActivity;
import com.lc.haijiahealth.view.dialog.AgreementTextDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash with its agreement and its fade into the home shell. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** Opens the splash as the launcher does. */
    static FlashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume and makes it visible, so a
        // dialog shown at start-up is already up when launch() returns.
        return Robolectric.buildActivity(FlashActivity.class, intent).setup().get();
    }

    /** Lets the splash run (Robolectric moves its clock on to each animation frame) and says what it opened. */
    private static Intent opened() {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns and gives null when none is queued,
        // so each call reports only activities started since the previous call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Dialog agreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null both when the latest dialog is another kind and when the agreement was
        // dismissed, so assertNull(agreement()) covers both cases.
        return dialog instanceof AgreementTextDialog && dialog.isShowing() ? dialog : null;
    }

    /** The home shell opens once the 3 s fade that began at start is over. */
    private static void assertFadesIntoHome(FlashActivity splash, long start) {
        assertEquals(HomePageActivity.class.getName(), opened().getComponent().getClassName());
        // Uptime is compared with the moment the fade began: for a confirm at 1000 ms, home must
        // not open before 4000 ms.
        assertTrue("the fade runs 3 s first", SystemClock.uptimeMillis() - start >= 3000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartAsksAgreementThenFadesIntoHomeAndSecondStartSkipsIt() {
        FlashActivity first = launch();
        Dialog dialog = agreement();
        assertNotNull(dialog);
        // With the dialog up, running the looper starts nothing; the fade waits for confirmation.
        assertNull(opened());

        long confirmed = SystemClock.uptimeMillis();
        dialog.findViewById(R.id.tv_agreement_confirm).performClick();
        assertFadesIntoHome(first, confirmed);

        // The time is read before the second launch, because on a repeat start the fade begins as
        // the splash is created.
        long started = SystemClock.uptimeMillis();
        FlashActivity second = launch();
        assertNull(agreement());
        assertFadesIntoHome(second, started);
    }

    @Test
    public void declinedAgreementClosesAndIsAskedAgain() {
        FlashActivity first = launch();
        // If the dialog were not showing, agreement() would be null and this line would throw
        // instead of failing an assertion.
        agreement().findViewById(R.id.tv_agreement_cancel).performClick();
        assertTrue(first.isFinishing());
        assertNull(opened());

        launch();
        assertNotNull(agreement());
    }
}
