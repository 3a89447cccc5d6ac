/*
 * Exercises the presenter request chain under Robolectric, using the app's BaseApp and a bare host
 * activity. Requests go to an OkHttp MockWebServer that is started and stopped around each test.
 * EchoPresenter builds a Retrofit service for that server through RestApi and sends a multipart
 * body from CommonUtils. The chain runs through ioToMain, ExceptionFunc and
 * RetryWhenNetworkException, ending in an HttpRxObserver that reports to a MainView. RecordingView
 * keeps whatever arrives, while Backend.waitFor idles the main looper until a result is recorded.
 * The third test checks the retry operator alone against a counting source.
 */
package com.base.app.common.network;

import android.app.Dialog;
import android.os.Bundle;

import com.base.app.common.BaseApp;
import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.exception.RetryWhenNetworkException;
import com.base.app.common.network.func.ExceptionFunc;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.network.utils.TransformUtils;
import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.constant.CommonUtils;
import com.lc.haijiahealth.mvp.bean.BaseMessageBean;
import com.lc.haijiahealth.mvp.view.MainView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ConnectException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The request path every screen's presenter takes, against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RequestPathTest {

    /**
     * JUnit builds a new test instance per method, so each test gets its own server and request
     * count.
     */
    private final MockWebServer server = new MockWebServer();
    private final RecordingView view = new RecordingView();
    private HostActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // setup runs the activity through create, start and resume, so it can host the progress
        // dialog that the observer opens.
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void replyReachesTheViewWithTheProgressDialogClosed() throws Exception {
        // The reply uses the app's envelope: an outer state plus a content object holding Error
        // and state, which BaseMessageBean maps.
        server.enqueue(new MockResponse().setBody("{\"state\":\"200\",\"content\":{\"Error\":\"保存成功\",\"state\":\"200\"}}"));

        // Retrofit resolves the service's absolute path against the server's base URL, so the
        // request lands on /Api/Echo.ashx.
        new EchoPresenter(view, activity).post(server.url("/").toString(), Collections.singletonMap("UserID", "7"));
        // Taken right after post and before any looper idling, so it is the dialog this call
        // opened and can later be checked as closed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        // Waiting on either field lets a failure end the wait too, so the assertions below report
        // it instead of timing out.
        Backend.waitFor(() -> view.success != null || view.failure != null);

        RecordedRequest request = server.takeRequest();
        assertEquals("/Api/Echo.ashx", request.getPath());
        // The part name in the body shows the map was sent as multipart form data, one part per
        // key.
        assertTrue(request.getBody().readUtf8().contains("name=\"UserID\""));
        BaseMessageBean reply = (BaseMessageBean) view.success;
        assertEquals("200", reply.getState());
        assertEquals("保存成功", reply.getContent().getError());
        // onSuccess closes the dialog before setting success, so it is already hidden when the
        // wait ends.
        assertFalse(progress.isShowing());
    }

    @Test
    public void failedOrMalformedReplyReachesOnFailWithAMessageAndIsNotRetried() throws Exception {
        String[] messages = new String[2];
        // One reply is a 500 status and one is a non-JSON body; each must end in onFail with its
        // own message.
        MockResponse[] replies = {new MockResponse().setResponseCode(500), new MockResponse().setBody("<html>oops</html>")};
        for (int i = 0; i < replies.length; i++) {
            // Each round gets a fresh view, so the second wait cannot return on the first round's
            // result.
            RecordingView v = new RecordingView();
            server.enqueue(replies[i]);
            new EchoPresenter(v, activity).post(server.url("/").toString(), Collections.singletonMap("UserID", "7"));
            Backend.waitFor(() -> v.success != null || v.failure != null);
            messages[i] = v.failure;
        }
        assertEquals("服务器异常(500)", messages[0]);
        assertEquals("数据解析错误", messages[1]);
        // Exactly two requests show that neither failure was resent by retryWhen, unlike the
        // connection error below.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void networkErrorsAreRetriedTheGivenNumberOfTimesThenReported() {
        AtomicInteger attempts = new AtomicInteger();
        // defer runs its lambda on every subscription, so attempts counts the first try plus each
        // resubscription made by retryWhen.
        TestObserver<Object> result = Observable.defer(() -> {
                    attempts.incrementAndGet();
                    return Observable.error(new ConnectException("refused"));
                })
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .test();

        // Blocks up to ten seconds for the stream to end, so a stuck retry fails the test instead
        // of hanging it.
        assertTrue(result.awaitTerminalEvent(10, TimeUnit.SECONDS));
        result.assertError(CommonException.class);
        // With a count of 2, there is one try plus two retries, for three attempts. The final
        // error surfaces as a CommonException.
        assertEquals(3, attempts.get());
    }

    /** Written as the app's presenters are. */
    static class EchoPresenter extends BaseRxPresenter<MainView> {
        EchoPresenter(MainView view, BaseRxActivity<?> activity) {
            super(view, activity);
        }

        void post(String baseUrl, Map<String, String> map) {
            // ExceptionFunc comes before retryWhen, so the retry handler receives the mapped
            // error. The third test checks this same pairing.
            RestApi.getInstance().create(baseUrl, EchoService.class)
                    .post(CommonUtils.generateRequestBody(map))
                    .compose(TransformUtils.ioToMain())
                    .onErrorResumeNext(new ExceptionFunc<>())
                    .retryWhen(new RetryWhenNetworkException(2))
                    .subscribe(new HttpRxObserver<BaseMessageBean>(mActivity, "post", true) {
                        @Override
                        public void onFail(CommonException e) {
                            // Both callbacks close the dialog before passing the result to the
                            // view.
                            dismissProgressDialog();
                            mView.onFail(e.getMessage());
                        }

                        @Override
                        public void onSuccess(BaseMessageBean response) {
                            dismissProgressDialog();
                            mView.onSuccess(response);
                        }
                    });
        }
    }

    interface EchoService {
        @Multipart
        @POST("/Api/Echo.ashx")
        Observable<BaseMessageBean> post(@PartMap Map<String, RequestBody> params);
    }

    static class RecordingView implements MainView {
        /**
         * volatile because waitFor reads these fields in a polling loop while the callbacks write
         * them.
         */
        volatile Object success;
        volatile String failure;

        @Override
        public void onSuccess(Object content) {
            success = content;
        }

        @Override
        public void onFail(String msg) {
            failure = msg;
        }
    }

    /**
     * Public and static with an implicit no-argument constructor, so Robolectric can instantiate
     * it. bindPresenter returns null because the tests create their presenters themselves.
     */
    public static class HostActivity extends BaseRxActivity<BaseRxPresenter<?>> {
        @Override
        protected int getLayoutResource() {
            return R.layout.view_error_layout;
        }

        @Override
        protected BaseRxPresenter<?> bindPresenter() {
            return null;
        }

        @Override
        protected void onInit(Bundle savedInstanceState) {
        }
    }
}
