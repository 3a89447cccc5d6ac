/*
 * Tests archive uploads of report photos, each under Robolectric with a logged-in user whose id,
 * from Ui.logIn, tells the screens whose archives to show. The main flow runs list, then upload
 * screen, then result back to the list. The upload sends a title and picked photos; the list then
 * reloads, and its row opens a photo preview. The other cases retry after the server refuses the
 * save, upload photos handed back without an Android Q path, and check that a missing title or
 * photo blocks the upload.
 */
package com.lc.haijiahealth.health;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.mine.ReportUploadActivity;
import com.lc.haijiahealth.activity.mine.ReportUploadListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Archive uploads: photos under a title, listed with a preview. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveUploadTest {

    @Test
    public void uploadTwoPhotosUnderATitle() throws Exception {
        String me = Ui.logIn();
        ReportUploadListActivity list = Ui.start(ReportUploadListActivity.class,
                new Intent().putExtra(ReportUploadListActivity.REPORT_UPLOAD_LIST_USERID, me));
        RecyclerView rows = Ui.list(list, R.id.rv_list);
        Ui.click(list, R.id.iv_right);
        // The list opens the upload screen for a result. The captured intent and request code are
        // used to start that screen and, later, to hand its result back.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ReportUploadActivity.REQUEST_CODE_REPORT_UPLOAD, opened.requestCode);

        ReportUploadActivity upload = Ui.start(ReportUploadActivity.class, opened.intent);
        ((EditText) upload.findViewById(R.id.et_report_title)).setText("2024年体检单");
        Ui.pickPhotos(upload, "page1.png", "page2.png");
        Ui.click(upload, R.id.tv_report_upload);
        Ui.waitToast("上传成功");
        // A successful upload sets the result code that the list reacts to.
        assertEquals(ReportUploadActivity.RESULT_CODE_REPORT_UPLOAD, shadowOf(upload).getResultCode());

        // The two activities were started separately, so their result is not delivered
        // automatically; it is handed to the list here, and that is what makes the list reload.
        shadowOf(list).receiveResult(opened.intent, ReportUploadActivity.RESULT_CODE_REPORT_UPLOAD, null);
        Backend.waitFor(() -> Ui.count(rows) == 1);
        assertEquals("2024年体检单", Ui.text(Ui.row(rows, 0), R.id.tv_title));
        Ui.row(rows, 0).performClick();
        BGAPhotoPreviewActivity preview = Ui.next(list, BGAPhotoPreviewActivity.class);
        // The preview's pager is the first child of its content view; its two pages are the two
        // uploaded photos.
        ViewPager pages = (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
    }

    @Test
    public void uploadAgainAfterTheSaveFailed() throws Exception {
        ReportUploadActivity upload = titledUpload();
        Ui.pickPhotos(upload, "page1.png", "page2.png");
        // Tells the server's debug hook to fail the archive-save path, so the first tap's save is
        // refused. The second tap must then succeed, which means the screen has to accept a retry
        // after a failed save.
        Session.post("/debug/fail", "path", "/Api/UserInfo/InsertArchives.ashx");
        Ui.click(upload, R.id.tv_report_upload);
        // The screen's insertArchives log entry marks that the failed save has finished; tapping
        // before it appears would overlap the two requests.
        Backend.waitFor(() -> !ShadowLog.getLogsForTag("--insertArchives--").isEmpty());
        Ui.click(upload, R.id.tv_report_upload);
        Ui.waitToast("上传成功");
    }

    @Test
    public void uploadPhotosPickedWithoutAnAndroidQPath() throws Exception {
        ReportUploadActivity upload = titledUpload();
        Ui.pickPhotos(upload, false, "page1.png", "page2.png");
        Ui.click(upload, R.id.tv_report_upload);
        Ui.waitToast("上传成功");
        // After the upload, the picture grid holds the two picked photos plus its add cell, three
        // in all.
        assertEquals(3, Ui.count(Ui.list(upload, R.id.rv_addPic)));
    }

    @Test
    public void uploadNeedsTitleAndPhoto() throws Exception {
        String me = Ui.logIn();
        ReportUploadActivity upload = Ui.start(ReportUploadActivity.class,
                new Intent().putExtra(ReportUploadActivity.REPORT_UPLOAD_USERID, me));
        // Checks run in a fixed order. With no title, the title hint shows. With a title but no
        // photo, the picture hint shows and the screen stays open.
        Ui.click(upload, R.id.tv_report_upload);
        assertEquals(upload.getString(R.string.report_upload_title_hint), Ui.toast());

        ((EditText) upload.findViewById(R.id.et_report_title)).setText("2024年体检单");
        Ui.click(upload, R.id.tv_report_upload);
        assertEquals(upload.getString(R.string.report_upload_pic_hint), Ui.toast());
        assertFalse(upload.isFinishing());
    }

    /** A fresh user's upload screen with its title typed. */
    private static ReportUploadActivity titledUpload() throws Exception {
        ReportUploadActivity upload = Ui.start(ReportUploadActivity.class,
                new Intent().putExtra(ReportUploadActivity.REPORT_UPLOAD_USERID, Ui.logIn()));
        ((EditText) upload.findViewById(R.id.et_report_title)).setText("2024年体检单");
        return upload;
    }
}
