/*
 * Robolectric tests for HomePageActivity's four-tab shell and its "mine" page. setUp builds a home
 * through setup() and keeps its controller so a test can pause and resume the same instance. tap()
 * clicks a view by id and pops the next started intent, and assertOpens compares that intent's
 * target by class name. Tests begin logged out and log in midway through Session, then use
 * Backend.waitFor to wait for the screen to catch up. They cover the login redirect, the mine
 * entries and the reloading of counts when the hub shows again.
 */
package com.lc.haijiahealth.start;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Screens;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.HomePageActivity;
import com.lc.haijiahealth.activity.login.LoginActivity;
import com.lc.haijiahealth.activity.mine.ComplaintActivity;
import com.lc.haijiahealth.activity.mine.ContractExtensionActivity;
import com.lc.haijiahealth.activity.mine.ContractExtensionRecordActivity;
import com.lc.haijiahealth.activity.mine.FamilyMemberListActivity;
import com.lc.haijiahealth.activity.mine.HealthRecordActivity;
import com.lc.haijiahealth.activity.mine.IDInformationActivity;
import com.lc.haijiahealth.activity.mine.MessageListActivity;
import com.lc.haijiahealth.activity.mine.MyOrderActivity;
import com.lc.haijiahealth.activity.mine.MyProfileActivity;
import com.lc.haijiahealth.activity.mine.PersonalSettingActivity;
import com.lc.haijiahealth.activity.store.AddressManagementActivity;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.KVSpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four-tab home shell and the "mine" hub. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    /**
     * Kept beside the activity so the reload test can pause and resume the very home it reads the
     * badge from.
     */
    private ActivityController<HomePageActivity> controller;
    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        home = controller.get();
    }

    private Intent tap(int id) {
        home.findViewById(id).performClick();
        // Because the popped intent is the oldest one queued, an intent left over from an earlier
        // step would be returned here; tests clear the queue before checking entries for that
        // reason.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void conversationsTabWhileLoggedOutOpensLoginAndStaysOnHome() {
        Intent login = tap(R.id.rb_conversation);
        assertOpens(LoginActivity.class, login);
        // The login intent carries an extra named "HOME_BAT" whose value is that same string.
        assertEquals("HOME_BAT", login.getStringExtra("HOME_BAT"));
        // The conversations tab is refused: rb_home stays checked and the pager stays on page 0.
        assertTrue(((RadioButton) home.findViewById(R.id.rb_home)).isChecked());
        assertEquals(0, ((ViewPager) home.findViewById(R.id.vp_page)).getCurrentItem());

        // Posting REFRESH_UNREAD_MESSAGE_DATA on the default EventBus shows the unread dot even
        // while logged out.
        EventBus.getDefault().post(HomePageActivity.REFRESH_UNREAD_MESSAGE_DATA);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_unread_message).getVisibility());
    }

    @Test
    public void mineTabShowsTheLoggedInUserAndItsEntriesOpenTheirScreens() throws Exception {
        tap(R.id.rb_mine);
        // Mine is the fourth page, so its pager index is 3.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_page)).getCurrentItem());
        TextView name = home.findViewById(R.id.tv_mine_name);
        assertEquals(home.getString(R.string.mine_hub_login), name.getText().toString());

        Session.User user = Session.logInNewUser();
        // the stand-in names a new user after the end of the phone number
        String expected = "用户" + user.phone.substring(user.phone.length() - 4);
        // For example, a phone ending in 6789 must show the prefix followed by 6789.
        Backend.waitFor(() -> expected.contentEquals(name.getText()));
        // Drops intents queued before this point, so each tap below returns only its own intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        assertOpens(MyProfileActivity.class, tap(R.id.ll_mine_info));
        assertOpens(PersonalSettingActivity.class, tap(R.id.tv_mine_setting));
        assertOpens(MessageListActivity.class, tap(R.id.ll_mine_message));
        int[] orders = {R.id.tv_mine_order_all, R.id.ll_mine_order_pay, R.id.ll_mine_order_receive,
                R.id.ll_mine_order_evaluate, R.id.ll_mine_order_refund};
        // The "type" extra is the button's position: all orders 0, to pay 1, to receive 2, to
        // evaluate 3, refunds 4.
        for (int tab = 0; tab < orders.length; tab++) {
            Intent order = tap(orders[tab]);
            assertOpens(MyOrderActivity.class, order);
            assertEquals(tab, order.getIntExtra("type", -1));
        }
        Intent record = tap(R.id.tv_mine_health_record);
        assertOpens(HealthRecordActivity.class, record);
        // The health record opens on the logged-in user, whose id is read back from KVSpUtils
        // under ConstantHttp.USER_ID.
        assertEquals(KVSpUtils.decodeString(ConstantHttp.USER_ID), record.getStringExtra(HealthRecordActivity.HEALTH_RECORD_ID));
        assertOpens(FamilyMemberListActivity.class, tap(R.id.tv_mine_family_member));
        assertOpens(IDInformationActivity.class, tap(R.id.tv_mine_id_information));
        assertOpens(AddressManagementActivity.class, tap(R.id.tv_mine_address));
        assertOpens(ContractExtensionActivity.class, tap(R.id.tv_mine_contract_extension));
        assertOpens(ContractExtensionRecordActivity.class, tap(R.id.tv_mine_contract_record));
        assertOpens(ComplaintActivity.class, tap(R.id.tv_mine_complaint));
    }

    @Test
    public void mineHubReadsItsCountsAgainWhenItShowsAgain() throws Exception {
        Session.logInNewUser();
        TextView unread = home.findViewById(R.id.tv_mine_message_num);
        Backend.waitFor(() -> unread.getVisibility() == View.VISIBLE);
        // The badge count must equal the number of rows in the message list opened from the hub.
        int before = Integer.parseInt(unread.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The intent from the tap is used to start the message list, so the list opens as the hub
        // asked.
        MessageListActivity messages = Screens.start(MessageListActivity.class, tap(R.id.ll_mine_message));
        RecyclerView list = messages.findViewById(R.id.rv_list);
        Backend.waitFor(() -> Screens.count(list) == before);
        Screens.click(Screens.row(list, 0).findViewById(R.id.btn_message_delete));
        Backend.waitFor(() -> Screens.count(list) == before - 1);

        // Pause then resume on the same home must reload the badge: 5 unread with one deleted must
        // show 4.
        controller.pause().resume();
        Backend.waitFor(() -> String.valueOf(before - 1).contentEquals(unread.getText()));
    }

    @Test
    public void mineEntriesWhileLoggedOutAskForLogin() {
        tap(R.id.rb_mine);
        // Logged out, both a profile entry and an order entry open LoginActivity instead of their
        // own screens.
        assertOpens(LoginActivity.class, tap(R.id.ll_mine_info));
        assertOpens(LoginActivity.class, tap(R.id.ll_mine_order_pay));
    }
}
