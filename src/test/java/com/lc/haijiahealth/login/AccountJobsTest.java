/*
 * Runs the account jobs end to end through their screens against the local Backend. Registration
 * picks a company from the popup list, sends a code, reads it back through Session.lastCode and
 * submits. It then replays the login intent that registration fired into a login screen and logs
 * in. The reset test changes a seeded user's password, shows the old one is refused with nothing
 * stored, and then logs in with the new one.
 */
package com.lc.haijiahealth.login;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.login.LoginActivity;
import com.lc.haijiahealth.activity.register.RegisterActivity;
import com.lc.haijiahealth.activity.reset.ResetPasswordActivity;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.KVSpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.lc.haijiahealth.Screens.click;
import static com.lc.haijiahealth.Screens.text;
import static com.lc.haijiahealth.Screens.toast;
import static com.lc.haijiahealth.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs through their screens: register then log in; reset the password then log in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void registerAsEnterpriseMemberThenLogIn() throws Exception {
        // A phone no other account holds, so registration cannot clash with seeded or earlier
        // users.
        String phone = Session.freshPhone();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((TabLayout) reg.findViewById(R.id.tl_register_tabs)).getTabAt(1).select();
        // Tapping the company row opens a popup; the latest popup window's content is taken as the
        // list of companies.
        click(reg, R.id.rl_register_select);
        ListView companies = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The companies load from the server, so the test waits until the list has at least one
        // entry before picking.
        Backend.waitFor(() -> companies.getCount() > 0);
        // Position 0 and id 0 pick the first company; the field must then show that item's text.
        companies.performItemClick(null, 0, 0);
        assertEquals(companies.getItemAtPosition(0), text(reg, R.id.et_register_select));

        type(reg, R.id.et_register_phone_number, phone);
        click(reg, R.id.bt_resend);
        // The resend button stops being clickable once the code request is under way, so a code
        // can be read for this phone after that point.
        Backend.waitFor(() -> !reg.findViewById(R.id.bt_resend).isClickable());
        // Session.lastCode reads back from the Backend the code it issued for this phone.
        type(reg, R.id.et_register_verification_code, Session.lastCode(phone));
        type(reg, R.id.et_register_password, "pass1234");
        type(reg, R.id.et_register_affirm_password, "pass1234");
        click(reg, R.id.bt_register);
        // The register screen finishes once the server accepts the registration.
        Backend.waitFor(reg::isFinishing);

        // Back at the login screen (singleTask, so the phone arrives through onNewIntent), with the phone filled in.
        Application app = RuntimeEnvironment.getApplication();
        // Checks in the manifest that LoginActivity is singleTask, which is why the phone is
        // delivered through a new intent and not a fresh launch.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager()
                .getActivityInfo(new ComponentName(app, LoginActivity.class), 0).launchMode);
        // The intent the register screen fired on finishing is replayed into a set-up login screen
        // through newIntent, as a singleTask launch would deliver it.
        Intent back = shadowOf(reg).getNextStartedActivity();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.newIntent(back);
        LoginActivity l = login.get();
        assertEquals(phone, text(l, R.id.et_login_phone_number));
        type(l, R.id.et_login_password, "pass1234");
        ((CheckBox) l.findViewById(R.id.cb_login_protocol)).setChecked(true);
        click(l, R.id.bt_login);
        // Waiting also on the USER_IS_FU_WU key waits for the stored user values, not only for the
        // login screen to close.
        Backend.waitFor(() -> l.isFinishing() && !KVSpUtils.decodeString(ConstantHttp.USER_IS_FU_WU).isEmpty());
        assertEquals(phone, KVSpUtils.decodeString(ConstantHttp.USER_PHONE));
        assertFalse(KVSpUtils.decodeString(ConstantHttp.USER_ID).isEmpty());
        assertFalse(KVSpUtils.decodeString(ConstantHttp.USER_TOKEN).isEmpty());
        // The IM signature comes from the server; no signing key ships in the app.
        assertFalse(KVSpUtils.decodeString(ConstantHttp.USER_SIG).isEmpty());
        // getIdentifier returns 0 when no string resource by that name exists in the app package.
        assertEquals(0, app.getResources().getIdentifier("im_secret_key", "string", app.getPackageName()));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOneOnly() throws Exception {
        // A user already registered on the Backend, whose phone and original password are both
        // known to the test.
        Session.User user = Session.newUser();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.et_reset_phone_number, user.phone);
        click(reset, R.id.bt_reset_resend);
        // As in registration, the button turning unclickable marks the code request as under way.
        Backend.waitFor(() -> !reset.findViewById(R.id.bt_reset_resend).isClickable());
        type(reset, R.id.et_reset_verification_code, Session.lastCode(user.phone));
        type(reset, R.id.et_reset_password, "newpass99");
        click(reset, R.id.bt_reset_affirm);
        Backend.waitFor(reset::isFinishing);
        // After a reset the screen returns to login with the phone as an extra, so the login field
        // can be prefilled.
        assertEquals(user.phone, shadowOf(reset).getNextStartedActivity().getStringExtra(LoginActivity.MESSAGE_PHONE));

        // The old password is refused with the server's reason, and nothing is stored.
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(old, R.id.et_login_phone_number, user.phone);
        type(old, R.id.et_login_password, user.password);
        ((CheckBox) old.findViewById(R.id.cb_login_protocol)).setChecked(true);
        click(old, R.id.bt_login);
        // The expected reason is the server's own message, shown as a toast, so the test waits
        // until that text appears.
        Backend.waitFor(() -> "密码错误".equals(toast()));
        assertFalse(old.isFinishing());
        // A refused login leaves the stored user id empty.
        assertEquals("", KVSpUtils.decodeString(ConstantHttp.USER_ID));

        // Session.logIn with the new password must succeed and store the user's phone.
        Session.logIn(user.phone, "newpass99");
        assertEquals(user.phone, KVSpUtils.decodeString(ConstantHttp.USER_PHONE));
    }
}
