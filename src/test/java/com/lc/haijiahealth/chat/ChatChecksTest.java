/*
 * Checks two branches the chat flows depend on, under Robolectric with the backend started before
 * each test. The first needs no log-in: from the conversations tab, the title bar's right icon
 * must lead to the login screen. The second logs in a newly registered account, opens the contacts
 * list, then its search screen, and checks a matching key and a key that matches nobody.
 */
package com.lc.haijiahealth.chat;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.ui.widget.EmptyLayout;
import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.contacts.ContactsListActivity;
import com.lc.haijiahealth.activity.contacts.ContactsListSearchActivity;
import com.lc.haijiahealth.activity.login.LoginActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The branches the chat jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChatChecksTest {
    @Before
    public void setUp() throws Exception {
        // Started before every test so that any request a screen makes has a server to answer it.
        Backend.start();
    }

    @Test
    public void loggedOutContactsIconOpensLogin() {
        // No account is logged in here, so the icon's tap is expected to start LoginActivity;
        // Chat.opened fails the test if the next started activity is anything else.
        TitleBarLayout title = Chat.conversationsTab().getView().findViewById(R.id.conversation_title);
        title.getRightIcon().performClick();
        Chat.opened(LoginActivity.class);
    }

    /** The search filters the loaded contacts by name; a key nobody's name holds shows the empty page. */
    @Test
    public void contactSearchWithAndWithoutMatch() throws Exception {
        Session.logInNewUser();
        ContactsListActivity contacts = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        // The contact list view holds its RecyclerView as its first child, so the rows are read
        // from child 0.
        RecyclerView people = (RecyclerView) ((ViewGroup) contacts.findViewById(R.id.contactListView)).getChildAt(0);
        // Searching before the four contacts arrive would only exercise an empty list, so the test
        // waits for all four.
        Backend.waitFor(() -> people.getAdapter().getItemCount() == 4);
        contacts.findViewById(R.id.iv_right).performClick();
        ContactsListSearchActivity search = Chat.opened(ContactsListSearchActivity.class);
        EditText key = search.findViewById(R.id.et_search);
        RecyclerView found = search.findViewById(R.id.rv_list);
        EmptyLayout empty = search.findViewById(R.id.empty_layout);

        key.setText("护士");
        // The search is fired through the editor's search action, as the keyboard's search key
        // would fire it, after the key text is set.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "护士" is in exactly one contact's name, so one row shows and the empty page stays hidden.
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("王护士", Chat.text(Chat.row(found, 0).findViewById(R.id.tv_contacts_name)));
        assertEquals(EmptyLayout.HIDE_LAYOUT, empty.getErrorState());

        // With a key that no contact's name contains, the rows empty out and the empty page
        // switches to its no-data state.
        key.setText("不存在的人");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, found.getAdapter().getItemCount());
        assertEquals(EmptyLayout.NO_DATA, empty.getErrorState());
    }
}
