package com.lc.haijiahealth.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.mine.MyOrderActivity;
import com.lc.haijiahealth.activity.store.AddressCompileActivity;
import com.lc.haijiahealth.activity.store.ConfirmOrderActivity;
import com.lc.haijiahealth.utils.CommonUtileKtKt;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

/** Screen steps the order tests share. */
final class OrdersUi {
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

    /** A fresh user, logged in. */
    static void logIn() throws Exception {
        Session.User user = Session.newUser();
        Session.logIn(user.phone, user.password);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Clicks as a user would after a pause: the app's own debounce time is cleared first. */
    static void click(View v) {
        CommonUtileKtKt.setLastClickTime(v, 0L);
        v.performClick();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A layout pass, as a frame would make one (pagers and lists fill themselves in it). */
    static void layout(View v, int height) {
        v.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(height, EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The list laid out tall enough for every row, and the row at the position. */
    static View row(RecyclerView list, int position) {
        layout(list, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
        post("/debug/orderState", "OrderID", orderId, "OrderState", state);
    }

    /** POSTs the parts as a form to the stand-in and returns its reply. */
    static String post(String path, String... parts) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < parts.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(parts[i]).append('=').append(URLEncoder.encode(parts[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
