package com.lc.haijiahealth.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Screens;
import com.lc.haijiahealth.fragment.SecondFragment;
import com.lc.haijiahealth.im.activity.ChatActivity;
import com.lc.haijiahealth.mvp.presenter.BasePresenter;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screen steps the chat tests share. */
final class Chat extends Screens {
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
        return start(Host.class);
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
        return start(type, intent);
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

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
