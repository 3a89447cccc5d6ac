/*
 * Drives the order flows end to end through their screens against the backend: managing addresses,
 * buying now with a chosen address, paying, cancelling, viewing logistics, confirming receipt,
 * paging my orders and evaluating. Helpers from OrdersUi open screens and wait for the backend's
 * replies. Debug hooks set an order's state or make a request fail, so a test can reach shipped,
 * received or failure cases without real payment. Each test starts the backend with a fresh user
 * and closes every screen it opened. Most tests add an address first, because an order can't be
 * submitted without one.
 */
package com.lc.haijiahealth.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.activity.mine.MyOrderActivity;
import com.lc.haijiahealth.activity.store.AddressCompileActivity;
import com.lc.haijiahealth.activity.store.AddressManagementActivity;
import com.lc.haijiahealth.activity.store.ConfirmOrderActivity;
import com.lc.haijiahealth.activity.store.EvaluateActivity;
import com.lc.haijiahealth.activity.store.OneEvaluateActivity;
import com.lc.haijiahealth.activity.store.PaymentActivity;
import com.lc.haijiahealth.adapter.EvaluateAdapter;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.KVSpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lc.haijiahealth.orders.OrdersUi.PRODUCT;
import static com.lc.haijiahealth.orders.OrdersUi.addAddress;
import static com.lc.haijiahealth.orders.OrdersUi.buyNow;
import static com.lc.haijiahealth.orders.OrdersUi.click;
import static com.lc.haijiahealth.orders.OrdersUi.count;
import static com.lc.haijiahealth.orders.OrdersUi.dialog;
import static com.lc.haijiahealth.orders.OrdersUi.fillAddress;
import static com.lc.haijiahealth.orders.OrdersUi.layout;
import static com.lc.haijiahealth.orders.OrdersUi.loadMore;
import static com.lc.haijiahealth.Session.logInNewUser;
import static com.lc.haijiahealth.orders.OrdersUi.myOrders;
import static com.lc.haijiahealth.orders.OrdersUi.next;
import static com.lc.haijiahealth.orders.OrdersUi.open;
import static com.lc.haijiahealth.orders.OrdersUi.orderId;
import static com.lc.haijiahealth.orders.OrdersUi.orderList;
import static com.lc.haijiahealth.orders.OrdersUi.pickPhotos;
import static com.lc.haijiahealth.Session.post;
import static com.lc.haijiahealth.orders.OrdersUi.row;
import static com.lc.haijiahealth.orders.OrdersUi.setState;
import static com.lc.haijiahealth.orders.OrdersUi.text;
import static com.lc.haijiahealth.orders.OrdersUi.toast;
import static com.lc.haijiahealth.orders.OrdersUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order jobs through their screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        logInNewUser();
    }

    @After
    public void tearDown() {
        OrdersUi.closeAll();
    }

    /** Submits the confirm screen and opens the payment screen it starts. */
    private static PaymentActivity submit(ConfirmOrderActivity confirm) throws Exception {
        // The payment screen starts only after the backend answers, so the wait polls with peek,
        // which leaves the intent in place for next to take.
        click(confirm, R.id.tv_confirm_order_pay);
        Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return next(confirm);
    }

    /**
     * Needs a saved address. Buys one PRODUCT and returns the order ID the payment screen was
     * opened with.
     */
    private static String order() throws Exception {
        return orderId(submit(buyNow(PRODUCT, 1)));
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        AddressManagementActivity addresses = open(AddressManagementActivity.class);
        RecyclerView list = addresses.findViewById(R.id.rv_list);
        click(addresses, R.id.tv_address_management_add);
        AddressCompileActivity form = next(addresses);
        fillAddress(form, "1号楼101", "张三", "13912345678");
        click(form, R.id.tv_address_compile_save);
        // The management list reloads after the form saves; picking the first region entries gives
        // the address text asserted below.
        Backend.waitFor(() -> count(list) == 1);
        assertEquals("张三", text(row(list, 0), R.id.tv_address_management_name));
        assertEquals("北京市北京市东城区 1号楼101", text(row(list, 0), R.id.tv_address_management_address));

        // The edit icon opens the form in edit mode, prefilled with the saved region.
        click(row(list, 0).findViewById(R.id.iv_address_management_compile));
        AddressCompileActivity edit = next(addresses);
        assertEquals("北京市北京市东城区", text(edit, R.id.tv_address_compile_address));
        type(edit, R.id.et_address_compile_contacts, "李四");
        click(edit, R.id.tv_address_compile_save);
        Backend.waitFor(() -> "李四".equals(text(row(list, 0), R.id.tv_address_management_name)));

        addAddress("王五", "13912345679");
        Backend.waitFor(() -> count(list) == 2);
        // Making the second row the default moves it to the top with its box checked.
        row(list, 1).findViewById(R.id.cb_address_management_default_address).performClick();
        Backend.waitFor(() -> "王五".equals(text(row(list, 0), R.id.tv_address_management_name)));
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb_address_management_default_address)).isChecked());

        // Deleting the default row 0 (王五) leaves only the edited address.
        row(list, 0).findViewById(R.id.tv_address_management_delete).performClick();
        Backend.waitFor(() -> count(list) == 1);
        assertEquals("李四", text(row(list, 0), R.id.tv_address_management_name));
    }

    @Test
    public void buyNowWithThePickedAddressListsTheOrderToPay() throws Exception {
        addAddress("张三", "13912345678");
        addAddress("李四", "13912345679");
        ConfirmOrderActivity confirm = buyNow(PRODUCT, 2);
        // The first added address is the one the confirm screen shows, and the piece count follows
        // the requested 2.
        assertEquals("张三", text(confirm, R.id.tv_confirm_order_contacts));
        assertEquals("共2件", text(confirm, R.id.tv_confirm_order_count_piece));

        click(confirm, R.id.iv_confirm_order_compile);
        // The address screen is opened with the intent the confirm screen sent, and its result is
        // handed back by hand, since separately built activities don't pass results on their own.
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        Activity addresses = open(AddressManagementActivity.class, pick);
        RecyclerView list = addresses.findViewById(R.id.rv_list);
        Backend.waitFor(() -> count(list) == 2);
        click(row(list, 1).findViewById(R.id.cl_address_management_content));
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四", text(confirm, R.id.tv_confirm_order_contacts));

        PaymentActivity payment = submit(confirm);
        assertEquals(text(confirm, R.id.tv_confirm_order_money), text(payment, R.id.tv_payment_money));
        RecyclerView toPay = orderList(myOrders(1), 1, 1);
        assertEquals("待付款", text(row(toPay, 0), R.id.tv_my_order_state));
        // The order's logistics info carries the picked contact, which shows the choice reached
        // the backend and not just the screen.
        String logistics = post("/Api/Order/GetWuLiuInfo.ashx", "UserID", KVSpUtils.decodeString(ConstantHttp.USER_ID),
                "OrderID", orderId(payment));
        assertTrue(logistics, logistics.contains("李四"));
    }

    @Test
    public void payingLeavesTheOrderUnpaid() throws Exception {
        addAddress("张三", "13912345678");
        PaymentActivity payment = submit(buyNow(PRODUCT, 1));
        click(payment, R.id.tv_payment_confirm);
        // The first confirm ends with its dialog closed and the payment screen still open.
        Backend.waitFor(() -> !dialog().isShowing());
        assertFalse(payment.isFinishing());

        click(payment, R.id.cb_payment_alipay);
        // Picking one payment method unchecks the other.
        assertFalse(((CheckBox) payment.findViewById(R.id.cb_payment_wechat)).isChecked());
        click(payment, R.id.tv_payment_confirm);
        // Paying this way ends in a failure toast and closes the screen, yet the order stays in
        // the to-pay tab.
        Backend.waitFor(() -> "支付失败".equals(toast()) && payment.isFinishing());
        assertEquals("待付款", text(row(orderList(myOrders(1), 1, 1), 0), R.id.tv_my_order_state));
    }

    @Test
    public void myOrdersCancelShowLogisticsAndConfirmReceipt() throws Exception {
        addAddress("张三", "13912345678");
        order();
        String shipped = order();
        // Moves the second order to shipped, so tab 1 (to pay) holds only the first order and tab
        // 2 (to receive) only this one.
        setState(shipped, "2");
        MyOrderActivity orders = myOrders(1);
        RecyclerView toPay = orderList(orders, 1, 1);
        row(toPay, 0).findViewById(R.id.tv_my_order_cancel_order).performClick();
        // In the cancel dialog the left button confirms, and the to-pay list then empties.
        dialog().findViewById(R.id.tv_dialog_custom_left).performClick();
        Backend.waitFor(() -> count(toPay) == 0);

        ((TabLayout) orders.findViewById(R.id.tb_my_order)).getTabAt(2).select();
        // Lays the window out again after switching tabs, as myOrders does on opening.
        layout(orders.getWindow().getDecorView(), 1920);
        RecyclerView toReceive = orderList(orders, 2, 1);
        row(toReceive, 0).findViewById(R.id.tv_my_order_check_the_logistics).performClick();
        Backend.waitFor(() -> dialog().findViewById(R.id.rv_dialog_logistics) != null);
        Dialog logistics = dialog();
        // The tracking number is a fixed prefix plus the order ID, and the first logistics step
        // names the address contact.
        assertEquals("顺丰速运:SF" + shipped, ((android.widget.TextView) logistics.findViewById(R.id.tv_dialog_logistics_tracking_number)).getText().toString());
        RecyclerView steps = logistics.findViewById(R.id.rv_dialog_logistics);
        assertTrue(text(row(steps, 0), R.id.tv_logistics_content).contains("张三"));
        logistics.findViewById(R.id.tv_dialog_custom_right).performClick();

        row(toReceive, 0).findViewById(R.id.tv_my_order_goods_immediately).performClick();
        // Confirming receipt through the right button moves the order out of to-receive, and the
        // to-evaluate tab must then list it.
        dialog().findViewById(R.id.tv_dialog_custom_right).performClick();
        Backend.waitFor(() -> count(toReceive) == 0);
        ((TabLayout) orders.findViewById(R.id.tb_my_order)).getTabAt(3).select();
        layout(orders.getWindow().getDecorView(), 1920);
        orderList(orders, 3, 1);
    }

    @Test
    public void aFailedLoadMoreOfMyOrdersIsAskedForAgain() throws Exception {
        addAddress("张三", "13912345678");
        String user = KVSpUtils.decodeString(ConstantHttp.USER_ID);
        String address = JsonParser.parseString(post("/Api/Shop/GetMyAddressList.ashx", "UserID", user)).getAsJsonObject()
                .getAsJsonObject("content").getAsJsonArray("List").get(0).getAsJsonObject().get("ID").getAsString();
        // Eleven orders are inserted straight through the API, one more than the first page of ten
        // awaited below, so exactly one row must come from a load-more.
        for (int i = 0; i < 11; i++) {
            post("/Api/Order/InsertOrderG.ashx", "UserID", user, "ComID", "10", "NormsID", "0", "ComNum", "1", "AddressID", address);
        }
        RecyclerView all = orderList(myOrders(0), 0, 10);
        // This test hook makes the order list request fail, so the load-more that follows fails.
        post("/debug/fail", "path", "/Api/MyOrder/GetMyOrderList.ashx");
        loadMore(all);
        // Pulled again until the failed load has finished and the pull is taken.
        Backend.waitFor(() -> {
            loadMore(all);
            return count(all) == 11 || "没有更多数据".equals(toast());
        });
        // The loop also stops on the no-more-data toast; this check turns that ending into a
        // failure unless the eleventh row arrived.
        assertEquals(11, count(all));
    }

    @Test
    public void evaluatingAReceivedItemCompletesTheOrder() throws Exception {
        addAddress("张三", "13912345678");
        // The received state "3" puts the order on tab 3, to evaluate.
        setState(order(), "3");
        MyOrderActivity orders = myOrders(3);
        RecyclerView toEvaluate = orderList(orders, 3, 1);
        row(toEvaluate, 0).findViewById(R.id.tv_my_order_immediate_evaluation).performClick();
        OneEvaluateActivity evaluate = next(orders);
        ((RatingBar) evaluate.findViewById(R.id.rb_evaluate)).setRating(5);
        type(evaluate, R.id.et_evaluate, "很好用");
        pickPhotos(evaluate, "use.png");
        click(evaluate, R.id.tv_evaluate_publish);
        Backend.waitFor(() -> "评价成功".equals(toast()) && evaluate.isFinishing());
        // The evaluated order leaves the to-evaluate list and then shows as completed on the all
        // tab.
        Backend.waitFor(() -> count(toEvaluate) == 0);
        assertEquals("已完成", text(row(orderList(myOrders(0), 0, 1), 0), R.id.tv_my_order_state));
    }

    @Test
    public void theMultiItemEvaluationShowsItsItems() {
        EvaluateActivity evaluate = open(EvaluateActivity.class);
        RecyclerView items = evaluate.findViewById(R.id.rv_evaluate);
        // Opened with no extras, this screen still lists four items, and publishing only shows a
        // toast.
        assertEquals(4, count(items));
        assertEquals("第一个商品", text(row(items, 0), R.id.tv_title));
        click(evaluate, R.id.tv_evaluate_publish);
        assertEquals("发布", toast());
    }

    @Test
    public void aClearedEvaluationIsNotKept() {
        EvaluateActivity evaluate = open(EvaluateActivity.class);
        RecyclerView items = evaluate.findViewById(R.id.rv_evaluate);
        EditText text = row(items, 0).findViewById(R.id.ed_evaluate);
        text.setText("很好用");
        text.setText("");
        // Clearing the field must write the empty text into the adapter's item rather than leave
        // the earlier text.
        assertEquals("", ((EvaluateAdapter) items.getAdapter()).getItem(0).getEvaluate());
    }
}
