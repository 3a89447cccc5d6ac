/*
 * Covers collecting articles from the home list and from the full member list reached through the
 * member tab. It also covers undoing a collection from My Collection and subscribing to a
 * category. The home tab runs inside HomeHostActivity through Home.openHome. The screens it
 * launches are only recorded, so each one is found with Home.started and started by hand with that
 * intent. Row positions follow the backend's seeded articles.
 */
package com.lc.haijiahealth.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.home.CollectActivity;
import com.lc.haijiahealth.activity.home.MyCollectActivity;
import com.lc.haijiahealth.activity.home.PublicHealthKnowledgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lc.haijiahealth.home.Home.row;
import static com.lc.haijiahealth.home.Home.text;
import static org.junit.Assert.assertEquals;

/** Collecting from a list and from the full member list, my collection, subscriptions by category. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Session.logInNewUser();
    }

    @Test
    public void collectedArticleIsListedInMyCollection() {
        HomeHostActivity home = Home.openHome();
        // the third row (article 11) is of the category that shows the collect icon
        View article = row(home.findViewById(R.id.rv_home_health_knowledge), 2);
        article.findViewById(R.id.iv_home_collect).performClick();
        Home.waitToast("收藏成功");

        // Row 7 of the service shortcuts leads to My Collection.
        row(home.findViewById(R.id.rv_home_option), 7).performClick();
        MyCollectActivity mine = Home.start(MyCollectActivity.class, Home.started(MyCollectActivity.class));
        RecyclerView list = mine.findViewById(R.id.rv_list);
        View collected = row(list, 0);
        assertEquals("测血压的正确姿势", text(collected, R.id.tv_home_health_knowledge_title));

        collected.findViewById(R.id.iv_home_collect).performClick();
        Home.waitToast("已取消收藏");
        // Cancelling removes the row right away, leaving no items without a reload.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void collectReplyAfterATabSwitchMarksTheTappedArticle() {
        HomeHostActivity home = Home.openHome();
        RecyclerView list = home.findViewById(R.id.rv_home_health_knowledge);
        row(list, 2).findViewById(R.id.iv_home_collect).performClick();
        // the reply comes after the member tab (empty for a non-member) has replaced the list
        home.findViewById(R.id.rb_home_tab3).performClick();
        // The success toast must still come after the list has been replaced.
        Home.waitToast("收藏成功");

        home.findViewById(R.id.rb_home_tab1).performClick();
        // Back on the first tab, the same row now counts as collected, so a second tap cancels it.
        // This shows the late reply marked the tapped article.
        row(list, 2).findViewById(R.id.iv_home_collect).performClick();
        Home.waitToast("已取消收藏");
    }

    @Test
    public void memberArticleIsCollectedFromTheFullMemberList() throws Exception {
        // This account is a member, so the member tab shows its articles and the "more" entry.
        Session.logIn("13800000001", "123456");
        HomeHostActivity home = Home.openHome();
        home.findViewById(R.id.rb_home_tab2).performClick();
        home.findViewById(R.id.rb_home_tab3).performClick();
        // For a member the "more" text is the home_more string, and the entry opens the full
        // member list.
        assertEquals(home.getString(R.string.home_more), text(home, R.id.tv_home_more));
        home.findViewById(R.id.cl_home_more).performClick();
        PublicHealthKnowledgeActivity members = Home.start(PublicHealthKnowledgeActivity.class,
                Home.started(PublicHealthKnowledgeActivity.class));
        // the second row (article 16) is of the category that shows the collect icon
        row(members.findViewById(R.id.rv_list), 1).findViewById(R.id.iv_home_collect).performClick();
        Home.waitToast("收藏成功");

        row(home.findViewById(R.id.rv_home_option), 7).performClick();
        MyCollectActivity mine = Home.start(MyCollectActivity.class, Home.started(MyCollectActivity.class));
        assertEquals("老年慢病用药提醒", text(row(mine.findViewById(R.id.rv_list), 0), R.id.tv_home_health_knowledge_title));
    }

    @Test
    public void subscribedCategoryListsItsArticles() {
        HomeHostActivity home = Home.openHome();
        home.findViewById(R.id.rb_home_tab2).performClick();
        // On the second tab, the "more" entry opens the category subscription screen.
        home.findViewById(R.id.cl_home_more).performClick();
        CollectActivity screen = Home.start(CollectActivity.class, Home.started(CollectActivity.class));

        row(screen.findViewById(R.id.rv_collect_classify), 0).performClick();
        // Subscribing asks for confirmation, and the dialog's right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_custom_right).performClick();
        Home.waitToast("订阅成功");

        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The subscribed category's three articles arrive with a later reply, so the count is
        // polled.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("儿童长高的营养要点", text(row(list, 0), R.id.tv_home_health_knowledge_title));
    }
}
