/*
 * Tests the ID-card upload and the review state shown on the ID information screen. setUp logs in
 * a fresh user, waits until the bind entry is visible, and opens the upload screen from it. The
 * tests pick card photos through Mine.pickPhoto and then submit. After a full upload, the result
 * is handed back to the info screen so it reloads and shows the review state.
 */
package com.lc.haijiahealth.mine;

import android.content.Intent;
import android.view.View;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.mine.IDInformationActivity;
import com.lc.haijiahealth.activity.mine.UploadIDCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lc.haijiahealth.mine.Mine.click;
import static com.lc.haijiahealth.mine.Mine.next;
import static com.lc.haijiahealth.mine.Mine.start;
import static com.lc.haijiahealth.mine.Mine.text;
import static com.lc.haijiahealth.mine.Mine.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The ID card and its review state. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    /**
     * The info screen stays alive through the test, so the upload result can be delivered back to
     * it.
     */
    private IDInformationActivity cards;
    /**
     * The upload screen that the bind click started.
     */
    private UploadIDCardActivity upload;

    @Before
    public void setUp() throws Exception {
        // A fresh user has no card on file, which is what makes the bind entry show.
        Session.logInNewUser();
        cards = start(IDInformationActivity.class);
        // The bind entry appears only after the card state loads from the server.
        Backend.waitFor(() -> cards.findViewById(R.id.tv_id_info_card_to_bind).getVisibility() == View.VISIBLE);
        click(cards, R.id.tv_id_info_card_to_bind);
        upload = next(cards, UploadIDCardActivity.class);
    }

    @Test
    public void uploadBothSides_theStateReadsUnderReview() throws Exception {
        // Both sides are picked: the front through the zm entry and the back through the fm entry.
        Mine.pickPhoto(upload, R.id.ll_upload_id_card_zm);
        Mine.pickPhoto(upload, R.id.ll_upload_id_card_fm);
        click(upload, R.id.tv_upload_id_card_upload);
        Backend.waitFor(upload::isFinishing);
        // Delivering a result to the info screen is what makes it fetch the card state again; the
        // result code and data are not looked at here.
        shadowOf(cards).receiveResult(new Intent(cards, UploadIDCardActivity.class), 0, null);
        // After both sides are sent, the state reads under review and the review marker shows.
        Backend.waitFor(() -> text(cards, R.id.tv_id_info_card_bind).equals("审核中"));
        assertEquals(View.VISIBLE, cards.findViewById(R.id.tv_id_info_card_shz).getVisibility());
    }

    @Test
    public void oneSideMissing_nothingIsSent() throws Exception {
        Mine.pickPhoto(upload, R.id.ll_upload_id_card_zm);
        click(upload, R.id.tv_upload_id_card_upload);
        // With only the front picked, the reverse-side hint is shown and the upload screen stays
        // open.
        assertEquals(upload.getString(R.string.id_card_reverse_side_hint), toast());
        assertFalse(upload.isFinishing());
    }
}
