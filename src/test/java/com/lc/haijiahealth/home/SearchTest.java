/*
 * Tests keyword search as a logged-in user. The search screen is reached from the home tab's
 * search bar, and the intent it fires is replayed into the result screen. The keyword test then
 * opens a fresh search screen to read the saved history and clears it. A second test checks that
 * an empty keyword is refused.
 */
package com.lc.haijiahealth.home;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.home.SearchFirstActivity;
import com.lc.haijiahealth.activity.home.SearchResultActivity;
import com.lc.haijiahealth.view.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lc.haijiahealth.home.Home.row;
import static com.lc.haijiahealth.home.Home.text;
import static org.junit.Assert.assertEquals;

/** Searching knowledge by keyword, the history and clearing it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // A newly registered user starts with an empty search history, so the test expects exactly
        // one history entry later.
        Session.logInNewUser();
    }

    /** The search screen, as the home tab's search bar opens it. */
    private static SearchFirstActivity searchScreen() {
        HomeHostActivity home = Home.openHome();
        home.findViewById(R.id.ll_home_search).performClick();
        // The click only records the start request; Home.start builds SearchFirstActivity from
        // that captured intent.
        return Home.start(SearchFirstActivity.class, Home.started(SearchFirstActivity.class));
    }

    @Test
    public void keywordFindsArticlesAndIsKeptInTheHistory() {
        SearchFirstActivity search = searchScreen();
        ((EditText) search.findViewById(R.id.et_search)).setText("血压");
        search.findViewById(R.id.tv_search).performClick();

        // The search click fires an intent to the result screen; building from that intent carries
        // the keyword across.
        Intent intent = Home.started(SearchResultActivity.class);
        SearchResultActivity result = Home.start(SearchResultActivity.class, intent);
        RecyclerView list = result.findViewById(R.id.rv_list);
        // The seeded Backend holds two articles for this keyword, and the first row's title is
        // checked against it.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("测血压的正确姿势", text(row(list, 0), R.id.tv_home_health_knowledge_title));

        // A newly built search screen reloads the history, which shows the keyword was stored
        // rather than only kept in memory.
        SearchFirstActivity again = Home.start(SearchFirstActivity.class, new Intent(search, SearchFirstActivity.class));
        FlowLayout history = again.findViewById(R.id.fl_search);
        // One chip is expected: only the single keyword searched above.
        Backend.waitFor(() -> history.getChildCount() == 1);
        assertEquals("血压", ((TextView) history.getChildAt(0)).getText().toString());

        // The history is emptied right away, before the toast check, so the flow layout then has
        // no children.
        again.findViewById(R.id.ll_search_delete).performClick();
        Home.waitToast("清除成功");
        assertEquals(0, history.getChildCount());
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchFirstActivity search = searchScreen();
        // Searching with nothing typed must give only the keyword-required toast, with no result
        // screen.
        search.findViewById(R.id.tv_search).performClick();
        Home.waitToast("请输入关键字");
    }
}
