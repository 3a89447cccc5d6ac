/*
 * Checks the personal settings screen against the backend. A knowledge push that is switched off
 * stays off when the screen is reopened. Logging out clears the stored user ID, and logging in
 * again reaches home with the default name. With no stored user, the logout entry shows no
 * confirmation. Each test logs in a fresh user and waits for the screen's switches to load before
 * acting.
 */
package com.lc.haijiahealth.mine;

import android.app.Dialog;
import android.widget.Switch;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.HomePageActivity;
import com.lc.haijiahealth.activity.login.LoginActivity;
import com.lc.haijiahealth.activity.mine.PersonalSettingActivity;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.KVSpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lc.haijiahealth.mine.Mine.click;
import static com.lc.haijiahealth.mine.Mine.next;
import static com.lc.haijiahealth.mine.Mine.start;
import static com.lc.haijiahealth.mine.Mine.text;
import static com.lc.haijiahealth.mine.Mine.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The push switches and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Kept so the logout test can log the same user back in with its phone and password.
     */
    private Session.User user;
    private PersonalSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        user = Session.logInNewUser();
        settings = start(PersonalSettingActivity.class);
        // For a new user the knowledge push switch comes back on, so waiting for it means the
        // settings have arrived before any test clicks.
        Backend.waitFor(() -> ((Switch) settings.findViewById(R.id.s_personal_setting_zsts)).isChecked());
    }

    @Test
    public void turnOffTheKnowledgePush_itStaysOff() {
        click(settings, R.id.s_personal_setting_zsts);
        Backend.waitFor(() -> "修改成功".equals(toast()));
        PersonalSettingActivity again = start(PersonalSettingActivity.class);
        // The other switch being on shows that the reopened screen has loaded, so the assertion
        // below reads the server's value rather than the layout default.
        Backend.waitFor(() -> ((Switch) again.findViewById(R.id.s_personal_setting_xtxxtz)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.s_personal_setting_zsts)).isChecked());
    }

    @Test
    public void logOut_clearsTheStoredUser_andLoggingInAgainReopensHome() {
        click(settings, R.id.tv_account_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_custom_right).performClick();
        Backend.waitFor(settings::isFinishing);
        assertEquals("", KVSpUtils.decodeString(ConstantHttp.USER_ID));

        LoginActivity login = next(settings, LoginActivity.class);
        Session.logIn(login, user.phone, user.password);
        HomePageActivity home = next(login, HomePageActivity.class);
        // The default name is 用户 plus the phone's last four digits; for example, a phone ending
        // 5678 gives 用户5678.
        String name = "用户" + user.phone.substring(user.phone.length() - 4);
        Backend.waitFor(() -> name.equals(text(home, R.id.tv_mine_name)));
    }

    @Test
    public void loggedOut_theLogoutEntryDoesNothing() {
        // Clearing every stored value makes the app see no logged-in user, so the logout tap must
        // not open a confirmation.
        KVSpUtils.clearAll();
        click(settings, R.id.tv_account_logout);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
