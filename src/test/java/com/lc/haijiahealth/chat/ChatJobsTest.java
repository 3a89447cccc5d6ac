/*
 * Drives each chat job end to end through real screens under Robolectric. Covered: a chat opened
 * from the contacts, its conversation listed and then deleted; a chat opened from an offline
 * push's extras; a sender's avatar leading to their profile and family; and a chat opened from the
 * friend list. Each test starts the backend and logs in, either with a newly registered account or
 * with two fixed accounts. It then moves from screen to screen with Chat.opened, which takes the
 * next started activity and launches it from its intent. Row contents are checked through texts,
 * so an assertion can look for a substring without knowing the row's layout.
 */
package com.lc.haijiahealth.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.ui.widget.EmptyLayout;
import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.contacts.ContactsListActivity;
import com.lc.haijiahealth.activity.contacts.ContactsUserInfoActivity;
import com.lc.haijiahealth.activity.mine.HealthRecordActivity;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.fragment.SecondFragment;
import com.lc.haijiahealth.im.activity.ChatActivity;
import com.lc.haijiahealth.im.activity.ContactActivity;
import com.lc.haijiahealth.utils.KVSpUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat jobs through their screens, against the backend stand-in and the IM replacement. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * The conversation list sits inside the tab's ConversationLayout; tests fetch it here to count
     * its rows and lay them out.
     */
    private static RecyclerView conversations(SecondFragment tab) {
        return ((ConversationLayout) tab.getView().findViewById(R.id.conversation_layout)).getConversationList();
    }

    /** A chat opened from the contacts is listed with its last message, then deleted. */
    @Test
    public void chatFromContactsIsListedThenDeleted() throws Exception {
        Session.logInNewUser();
        SecondFragment tab = Chat.conversationsTab();
        EmptyLayout empty = tab.getView().findViewById(R.id.empty_layout);
        // A new account has no conversations, so the tab must start on its no-data page.
        assertEquals(EmptyLayout.NO_DATA, empty.getErrorState());

        TitleBarLayout title = tab.getView().findViewById(R.id.conversation_title);
        // Logged in, the same title-bar icon opens the contacts list rather than the login screen.
        title.getRightIcon().performClick();
        ContactsListActivity contacts = Chat.opened(ContactsListActivity.class);
        RecyclerView people = (RecyclerView) ((ViewGroup) contacts.findViewById(R.id.contactListView)).getChildAt(0);
        Backend.waitFor(() -> people.getAdapter().getItemCount() == 4);
        View first = Chat.row(people, 0);
        assertEquals("李医生", Chat.text(first.findViewById(R.id.tv_contacts_name)));
        // The tap goes to the row's selectable-contact child, not to the row itself.
        first.findViewById(R.id.item_selectable_contact).performClick();

        ChatActivity chat = Chat.opened(ChatActivity.class);
        ChatLayout chatView = Chat.chatView(chat);
        assertEquals("李医生", chatView.getTitleBar().getMiddleTitle().getText().toString());
        Chat.send(chatView, "您好");
        Chat.send(chatView, "想预约体检");
        // Both messages appear in the chat, and the input box is empty after the second send.
        assertEquals(2, chatView.getMessageList().getAdapter().getItemCount());
        assertEquals("", chatView.getInputText().getText().toString());
        // Backing out of the chat and the contacts returns to the same tab instance, which must
        // now show the new conversation without being rebuilt.
        chat.onBackPressed();
        contacts.onBackPressed();

        RecyclerView list = conversations(tab);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(EmptyLayout.HIDE_LAYOUT, empty.getErrorState());
        // Two messages to one contact make a single conversation row, showing the contact's name
        // and the last message sent.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = Chat.row(list, 0);
        assertTrue(texts(row).contains("李医生"));
        assertTrue(texts(row).contains("想预约体检"));

        row.performClick();
        ChatActivity again = Chat.opened(ChatActivity.class);
        // The row reopens the chat with the same contact; this is checked through the id in the
        // ChatInfo extra, not through the title.
        assertEquals("doctor01", ((ChatInfo) again.getIntent().getSerializableExtra("chatInfo")).getId());
        again.onBackPressed();

        // A long press opens a dialog whose right button confirms the delete; the list then hides
        // and the empty page returns to no-data.
        Chat.row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_custom_right).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(EmptyLayout.NO_DATA, empty.getErrorState());
    }

    /** A tap on an offline push opens the chat with its sender, from the push's "ext" alone; also before the IM log-in. */
    @Test
    public void offlinePushOpensChatWithItsSender() throws Exception {
        Session.logInNewUser();
        // The push intent carries only "ext", a JSON text with sender, nickname and chat type, and
        // no chatInfo extra, so the chat screen must build its conversation from ext alone.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("ext", "{\"sender\":\"nurse01\",\"nickname\":\"王护士\",\"chatType\":1}");
        ChatActivity chat = Chat.start(ChatActivity.class, push);
        Chat.send(Chat.chatView(chat), "您好");
        assertEquals(1, Chat.chatView(chat).getMessageList().getAdapter().getItemCount());

        // The logout callbacks are left empty because the test does not wait on the result. The
        // push is then opened again without an IM session, and the screen must start a further
        // ChatActivity whose chatInfo names the sender.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            public void onSuccess() {
            }

            public void onError(int code, String desc) {
            }
        });
        Chat.start(ChatActivity.class, push);
        assertEquals("nurse01", ((ChatInfo) Chat.opened(ChatActivity.class).getIntent().getSerializableExtra("chatInfo")).getId());
    }

    /** A message from another user is unread; their avatar opens their profile and family. */
    @Test
    public void avatarInChatOpensProfileWithFamily() {
        // Each of two seeded accounts logs in once so its stored token can be read; the token is
        // the id used for that user in chat and on the profile.
        Session.logIn("13800000002", "123456");
        String daughter = KVSpUtils.decodeString(ConstantHttp.USER_TOKEN);
        Session.logIn("13800000001", "123456");
        String father = KVSpUtils.decodeString(ConstantHttp.USER_TOKEN);
        // Still logged in as the second account, the test opens a C2C chat with the first
        // account's id and sends it a message.
        ChatActivity.Companion.gotoChatActivity(Chat.host(), daughter, "张小雨", ChatActivity.CHAT_C2C);
        Chat.send(Chat.chatView(Chat.opened(ChatActivity.class)), "记得按时吃药");

        // Back on the first account, texts joins each TextView's text followed by "|". An unread
        // message therefore reads as "记得按时吃药|1|": the message, then an unread count of 1.
        Session.logIn("13800000002", "123456");
        RecyclerView list = conversations(Chat.conversationsTab());
        View row = Chat.row(list, 0);
        assertTrue(texts(row).contains("记得按时吃药|1|"));
        row.performClick();
        ChatLayout chatView = Chat.chatView(Chat.opened(ChatActivity.class));
        // The first child of the first message row is the sender's avatar; tapping it opens the
        // sender's profile.
        ViewGroup message = (ViewGroup) Chat.row(chatView.getMessageList(), 0);
        message.getChildAt(0).performClick();

        ContactsUserInfoActivity profile = Chat.opened(ContactsUserInfoActivity.class);
        // The profile is opened for the sender, whose id is the token read from the second
        // account.
        assertEquals(father, profile.getIntent().getStringExtra("userId"));
        Backend.waitFor(() -> "张明".equals(Chat.text(profile.findViewById(R.id.tv_name))));
        RecyclerView family = profile.findViewById(R.id.rv_family);
        assertEquals(2, family.getAdapter().getItemCount());
        // The second family member does not allow viewing, so the tap only shows a toast; the
        // first member opens their health record.
        View refused = Chat.row(family, 1);
        assertEquals("张建国", Chat.text(refused.findViewById(R.id.tv_name)));
        refused.performClick();
        assertEquals("对方不允许你观看", Chat.toast());
        Chat.row(family, 0).performClick();
        Chat.opened(HealthRecordActivity.class);
    }

    /** The friend list lists whom the user chats with; a friend opens the chat. */
    @Test
    public void friendListOpensChat() throws Exception {
        Session.logInNewUser();
        ChatActivity.Companion.gotoChatActivity(Chat.host(), "nurse01", "王护士", ChatActivity.CHAT_C2C);
        Chat.send(Chat.chatView(Chat.opened(ChatActivity.class)), "您好");

        ContactActivity friends = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ContactLayout layout = friends.findViewById(R.id.contact_layout);
        // The friend list holds four entries, and the chat partner is the last, at position 3.
        // Each friend row is itself a TextView, which is why Chat.text can read it directly.
        assertEquals(4, layout.getContactListView().getAdapter().getItemCount());
        View friend = Chat.row(layout.getContactListView(), 3);
        assertEquals("王护士", Chat.text(friend));
        friend.performClick();
        assertEquals("nurse01", ((ChatInfo) Chat.opened(ChatActivity.class).getIntent().getSerializableExtra("chatInfo")).getId());
    }

    /**
     * Flattens a view tree into one string. A TextView gives its text plus "|", and a ViewGroup
     * gives its children's results joined in child order; any other view gives "". Example: a row
     * holding "李医生", "想预约体检" and "1" as TextViews in that order yields "李医生|想预约体检|1|".
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
