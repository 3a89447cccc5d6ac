package com.lc.haijiahealth.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Screens;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.mine.MyOrderActivity;
import com.lc.haijiahealth.activity.store.AddressCompileActivity;
import com.lc.haijiahealth.activity.store.ConfirmOrderActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Screen steps the order tests share. */
final class OrdersUi extends Screens {
    /** A product of the seed with stock and no specifications. */
    static final String PRODUCT = "11";

    /** Screens the test opened; closed after it, so none hears the next test's events. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private OrdersUi() {
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        OPEN.add(screen);
        return screen.setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    static void closeAll() {
        for (ActivityController<?> screen : OPEN) {
            screen.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /** The screen the activity started last, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Fills the address form: the first region of the dialog, then the fields. */
    static void fillAddress(AddressCompileActivity form, String house, String contacts, String phone) {
        click(form, R.id.ll_address_compile_service_address);
        ListView regions = dialog().findViewById(R.id.lv_dialog_address);
        for (int i = 0; i < 3; i++) {
            regions.performItemClick(null, 0, 0);
        }
        type(form, R.id.et_address_compile_house_number, house);
        type(form, R.id.et_address_compile_contacts, contacts);
        type(form, R.id.et_address_compile_phone, phone);
    }

    /** Adds an address through the form and waits until it is saved. */
    static void addAddress(String contacts, String phone) {
        Intent add = new Intent().putExtra(AddressCompileActivity.ADDRESS_COMPILE_TYPE, AddressCompileActivity.ADDRESS_COMPILE_ADD);
        AddressCompileActivity form = open(AddressCompileActivity.class, add);
        fillAddress(form, "1号楼101", contacts, phone);
        click(form, R.id.tv_address_compile_save);
        Backend.waitFor(form::isFinishing);
    }

    /** The confirm screen as the product page's buy-now opens it, once its preview is shown. */
    static ConfirmOrderActivity buyNow(String comId, int count) {
        Intent intent = new Intent().putExtra(ConfirmOrderActivity.FROM_TYPE, ConfirmOrderActivity.TYPE_DETAIL)
                .putExtra(ConfirmOrderActivity.TYPE_DETAIL_COM_ID, comId)
                .putExtra(ConfirmOrderActivity.TYPE_DETAIL_NORMS_ID, "0")
                .putExtra(ConfirmOrderActivity.TYPE_DETAIL_COM_NUM, String.valueOf(count));
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, intent);
        Backend.waitFor(() -> !text(confirm, R.id.tv_confirm_order_money).isEmpty());
        return confirm;
    }

    /** My orders opened on the tab (0 all, 1 to pay, 2 to receive, 3 to evaluate, 4 after-sale). */
    static MyOrderActivity myOrders(int tab) {
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent().putExtra("type", tab));
        layout(orders.getWindow().getDecorView(), 1920);
        return orders;
    }

    /** The order list of the tab, once it has answered with the count of rows. */
    static RecyclerView orderList(MyOrderActivity orders, int tab, int rows) {
        View page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_my_order + ":" + tab).getView();
        RecyclerView list = page.findViewById(R.id.rv_common_list);
        Backend.waitFor(() -> count(list) == rows);
        return list;
    }

    /** The order ID the payment screen was opened with. */
    static String orderId(Activity payment) {
        return payment.getIntent().getStringExtra("PAYMENT_ORDER_ID");
    }

    /** Test-only hook of the stand-in: sets the order's state ("2" shipped, "3" received). */
    static void setState(String orderId, String state) throws Exception {
        Session.post("/debug/orderState", "OrderID", orderId, "OrderState", state);
    }
}
