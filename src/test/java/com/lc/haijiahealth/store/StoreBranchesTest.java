/*
 * Robolectric tests for the edge rules of the store screens. They are built on the Ui helpers:
 * detail opens a product by id, pick opens the specification dialog, and addToCart confirms a
 * count. Each test logs in through Session and drives the specification dialog or the cart, then
 * checks the toast text, whether the dialog stays open, and the extras of any started intent. One
 * test posts to /debug/fail to make a given API path fail before the screen loads. Another logs in
 * a fixed account to compare the member price with the price shown to a new user.
 */
package com.lc.haijiahealth.store;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.mine.ShoppingCarActivity;
import com.lc.haijiahealth.activity.store.CommodityDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lc.haijiahealth.store.Ui.addToCart;
import static com.lc.haijiahealth.store.Ui.click;
import static com.lc.haijiahealth.store.Ui.count;
import static com.lc.haijiahealth.store.Ui.detail;
import static com.lc.haijiahealth.store.Ui.dialog;
import static com.lc.haijiahealth.store.Ui.pick;
import static com.lc.haijiahealth.store.Ui.row;
import static com.lc.haijiahealth.store.Ui.start;
import static com.lc.haijiahealth.store.Ui.text;
import static com.lc.haijiahealth.store.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the store jobs rest on: stock, selection, and who sees which price. */
@RunWith(RobolectricTestRunner.class)
public class StoreBranchesTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void aSpecificationWithNoStockCannotBeChosenOrBought() throws Exception {
        Session.logInNewUser();
        CommodityDetailsActivity d = detail("1");
        // Position 1 of product 1 has no stock, so tapping it is refused with a toast.
        Dialog dialog = pick(d, R.id.tv_commodity_details_add_to_shopping_cart, 1);
        assertEquals("库存为0无法选择", toast());
        // The confirm button keeps the dialog open: nothing goes to the cart.
        dialog.findViewById(R.id.tv_specification_confirm).performClick();
        // The dialog is still open after confirm, so nothing was added.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aCountTypedFirstAndATapOnANoStockSpecificationKeepTheChoice() throws Exception {
        Session.logInNewUser();
        CommodityDetailsActivity d = detail("1");
        // With -1, the dialog opens with no specification chosen.
        Dialog dialog = pick(d, R.id.tv_commodity_details_buy_it_now, -1);
        ((EditText) dialog.findViewById(R.id.et_specification_count)).setText("3");
        row(dialog.findViewById(R.id.rv_specification), 0).performClick();
        // Row 0 is chosen first, then row 1, which has no stock, is refused. The choice stays on
        // row 0, with id "11", and the typed count of 3 survives both taps.
        row(dialog.findViewById(R.id.rv_specification), 1).performClick();
        assertEquals("库存为0无法选择", toast());
        dialog.findViewById(R.id.tv_specification_confirm).performClick();
        Intent order = shadowOf(d).getNextStartedActivity();
        assertEquals("11", order.getStringExtra("TYPE_DETAIL_NORMS_ID"));
        assertEquals("3", order.getStringExtra("TYPE_DETAIL_COM_NUM"));
    }

    @Test
    public void settlingOrDeletingWithNothingCheckedIsRefused() throws Exception {
        Session.logInNewUser();
        CommodityDetailsActivity d = detail("3");
        // With -1, no row is chosen; addToCart still waits for the success toast, so product 3
        // must go into the cart without a chosen specification.
        addToCart(d, -1, 1);
        // iv_right on the detail page starts the cart; that queued intent builds the
        // ShoppingCarActivity.
        click(d, R.id.iv_right);
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        RecyclerView rows = cart.findViewById(R.id.rv_list);
        Backend.waitFor(() -> count(rows) == 1);
        // The one row is left unchecked, so both settling and deleting are refused with toasts,
        // nothing starts and the row remains.
        click(cart, R.id.tv_shopping_car_settlement);
        assertEquals("您还没有选择宝贝哦", toast());
        click(cart, R.id.tv_shopping_car_delete);
        assertEquals("请选择要删除的商品", toast());
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals(1, count(rows));
    }

    @Test
    public void tapsOnAProductOrCartThatFailedToLoadDoNothing() throws Exception {
        Session.logInNewUser();
        // The detail load is made to fail first. start() is used instead of detail() because
        // detail() waits for a product name that never appears here.
        Session.post("/debug/fail", "path", "/Api/Shop/GetShopComShow.ashx");
        CommodityDetailsActivity d = start(CommodityDetailsActivity.class,
                new Intent().putExtra(CommodityDetailsActivity.COMMODITY_DETAILS_ID, "1"));
        // Waits until the dialog returned by dialog() has closed, meaning the failed load has
        // finished.
        Backend.waitFor(() -> !dialog().isShowing());
        click(d, R.id.iv_right_left);
        click(d, R.id.fl_commodity_details_shape);
        click(d, R.id.tv_commodity_details_buy_it_now);
        // None of the three taps on the unloaded product starts an activity.
        assertNull(shadowOf(d).getNextStartedActivity());

        Session.post("/debug/fail", "path", "/Api/Shop/GetShopCartList.ashx");
        ShoppingCarActivity cart = start(ShoppingCarActivity.class);
        Backend.waitFor(() -> !dialog().isShowing());
        click(cart, R.id.cb_shopping_car_all);
        // After a failed cart load, select-all still leaves the settle button counting 0.
        assertEquals("结算(0)", text(cart, R.id.tv_shopping_car_settlement));
    }

    @Test
    public void membersSeeTheMemberPriceOthersTheListPrice() throws Exception {
        // The fixed account sees the member title and 35.00. A newly made user sees the non-member
        // title and 39.90 for the same position 0 of product 1.
        Session.logIn("13800000001", "123456");
        Dialog member = pick(detail("1"), R.id.tv_commodity_details_add_to_shopping_cart, 0);
        assertEquals("会员价：", text(member, R.id.tv_specification_price_title));
        assertEquals("35.00", text(member, R.id.tv_specification_price));

        Session.logInNewUser();
        Dialog other = pick(detail("1"), R.id.tv_commodity_details_add_to_shopping_cart, 0);
        assertEquals("非会员价：", text(other, R.id.tv_specification_price_title));
        assertEquals("39.90", text(other, R.id.tv_specification_price));
    }
}
