package com.lc.haijiahealth.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.fragment.SecondFragment;
import com.lc.haijiahealth.im.activity.ChatActivity;
import com.lc.haijiahealth.mvp.presenter.BasePresenter;
import com.lc.haijiahealth.utils.CommonUtileKtKt;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screen steps the chat tests share. */
final class Chat {
    private Chat() {
    }

    /** Holds the conversations tab as the home shell's pager does. */
    public static class Host extends BaseRxActivity<BasePresenter> {
        @Override
        protected int getLayoutResource() {
            return R.layout.chat_activity;
        }

        @Override
        protected BasePresenter bindPresenter() {
            return new BasePresenter(null, this);
        }

        @Override
        protected void onInit(Bundle savedInstanceState) {
        }
    }

    /** A screen to start others from. */
    static Host host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /** The conversations tab, shown: its list is read 700 ms after it shows. */
    static SecondFragment conversationsTab() {
        Host host = host();
        SecondFragment tab = new SecondFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.empty_view, tab).commitNow();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        return tab;
    }

    /** The screen the last one started, opened from its intent. */
    static <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The chat view of an opened chat screen. */
    static ChatLayout chatView(ChatActivity chat) {
        shadowOf(getMainLooper()).idle();
        return chat.findViewById(R.id.chat_layout);
    }

    static void send(ChatLayout chat, String text) {
        chat.getInputText().setText(text);
        chat.getSendButton().performClick();
    }

    /** A list row, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks as a user would after a pause: the app's own debounce time is cleared first. */
    static void click(View v) {
        CommonUtileKtKt.setLastClickTime(v, 0L);
        v.performClick();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView().findViewById(R.id.tv_toast));
    }
}
