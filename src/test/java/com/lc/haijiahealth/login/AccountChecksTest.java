/*
 * Tests the checks the login and register screens make on their input before any server call. The
 * register test walks a table of steps in which each field stays filled from earlier steps, so
 * each click reaches the next check. The login test fills the phone, then the password, then the
 * agreement, and sees each missing one named in turn. It then follows the agreement link into
 * ProtocolActivity and hands its result back to the login screen.
 */
package com.lc.haijiahealth.login;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.google.android.material.tabs.TabLayout;
import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.activity.login.LoginActivity;
import com.lc.haijiahealth.activity.login.ProtocolActivity;
import com.lc.haijiahealth.activity.register.RegisterActivity;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.KVSpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.lc.haijiahealth.Screens.click;
import static com.lc.haijiahealth.Screens.toast;
import static com.lc.haijiahealth.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks the account screens make before they call the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void registerRefusesEachEmptyOrBadFieldInTurn() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready for clicks.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TabLayout tabs = reg.findViewById(R.id.tl_register_tabs);
        // Each step: field, text typed, tab (0 family, 1 enterprise: asks for a company), toast expected.
        Object[][] steps = {
                {R.id.et_register_phone_number, "", 0, R.string.login_phone_number},
                {R.id.et_register_phone_number, "12345678901", 0, R.string.register_phone_check},
                {R.id.et_register_phone_number, "13912345678", 0, R.string.register_verification_code_hint},
                {R.id.et_register_verification_code, "123456", 1, R.string.register_company_hint},
                {R.id.et_register_verification_code, "123456", 0, R.string.register_set_password_hint},
                {R.id.et_register_password, "pass1234", 0, R.string.register_affirm_password_hint},
                {R.id.et_register_affirm_password, "pass1234!", 0, R.string.register_affirm_password_hint1},
                {R.id.et_register_password, "pass1234!", 0, R.string.reset_new_password_format},
        };
        // Worked through: the empty phone is refused, then the 11-digit number is refused by the
        // phone check, and the next number passes, so the code is asked for next. With a code
        // typed, the enterprise tab asks for a company and the family tab moves on to the
        // password. A password with no confirmation asks for the confirmation. A confirmation of
        // "pass1234!" against "pass1234" gives the mismatch hint. Setting the password to
        // "pass1234!" makes them match, and only the format check remains.
        for (Object[] step : steps) {
            // The tab is chosen before each click because the company check applies only on the
            // enterprise tab, which step four picks.
            tabs.getTabAt((int) step[2]).select();
            type(reg, (int) step[0], (String) step[1]);
            click(reg, R.id.bt_register);
            // Each step reads the latest toast text, so the toast being shown must be the one this
            // click produced.
            assertEquals(reg.getString((int) step[3]), toast());
        }
        // No step got past the checks, so the screen must still be open.
        assertFalse(reg.isFinishing());
    }

    @Test
    public void loginAsksForPhonePasswordAndTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.bt_login);
        assertEquals(login.getString(R.string.login_phone_number), toast());
        type(login, R.id.et_login_phone_number, "13800000001");
        click(login, R.id.bt_login);
        assertEquals(login.getString(R.string.login_password), toast());
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.bt_login);
        assertEquals(login.getString(R.string.login_protocol_hint), toast());
        // An empty stored user id shows that no login took place while the agreement was unticked.
        assertEquals("", KVSpUtils.decodeString(ConstantHttp.USER_ID));

        // The agreement page comes from the server; agreeing there ticks the box.
        click(login, R.id.tv_login_protocol1);
        // The agreement link starts ProtocolActivity for a result, and the request code ties the
        // reply to the agreement checkbox.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginActivity.REQUEST_CODE_PROTOCOL, started.requestCode);
        // The protocol screen is built from the intent the login screen fired, so it gets whatever
        // extras that intent carried.
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, started.intent).setup().get();
        // The page is the server's agreement page with ID=14, loaded into the WebView and not
        // bundled with the app.
        assertEquals(ConstantHttp.HTTP_HOST_URL + "/Show/Agr?ID=14",
                shadowOf((WebView) protocol.findViewById(R.id.webview)).getLastLoadedUrl());
        click(protocol, R.id.tv_protocol_agree);
        assertTrue(protocol.isFinishing());
        // The protocol screen's own result code is delivered back to the login screen; the
        // checkbox state depends on that result.
        shadowOf(login).receiveResult(started.intent, shadowOf(protocol).getResultCode(), new Intent());
        // The box is ticked only by the returned result, not by anything the test set directly.
        assertTrue(((CheckBox) login.findViewById(R.id.cb_login_protocol)).isChecked());
    }
}
