/*
 * Runs through the management plan list. The first tap on a plan downloads its PDF into the app's
 * files directory and opens it. A second tap opens the stored file directly, and the delete button
 * removes it. The file field and the content URI checked in assertOpened both name plan-1.pdf,
 * which ties the list's first row to that file. A @Before step clears FileProvider's cached roots
 * before each test.
 */
package com.lc.haijiahealth.health;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.activity.mine.HealthManagementProgrammeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Management plans: downloaded as PDF files, opened and deleted on the phone. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Checked absent before the download, present with a PDF header after it, and absent again
     * after the delete.
     */
    private final File file = new File(app.getFilesDir(), "plan-1.pdf");

    /** FileProvider keeps the roots it has read in a static map, while each test has its own data directory. */
    @Before
    public void forgetEarlierTestsFileRoots() throws Exception {
        // sCache is a private static field, so it is reached by reflection. get(null) reads the
        // static value, and the map is cleared in place.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void downloadPlanOpenItAndDeleteIt() throws Exception {
        String me = Ui.logIn();
        // Write permission is granted before the screen starts, so the download can go ahead
        // without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HealthManagementProgrammeListActivity plans = Ui.start(HealthManagementProgrammeListActivity.class, new Intent()
                .putExtra(HealthManagementProgrammeListActivity.HEALTH_MANAGEMENT_PROGRAMME_TYPE, HealthManagementProgrammeListActivity.TYPE_PROGRAMME)
                .putExtra(HealthManagementProgrammeListActivity.HEALTH_MANAGEMENT_PROGRAMME_USERID, me));
        RecyclerView rows = Ui.list(plans, R.id.rv_list);
        Backend.waitFor(() -> Ui.count(rows) == 2);
        assertEquals("控压饮食与运动方案", Ui.text(Ui.row(rows, 0), R.id.tv_message_title));
        assertFalse(file.exists());

        // The tap goes to the content area inside the row, not to the row view itself.
        Ui.row(rows, 0).findViewById(R.id.ll_message_content).performClick();
        Ui.waitToast("下载成功");
        assertOpened(shadowOf(plans).getNextStartedActivity());
        // ISO-8859-1 maps each byte to one char, so the binary file can be compared against the
        // "%PDF" header as text.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));

        // downloaded once: the next tap opens the file on the phone
        View row = Ui.row(rows, 0);
        row.findViewById(R.id.ll_message_content).performClick();
        assertOpened(shadowOf(plans).getNextStartedActivity());

        // The delete button must be visible now that the file is on the phone.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_message_delete).getVisibility());
        row.findViewById(R.id.btn_message_delete).performClick();
        assertFalse(file.exists());
    }

    /**
     * Both taps must start ACTION_VIEW on the same content URI. The URI is built from the app's
     * file provider authority and the files/ root, under which plan-1.pdf sits in getFilesDir.
     */
    private void assertOpened(Intent open) {
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content://com.lc.haijiahealth.fileProvider/files/plan-1.pdf", open.getData().toString());
    }
}
