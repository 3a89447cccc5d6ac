/*
 * Tests the profile screen and its field editors for a fresh user. setUp opens the profile and
 * waits for the phone to load. Edits go through InfoChangeActivity or ContactAddressActivity.
 * back() then delivers a result so the profile reloads. Uploaded avatars and saved addresses are
 * also checked through Mine.myData, which reads the user's data from the Backend API.
 */
package com.lc.haijiahealth.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.mine.ContactAddressActivity;
import com.lc.haijiahealth.activity.mine.InfoChangeActivity;
import com.lc.haijiahealth.activity.mine.MyProfileActivity;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.KVSpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lc.haijiahealth.mine.Mine.click;
import static com.lc.haijiahealth.mine.Mine.next;
import static com.lc.haijiahealth.mine.Mine.start;
import static com.lc.haijiahealth.mine.Mine.text;
import static com.lc.haijiahealth.mine.Mine.toast;
import static com.lc.haijiahealth.mine.Mine.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My profile, one field, the contact address. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The profile screen opened in setUp, which receives results from the field screens.
     */
    private MyProfileActivity profile;

    @Before
    public void setUp() throws Exception {
        // Each test logs in its own new user, so edits do not carry over between tests.
        Session.logInNewUser();
        profile = start(MyProfileActivity.class);
        // The phone is shown only once the profile has loaded from the server.
        Backend.waitFor(() -> !text(profile, R.id.tv_my_profile_phone).isEmpty());
    }

    /** Back from a field's screen the profile loads again. */
    private void back(Activity field) {
        // Waits for the field screen to finish, then delivers RESULT_OK to the profile; the test
        // relies on that result to reload the profile.
        Backend.waitFor(field::isFinishing);
        shadowOf(profile).receiveResult(new Intent(profile, field.getClass()), Activity.RESULT_OK, null);
    }

    @Test
    public void changeTheName_theProfileShowsIt() {
        click(profile, R.id.ll_my_profile_name);
        // The name row opens the single-field editor, and the save button is the tv_right action
        // in its title bar.
        InfoChangeActivity field = next(profile, InfoChangeActivity.class);
        type(field, R.id.et_info_change, "王小明");
        click(field, R.id.tv_right);
        back(field);
        Backend.waitFor(() -> text(profile, R.id.tv_my_profile_name).equals("王小明"));
    }

    @Test
    public void uploadAnAvatar_itsPathComesBackAndIsShown() throws Exception {
        // Picking the photo on the head image uploads it right away, and the change toast confirms
        // the save.
        Mine.pickPhoto(profile, R.id.iv_my_profile_head);
        Backend.waitFor(() -> "修改成功".equals(toast()));
        String path = Mine.myData("HeadPortrait");
        // The stored avatar is a server path under /upload/, not the local file.
        assertTrue(path.startsWith("/upload/"));
        // The served bytes must equal the picked PNG exactly.
        assertArrayEquals(Mine.PNG, Mine.served(path));
        MyProfileActivity again = start(MyProfileActivity.class);
        // The placeholder's width is the baseline: a bitmap of another width shows that the
        // uploaded avatar loaded.
        int placeholder = again.getDrawable(R.mipmap.ic_normal_avatar).getIntrinsicWidth();
        Backend.waitFor(() -> {
            Drawable d = ((ImageView) again.findViewById(R.id.iv_my_profile_head)).getDrawable();
            return d instanceof BitmapDrawable && d.getIntrinsicWidth() != placeholder;
        });
    }

    @Test
    public void changeTheAddress_theProfileShowsIt() {
        // The city and detail arrive in ADDRESS_VALUE as one string, region and detail separated
        // by a space.
        Intent intent = new Intent(profile, ContactAddressActivity.class)
                .putExtra(ContactAddressActivity.ADDRESS_TITLE, "联系地址")
                .putExtra(ContactAddressActivity.ADDRESS_VALUE, "浙江省杭州市西湖区 文三路1号")
                .putExtra(ContactAddressActivity.ADDRESS_TYPE, "City");
        ContactAddressActivity address = org.robolectric.Robolectric.buildActivity(ContactAddressActivity.class, intent).setup().get();
        // Only the text before the first space goes into the region field.
        assertEquals("浙江省杭州市西湖区", text(address, R.id.et_contact_address_city));
        type(address, R.id.et_contact_address_detail, "文三路2号");
        click(address, R.id.tv_contact_address_save);
        Backend.waitFor(address::isFinishing);
        MyProfileActivity again = start(MyProfileActivity.class);
        // On save, the region and the new detail are joined with one space, and a reopened profile
        // shows the joined value.
        Backend.waitFor(() -> text(again, R.id.tv_my_profile_address).equals("浙江省杭州市西湖区 文三路2号"));
    }

    @Test
    public void anAddressWithASpaceInItsDetail_opensAndSavesWhole() throws Exception {
        String whole = "浙江省杭州市西湖区 文三路1号 302室";
        // Stores an address whose detail has its own space, straight through the update API, so
        // the editor must split it.
        Session.post("/Api/UserInfo/UpdateUserData.ashx", "UserID", KVSpUtils.decodeString(ConstantHttp.USER_ID),
                "TypeStr", "City", "TypeValue", whole, "Equipment", "Android");
        MyProfileActivity again = start(MyProfileActivity.class);
        Backend.waitFor(() -> text(again, R.id.tv_my_profile_address).equals(whole));
        click(again, R.id.ll_my_profile_address);
        ContactAddressActivity address = next(again, ContactAddressActivity.class);
        // The split is at the first space only, so the detail keeps its inner space.
        assertEquals("文三路1号 302室", text(address, R.id.et_contact_address_detail));
        click(address, R.id.tv_contact_address_save);
        Backend.waitFor(address::isFinishing);
        // Saving unchanged writes back the same whole string, spaces included.
        assertEquals(whole, Mine.myData("City"));
    }

    @Test
    public void aBadPhoneNumber_isRefusedBeforeSending() {
        click(profile, R.id.ll_my_profile_contacts_phone);
        InfoChangeActivity field = next(profile, InfoChangeActivity.class);
        // A seven-digit number fails the phone check, so the screen stays open and nothing is
        // sent.
        type(field, R.id.et_info_change, "1234567");
        click(field, R.id.tv_right);
        assertEquals(field.getString(R.string.register_phone_check), toast());
        assertFalse(field.isFinishing());
    }

    @Test
    public void anAddressWithoutItsRegion_isRefused() {
        click(profile, R.id.ll_my_profile_address);
        ContactAddressActivity address = next(profile, ContactAddressActivity.class);
        // A fresh user has no region, so a detail alone is refused with the select-address toast.
        type(address, R.id.et_contact_address_detail, "文三路2号");
        click(address, R.id.tv_contact_address_save);
        assertEquals("请选择地址", toast());
        assertFalse(address.isFinishing());
    }
}
