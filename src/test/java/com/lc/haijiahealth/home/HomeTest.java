/*
 * Tests the home tab hosted in HomeHostActivity: its public article list and what a tap starts,
 * the member tab refusing a non-member, the service shortcut and banner links, and the update
 * check after the first load. The version tests set the version the backend reports through a
 * debug hook and reset it in finally, so the newer version does not leak into other tests. Article
 * and page screens are found with Home.started, which skips unrelated starts. The update paths
 * read the application's next started activity or service directly.
 */
package com.lc.haijiahealth.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.WebViewActivity;
import com.lc.haijiahealth.activity.home.HealthKnowledgeWebViewActivity;
import com.lc.haijiahealth.utils.download.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.lc.haijiahealth.home.Home.row;
import static com.lc.haijiahealth.home.Home.started;
import static com.lc.haijiahealth.home.Home.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and the update check after its first load. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void listsPublicArticlesAndOpensOne() throws Exception {
        Session.logInNewUser();
        HomeHostActivity home = Home.openHome();
        RecyclerView list = home.findViewById(R.id.rv_home_health_knowledge);
        View first = row(list, 0);
        // Row 0 must show article 13, and its click must start the article screen for that id.
        assertEquals("午睡多久最合适", text(first, R.id.tv_home_health_knowledge_title));

        first.performClick();
        Intent article = started(HealthKnowledgeWebViewActivity.class);
        assertEquals("13", article.getStringExtra(HealthKnowledgeWebViewActivity.HEALTH_KNOWLEDGE_WEBVIEW_ID));
        // The id also appears in the URL, .../Show/News?ID=13.
        assertEquals(Backend.url() + "/Show/News?ID=13",
                article.getStringExtra(HealthKnowledgeWebViewActivity.HEALTH_KNOWLEDGE_WEBVIEW_URL));
    }

    @Test
    public void memberTabRefusesANonMember() throws Exception {
        Session.logInNewUser();
        HomeHostActivity home = Home.openHome();
        home.findViewById(R.id.rb_home_tab3).performClick();

        assertEquals("您还不是会员无法访问", Home.toast());
        // The member tab empties the list and hides the "more" entry instead of keeping the
        // earlier rows.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_home_health_knowledge)).getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.cl_home_more).getVisibility());
    }

    @Test
    public void serviceShortcutOpensItsPage() {
        HomeHostActivity home = Home.openHome();
        row(home.findViewById(R.id.rv_home_option), 0).performClick();

        Intent page = started(WebViewActivity.class);
        assertEquals("企业健康介绍", page.getStringExtra(WebViewActivity.WEBVIEW_TITLE));
        assertEquals(Backend.url() + "/Show/Page?ID=qiye", page.getStringExtra(WebViewActivity.WEBVIEW_URL));
        // The started page must show the title from its extras and load exactly the URL passed in.
        WebViewActivity screen = Home.start(WebViewActivity.class, page);
        assertEquals("企业健康介绍", text(screen.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(Backend.url() + "/Show/Page?ID=qiye",
                shadowOf((android.webkit.WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void bannerLinkOpensItsPage() {
        HomeHostActivity home = Home.openHome();
        // A click on the banner view opens the link of the banner it shows.
        home.findViewById(R.id.home_xbanner).performClick();

        assertEquals(Backend.url() + "/Show/Page?ID=qiye",
                started(WebViewActivity.class).getStringExtra(WebViewActivity.WEBVIEW_URL));
    }

    @Test
    public void newerVersionOpensTheDownloadPage() throws Exception {
        // With UpdateType=1, confirming the prompt opens the download page through ACTION_VIEW,
        // not a download of the APK.
        Home.hook("/debug/version?AndroidBBH=2&UpdateType=1");
        try {
            Home.openHome();
            // The prompt appears only after the first load and the version check, so it is polled.
            Backend.waitFor(() -> updateDialog() != null);
            Dialog dialog = updateDialog();
            assertEquals("更新提示", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_custom_title));
            dialog.findViewById(R.id.tv_dialog_custom_right).performClick();

            Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(Backend.url() + "/Show/Page?ID=download", browser.getDataString());
        } finally {
            // Resets the reported version, whether or not the assertions passed.
            Home.hook("/debug/version?AndroidBBH=1&UpdateType=0&AndroidAdd=");
        }
    }

    @Test
    public void newerVersionDownloadsTheApk() throws Exception {
        // With UpdateType=0 and an APK path, confirming starts DownloadService instead of opening
        // a page.
        Home.hook("/debug/version?AndroidBBH=3&UpdateType=0&AndroidAdd=/apk/app.apk");
        try {
            Home.openHome();
            Backend.waitFor(() -> updateDialog() != null);
            updateDialog().findViewById(R.id.tv_dialog_custom_right).performClick();

            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            // The download URL is the backend's base URL plus the AndroidAdd path,
            // .../apk/app.apk.
            assertEquals(Backend.url() + "/apk/app.apk", download.getStringExtra("download_url"));
        } finally {
            Home.hook("/debug/version?AndroidBBH=1&UpdateType=0&AndroidAdd=");
        }
    }

    /** The update prompt, once shown (a request's progress dialog may come first). */
    private static Dialog updateDialog() {
        // The latest dialog may be a progress dialog without the title view. Returning null in
        // that case keeps waitFor polling until the prompt itself shows.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.findViewById(R.id.tv_dialog_custom_title) != null ? d : null;
    }
}
