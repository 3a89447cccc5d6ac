/*
 * Tests system messages and the complaint form. The message test deletes the first row and waits
 * for the count to drop by one. It then checks that no row left still carries the deleted title.
 * The complaint test submits three times and sees the missing type, then the missing text, refused
 * before the third submit succeeds.
 */
package com.lc.haijiahealth.mine;

import android.widget.TextView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.mine.ComplaintActivity;
import com.lc.haijiahealth.activity.mine.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lc.haijiahealth.mine.Mine.click;
import static com.lc.haijiahealth.mine.Mine.count;
import static com.lc.haijiahealth.mine.Mine.row;
import static com.lc.haijiahealth.mine.Mine.start;
import static com.lc.haijiahealth.mine.Mine.toast;
import static com.lc.haijiahealth.mine.Mine.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages, a complaint. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void deleteAMessage_itIsGone() throws Exception {
        // A new user gets the Backend's default messages, so deleting one does not change any
        // other test's data.
        Session.logInNewUser();
        MessageListActivity messages = start(MessageListActivity.class);
        Backend.waitFor(() -> count(messages) > 0);
        // The count is taken after loading, so the drop by exactly one shows a single row was
        // removed.
        int before = count(messages);
        String title = ((TextView) row(messages, 0).findViewById(R.id.tv_message_title)).getText().toString();
        click(row(messages, 0).findViewById(R.id.btn_message_delete));
        Backend.waitFor(() -> count(messages) == before - 1);
        // Every remaining row is compared against the deleted title, so the check also holds if
        // the list was reordered.
        for (int i = 0; i < count(messages); i++) {
            assertFalse(title.equals(((TextView) row(messages, i).findViewById(R.id.tv_message_title)).getText().toString()));
        }
    }

    @Test
    public void aComplaint_needsItsTypeAndText() {
        // No login is done first; the form's checks run before any server call.
        ComplaintActivity complaint = start(ComplaintActivity.class);
        click(complaint, R.id.btn_save);
        assertEquals("请填选择投诉类型", toast());
        click(complaint, R.id.spinner);
        // The type spinner opens a popup, and its list offers six complaint types.
        android.widget.ListView types = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(6, types.getAdapter().getCount());
        // Picking position 1 must put that type's text into the spinner's label.
        types.performItemClick(null, 1, 1);
        assertEquals("存在欺诈骗钱行为", ((TextView) complaint.findViewById(R.id.spinner_text_visit_record)).getText().toString());
        // With a type chosen, the next missing piece is the complaint text.
        click(complaint, R.id.btn_save);
        assertEquals("请填写投诉内容", toast());
        type(complaint, R.id.et_content, "内容不实");
        click(complaint, R.id.btn_save);
        // A successful submit shows the success toast and closes the screen.
        assertEquals("提交成功", toast());
        assertTrue(complaint.isFinishing());
    }
}
