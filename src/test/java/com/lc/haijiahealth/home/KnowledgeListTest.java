/*
 * Drives the public knowledge list from the home screen's "more" entry against the local Backend
 * and checks its paging. Each test first reaches a ten-row first page through openPublicList. The
 * tests then pull further pages with Home.loadMore and wait on the adapter's row count or on the
 * refresh layout's loading state. One test pages to the end; the other makes the list endpoint
 * fail once and checks that the same page can be asked for again.
 */
package com.lc.haijiahealth.home;


import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.home.PublicHealthKnowledgeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The public knowledge list, page by page up to the last, a failed page asked for again. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeListTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a freshly started Backend, so paging always begins from the same seeded
        // list.
        Backend.start();
    }

    @Test
    public void pagesUntilTheLast() {
        PublicHealthKnowledgeActivity screen = openPublicList();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        Home.loadMore(list);
        // The second page brings the count from 10 to 13, so it holds three rows.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 13);
        Home.loadMore(list);
        // A third pull past the last page must bring only the end-of-list toast.
        Home.waitToast("没有更多了");
        // The count is unchanged at 13, so the empty pull appended nothing.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        PublicHealthKnowledgeActivity screen = openPublicList();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // Asks the Backend debug route to fail the next request to the public-news path, so the
        // next load-more meets a failure.
        Session.post("/debug/fail", "path", "/Api/index/GetPublicNewsLsit.ashx");
        Home.loadMore(list);
        // Waits for the refresh layout to leave its loading state, which shows the failed request
        // has been handled.
        Backend.waitFor(() -> !refresh.isLoading());
        Home.loadMore(list);
        // Reaching 13 rows on the retry shows the failed second page was requested again and
        // appended once.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 13);
    }

    /** The full public list opened from the home screen's "more", its first page shown. */
    private static PublicHealthKnowledgeActivity openPublicList() {
        HomeHostActivity home = Home.openHome();
        // The click only asks for the activity to start; Home.started fetches that intent, and
        // Home.start builds the screen from it.
        home.findViewById(R.id.cl_home_more).performClick();
        PublicHealthKnowledgeActivity screen = Home.start(PublicHealthKnowledgeActivity.class,
                Home.started(PublicHealthKnowledgeActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Ten rows is the size of the first page; the paging tests count from here.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        return screen;
    }
}
