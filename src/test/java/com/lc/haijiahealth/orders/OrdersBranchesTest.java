/*
 * Exercises the input checks in front of the order flows: confirming with no address, the required
 * fields and phone format of the address form, and publishing an evaluation with no text. Each
 * check is seen through the toast it raises and through nothing moving on, either no screen
 * started or the screen left open. Every test starts the backend with a fresh user and afterwards
 * closes the screens it opened.
 */
package com.lc.haijiahealth.orders;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.activity.store.AddressCompileActivity;
import com.lc.haijiahealth.activity.store.ConfirmOrderActivity;
import com.lc.haijiahealth.activity.store.OneEvaluateActivity;
import com.lc.haijiahealth.mvp.bean.MyOrderAllBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lc.haijiahealth.orders.OrdersUi.PRODUCT;
import static com.lc.haijiahealth.orders.OrdersUi.buyNow;
import static com.lc.haijiahealth.orders.OrdersUi.click;
import static com.lc.haijiahealth.orders.OrdersUi.dialog;
import static com.lc.haijiahealth.Session.logInNewUser;
import static com.lc.haijiahealth.orders.OrdersUi.open;
import static com.lc.haijiahealth.orders.OrdersUi.text;
import static com.lc.haijiahealth.orders.OrdersUi.toast;
import static com.lc.haijiahealth.orders.OrdersUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The checks the order jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class OrdersBranchesTest {

    @Before
    public void setUp() throws Exception {
        // A fresh user per test starts with no saved address, which the first test relies on.
        Backend.start();
        logInNewUser();
    }

    @After
    public void tearDown() {
        OrdersUi.closeAll();
    }

    @Test
    public void anOrderWithoutAnAddressIsNotSubmitted() {
        // No address was added, so the empty-address view shows and paying is refused with a toast
        // instead of starting the payment screen.
        ConfirmOrderActivity confirm = buyNow(PRODUCT, 1);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_confirm_order_address_empty).getVisibility());
        click(confirm, R.id.tv_confirm_order_pay);
        assertEquals("请填写收货信息", toast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void theAddressFormChecksEachFieldAndThePhone() {
        Intent add = new Intent().putExtra(AddressCompileActivity.ADDRESS_COMPILE_TYPE, AddressCompileActivity.ADDRESS_COMPILE_ADD);
        AddressCompileActivity form = open(AddressCompileActivity.class, add);
        // The form checks its fields in a fixed order and reports only the first gap: region,
        // house number, contacts, empty phone, then the phone's format. Each step below fills one
        // more field to reach the next message.
        click(form, R.id.tv_address_compile_save);
        assertEquals(form.getString(R.string.address_service_address_hint), toast());

        click(form, R.id.ll_address_compile_service_address);
        ListView regions = dialog().findViewById(R.id.lv_dialog_address);
        // Three picks walk the dialog down from province to city to district; these positions give
        // the region asserted below.
        regions.performItemClick(null, 2, 2);
        regions.performItemClick(null, 1, 1);
        regions.performItemClick(null, 1, 1);
        assertEquals("广东省深圳市南山区", text(form, R.id.tv_address_compile_address));
        click(form, R.id.tv_address_compile_save);
        assertEquals(form.getString(R.string.address_house_number_hint), toast());

        type(form, R.id.et_address_compile_house_number, "1号楼101");
        click(form, R.id.tv_address_compile_save);
        assertEquals(form.getString(R.string.address_contacts_hint), toast());

        type(form, R.id.et_address_compile_contacts, "张三");
        click(form, R.id.tv_address_compile_save);
        assertEquals(form.getString(R.string.login_phone_number), toast());

        // Seven digits fill the phone field, so the empty-phone check passes and the format check
        // fails.
        type(form, R.id.et_address_compile_phone, "1391234");
        click(form, R.id.tv_address_compile_save);
        assertEquals(form.getString(R.string.register_phone_check), toast());
    }

    @Test
    public void anEvaluationWithoutTextIsNotSent() {
        // The order item is built locally and only its name is shown; the empty-text check refuses
        // publishing and the screen stays open.
        MyOrderAllBean item = new MyOrderAllBean();
        item.setOrderID("1");
        item.setComID(PRODUCT);
        item.setComName("按摩颈枕");
        Intent intent = new Intent().putExtra(OneEvaluateActivity.ONE_EVALUATE_DATA, item);
        OneEvaluateActivity evaluate = open(OneEvaluateActivity.class, intent);
        assertEquals("按摩颈枕", text(evaluate, R.id.tv_evaluate_title));
        click(evaluate, R.id.tv_evaluate_publish);
        assertEquals("请输入评价", toast());
        assertEquals(false, evaluate.isFinishing());
    }
}
