/*
 * Tests the article screen, HealthKnowledgeWebViewActivity, started with the same extras a list
 * row passes. It covers likes, comments held for approval, paging through the comment list, and
 * the WeChat share buttons. Each test starts the backend and logs in a new user first. article()
 * then waits until the like count text is non-empty, which shows that the details reply has
 * arrived. Debug hooks on the backend approve comments or make a request fail, so the screens
 * reach those states directly.
 */
package com.lc.haijiahealth.home;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.ZSApplication;
import com.lc.haijiahealth.activity.home.CommentListActivity;
import com.lc.haijiahealth.activity.home.HealthKnowledgeWebViewActivity;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.KVSpUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import static com.lc.haijiahealth.home.Home.row;
import static com.lc.haijiahealth.home.Home.text;
import static org.junit.Assert.assertEquals;

/** Reading an article: likes, comments, its comment list page by page, sharing. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Session.logInNewUser();
    }

    /** The article screen as a list row opens it. */
    private static Intent articleIntent(String id) {
        // The URL is the base URL plus /Show/News?ID= and the id, so article "2" loads
        // .../Show/News?ID=2. The same id is also passed on its own as an extra.
        return new Intent(RuntimeEnvironment.getApplication(), HealthKnowledgeWebViewActivity.class)
                .putExtra(HealthKnowledgeWebViewActivity.HEALTH_KNOWLEDGE_WEBVIEW_TITLE, "文章")
                .putExtra(HealthKnowledgeWebViewActivity.HEALTH_KNOWLEDGE_WEBVIEW_URL, Backend.url() + "/Show/News?ID=" + id)
                .putExtra(HealthKnowledgeWebViewActivity.HEALTH_KNOWLEDGE_WEBVIEW_ID, id);
    }

    /** The article screen, once its details have loaded. */
    private static HealthKnowledgeWebViewActivity article(String id) {
        HealthKnowledgeWebViewActivity screen = Home.start(HealthKnowledgeWebViewActivity.class, articleIntent(id));
        Backend.waitFor(() -> !text(screen.getWindow().getDecorView(), R.id.tv_like).isEmpty());
        return screen;
    }

    @Test
    public void likeRaisesTheCount() {
        HealthKnowledgeWebViewActivity screen = article("2");
        // The count is read as a number so the expected text can be computed, for example 4 before
        // liking becomes "5".
        int likes = Integer.parseInt(text(screen.getWindow().getDecorView(), R.id.tv_like));

        screen.findViewById(R.id.ll_like).performClick();
        Home.waitToast("点赞成功");
        // The count changes only after the like reply, so it is polled rather than read once.
        Backend.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tv_like).equals(String.valueOf(likes + 1)));
    }

    @Test
    public void commentIsListedOnceApproved() throws Exception {
        HealthKnowledgeWebViewActivity screen = article("3");
        EditText input = screen.findViewById(R.id.et_health_knowledge);
        input.setText("写得很实用");
        // Sending goes through the IME send action, as the keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Home.waitToast("评论成功！等待后台审核");
        // A successful send must leave the input empty.
        assertEquals("", input.getText().toString());

        // New comments wait for moderation and are not listed until this hook approves those of
        // article 3.
        Home.hook("/debug/approveComments?NewsID=3");
        screen.findViewById(R.id.rl_comment).performClick();
        // The comment list intent must carry the article id, "3".
        Intent intent = Home.started(CommentListActivity.class);
        assertEquals("3", intent.getStringExtra(CommentListActivity.COMMENT_LIST_ID));
        CommentListActivity comments = Home.start(CommentListActivity.class, intent);
        RecyclerView list = comments.findViewById(R.id.rv_list);
        assertEquals("写得很实用", text(row(list, 0), R.id.tv_comment_list_content));
    }

    @Test
    public void commentListAppendsItsPagesToTheEnd() throws Exception {
        // Eleven comments are posted through the API, one more than the ten shown on the first
        // page, so exactly one falls on the second page.
        for (int i = 1; i <= 11; i++) {
            Session.post("/Api/News/InsertEva.ashx", "NewsID", "6", "nContent", "评论" + i,
                    "UserID", KVSpUtils.decodeString(ConstantHttp.USER_ID));
        }
        Home.hook("/debug/approveComments?NewsID=6");
        article("6").findViewById(R.id.rl_comment).performClick();
        CommentListActivity comments = Home.start(CommentListActivity.class, Home.started(CommentListActivity.class));
        RecyclerView list = comments.findViewById(R.id.rv_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // The second page is appended after the first ten rows, bringing the count to 11.
        Home.loadMore(list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // A third load finds nothing. The toast appears and the count stays 11, so an empty page
        // neither adds rows nor clears the list.
        Home.loadMore(list);
        Home.waitToast("没有更多了");
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void blankCommentIsRefused() {
        HealthKnowledgeWebViewActivity screen = article("4");
        EditText input = screen.findViewById(R.id.et_health_knowledge);
        // Text of spaces only counts as blank, and the send is refused with a prompt.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Home.waitToast("请输入评论");
    }

    @Test
    public void shareWithoutWeChatSaysSo() {
        HealthKnowledgeWebViewActivity screen = article("5");
        // With no WeChat client reported as installed, sharing stops at a toast.
        screen.findViewById(R.id.ll_wechat).performClick();
        Home.waitToast("您未安装微信客户端");
    }

    @Test
    public void shareBeforeTheArticleHasLoadedDoesNothing() throws Exception {
        // This hook makes the details request fail, so the screen never receives the article's
        // data.
        Session.post("/debug/fail", "path", "/Api/index/GetNewShow.ashx");
        HealthKnowledgeWebViewActivity screen = Home.start(HealthKnowledgeWebViewActivity.class, articleIntent("5"));
        // WeChat is installed here; the failed details never came
        ZSApplication.WXManager = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? method.getName().equals("isWXAppInstalled") : null);
        // The proxy answers true only to isWXAppInstalled, false to other boolean methods and null
        // otherwise, so sharing gets past the install check. With no details loaded, both taps
        // must simply return. Reaching the end without an exception is the test's only check.
        screen.findViewById(R.id.ll_wechat).performClick();
        screen.findViewById(R.id.ll_friend_circle).performClick();
    }
}
