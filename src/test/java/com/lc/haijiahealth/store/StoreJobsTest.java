/*
 * Robolectric walk-throughs of the store flows. These are the store tab with its category list,
 * banner and fragment rebuild, then search within a category, the product detail and its share
 * dialog, add-to-cart with buy-now, and the cart's totals, stock refusal, settling and deleting.
 * storeTab() hosts the tab in StoreTabHost and waits until it has loaded. Product pages and
 * dialogs come from the Ui helpers. Names, prices, ids and counts are the values served by the
 * backend that setUp starts.
 */
package com.lc.haijiahealth.store;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.ui.widget.EmptyLayout;
import com.google.android.material.tabs.TabLayout;
import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.mine.ShoppingCarActivity;
import com.lc.haijiahealth.activity.store.CommodityDetailsActivity;
import com.lc.haijiahealth.activity.store.ConfirmOrderActivity;
import com.lc.haijiahealth.activity.store.StoreSearchActivity;
import com.lc.haijiahealth.adapter.ShoppingCarAdapter;
import com.lc.haijiahealth.fragment.TabFragmentAdapter;
import com.stx.xhb.androidx.XBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lc.haijiahealth.store.Ui.addToCart;
import static com.lc.haijiahealth.store.Ui.click;
import static com.lc.haijiahealth.store.Ui.count;
import static com.lc.haijiahealth.store.Ui.detail;
import static com.lc.haijiahealth.store.Ui.layout;
import static com.lc.haijiahealth.store.Ui.dialog;
import static com.lc.haijiahealth.store.Ui.pick;
import static com.lc.haijiahealth.store.Ui.row;
import static com.lc.haijiahealth.store.Ui.text;
import static com.lc.haijiahealth.store.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store jobs through their screens, against the stand-in's seeded catalogue. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static StoreTabHost storeTab() {
        StoreTabHost host = Robolectric.buildActivity(StoreTabHost.class).setup().get();
        TabLayout tabs = host.findViewById(R.id.tb_thirdly);
        XBanner banner = host.findViewById(R.id.xb_thirdly);
        // Waits for both conditions because the banner is tapped and the pager is read right
        // after; three category tabs and a set click listener show that the tab's loads have
        // arrived.
        Backend.waitFor(() -> tabs.getTabCount() == 3 && banner.getOnItemClickListener() != null);
        // Lays the window out 1920 tall so the pager's first page and its list rows are measured
        // and bound before tests read them.
        layout(host.getWindow().getDecorView(), 1920);
        return host;
    }

    @Test
    public void storeTabListsACategoryAndOpensItsProducts() {
        StoreTabHost host = storeTab();
        assertEquals("健康食品", ((TabLayout) host.findViewById(R.id.tb_thirdly)).getTabAt(0).getText());
        ViewPager pager = host.findViewById(R.id.vp_thirdly);
        // The list is reached through the first fragment held by the pager's TabFragmentAdapter,
        // which is the first category's page.
        RecyclerView list = ((TabFragmentAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_common_list);
        Backend.waitFor(() -> count(list) == 4);
        View first = row(list, 0);
        assertEquals("有机燕麦片", text(first, R.id.tv_store_health_title));
        // List rows add a "¥" prefix to the price, while the detail page shows 39.90 bare.
        assertEquals("¥39.90", text(first, R.id.tv_store_health_money));

        // The first banner names product 1; a row opens its own product.
        host.findViewById(R.id.xb_thirdly).performClick();
        assertEquals("1", shadowOf(host).getNextStartedActivity().getStringExtra(CommodityDetailsActivity.COMMODITY_DETAILS_ID));
        row(list, 1).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra(CommodityDetailsActivity.COMMODITY_DETAILS_ID));
    }

    @Test
    public void theStoreTabListsItsProductsAgainWhenItsViewIsRebuilt() {
        StoreTabHost host = storeTab();
        FragmentManager fm = host.getSupportFragmentManager();
        Fragment store = fm.getFragments().get(0);
        // Detaching and then attaching with commitNow destroys and rebuilds the fragment's view.
        // The tabs must come back to 3 and the list to 4, so loading follows the new view and not
        // only the first creation.
        fm.beginTransaction().detach(store).commitNow();
        fm.beginTransaction().attach(store).commitNow();
        TabLayout tabs = host.findViewById(R.id.tb_thirdly);
        Backend.waitFor(() -> tabs.getTabCount() == 3);
        layout(host.getWindow().getDecorView(), 1920);
        // The list is looked up again under vp_thirdly because the rebuild replaced the earlier
        // views.
        RecyclerView list = host.findViewById(R.id.vp_thirdly).findViewById(R.id.rv_common_list);
        Backend.waitFor(() -> count(list) == 4);
    }

    @Test
    public void searchWithinAChosenCategory() {
        StoreTabHost host = storeTab();
        click(host, R.id.ll_thirdly_search);
        StoreSearchActivity search = Robolectric.buildActivity(StoreSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView grid = search.findViewById(R.id.rv_store_search_assign_content);
        // Three categories are offered, and the third one, at index 2, is check-ups; choosing it
        // puts its name in the search hint.
        assertEquals(3, count(grid));
        View checkups = row(grid, 2);
        assertEquals("体检套餐", text(checkups, R.id.tv_store_search_classify));
        checkups.performClick();
        EditText keyword = search.findViewById(R.id.et_store_search);
        assertEquals("体检套餐", keyword.getHint().toString());

        // "体" names three products, two of them check-ups.
        keyword.setText("体");
        // Sends the keyboard's search action, which is what starts the search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_list);
        Backend.waitFor(() -> count(results) > 0);
        // The wait only needs some results to arrive; the exact count of 2 is then checked,
        // because the chosen category leaves two of the three matching products.
        assertEquals(2, count(results));
        assertEquals("基础体检套餐", text(row(results, 0), R.id.tv_store_health_title));

        // The first cancel only lets go of the category; the second closes the screen.
        click(search, R.id.tv_store_search_cancel);
        // The first cancel restores the default hint from store_search_hint and empties the
        // results.
        assertEquals(search.getString(R.string.store_search_hint), keyword.getHint().toString());
        assertEquals(0, count(results));
        assertFalse(search.isFinishing());
        click(search, R.id.tv_store_search_cancel);
        assertTrue(search.isFinishing());
    }

    @Test
    public void productDetailShowsTheProductAndSharesIt() {
        CommodityDetailsActivity d = detail("1");
        assertEquals("有机燕麦片", text(d, R.id.tv_commodity_details_name));
        assertEquals("35.00", text(d, R.id.tv_commodity_details_member_price));
        assertEquals("39.90", text(d, R.id.tv_commodity_details_original_price));
        assertEquals("店铺：健康商城自营", text(d, R.id.tv_commodity_details_store));
        // Product 1 offers two specifications.
        assertEquals(2, count(d.findViewById(R.id.rv_commodity_details_specification)));

        click(d, R.id.fl_commodity_details_shape);
        Dialog share = dialog();
        assertEquals("有机燕麦片", text(share, R.id.tv_shape_title));
        share.findViewById(R.id.ll_shape_wechat).performClick();
        // With no WeChat client, tapping WeChat shows a toast and closes the share dialog.
        assertEquals("您未安装微信客户端", toast());
        assertFalse(share.isShowing());
    }

    @Test
    public void addTwoToTheCartAndBuyOneNow() throws Exception {
        Session.logInNewUser();
        CommodityDetailsActivity d = detail("1");
        // Chooses position 0, taps plus once (1 → 2) and confirms; afterwards the dialog is
        // closed.
        addToCart(d, 0, 2);
        assertFalse(dialog().isShowing());

        // Buy-now opens the dialog afresh. The count is back to 1, so the two from the cart step
        // do not carry over, and the order carries product "1", specification "11" and count "1".
        Dialog buy = pick(d, R.id.tv_commodity_details_buy_it_now, 0);
        buy.findViewById(R.id.tv_specification_confirm).performClick();
        Intent order = shadowOf(d).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("TYPE_DETAIL", order.getStringExtra("FROM_TYPE"));
        assertEquals("1", order.getStringExtra("TYPE_DETAIL_COM_ID"));
        assertEquals("11", order.getStringExtra("TYPE_DETAIL_NORMS_ID"));
        assertEquals("1", order.getStringExtra("TYPE_DETAIL_COM_NUM"));
    }

    @Test
    public void cartTotalsStockRefusalSettleAndDelete() throws Exception {
        Session.logInNewUser();
        CommodityDetailsActivity d = detail("1");
        addToCart(d, 0, 2);
        click(d, R.id.iv_right);
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        RecyclerView rows = cart.findViewById(R.id.rv_list);
        Backend.waitFor(() -> count(rows) == 1);
        View line = row(rows, 0);
        assertEquals("有机燕麦片", text(line, R.id.tv_shopping_car_title));
        assertEquals("500g", text(line, R.id.tv_shopping_car_content));
        assertEquals("2", text(line, R.id.ed_num));
        line.findViewById(R.id.cb_shopping_car).performClick();
        // The user is not a member, so the price is 39.90, and 2 × 39.90 shows as 79.8. Settling
        // counts units (2), not rows (1).
        assertEquals("79.8", text(cart, R.id.tv_shopping_car_money));
        assertEquals("结算(2)", text(cart, R.id.tv_shopping_car_settlement));

        // 51 is past the stock of 50: refused, and the list reloads with the old count.
        EditText num = line.findViewById(R.id.ed_num);
        num.requestFocus();
        num.setText("51");
        // Waits for both the refusal toast and the reload; the row is fetched again because the
        // reload replaces the row views.
        Backend.waitFor(() -> "添加数量超过库存".equals(toast()) && "2".equals(text(row(rows, 0), R.id.ed_num)));
        // Past the field's own cap of 999, and past the nine digits a count holds, the count stops
        // at 999, as the plus button does.
        EditText again = row(rows, 0).findViewById(R.id.ed_num);
        again.requestFocus();
        again.setText("12345678901");
        // The cap at 999 is applied as the text is set, before any reload.
        assertEquals("999", again.getText().toString());
        // 999 is still past the stock of 50, so the cart reloads with 2 as it did for 51.
        Backend.waitFor(() -> "2".equals(text(row(rows, 0), R.id.ed_num)));

        // The reload leaves the row unchecked, and settling with nothing checked is refused, so
        // this click checks it again.
        row(rows, 0).findViewById(R.id.cb_shopping_car).performClick();
        click(cart, R.id.tv_shopping_car_settlement);
        // Settling asks for confirmation; its right button goes ahead, and the order then starts
        // after a load, hence the wait.
        dialog().findViewById(R.id.tv_dialog_custom_right).performClick();
        Backend.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("TYPE_SHOPPING", order.getStringExtra("FROM_TYPE"));
        // With one row checked, TYPE_SHOPPING_IDS is just that row's id.
        assertEquals(((ShoppingCarAdapter) rows.getAdapter()).getItem(0).getID(), order.getStringExtra("TYPE_SHOPPING_IDS"));

        // The row is still checked, so delete removes it, and the empty layout then shows NO_DATA.
        click(cart, R.id.tv_shopping_car_delete);
        Backend.waitFor(() -> count(rows) == 0);
        assertEquals("删除成功", toast());
        assertEquals(EmptyLayout.NO_DATA, ((EmptyLayout) cart.findViewById(R.id.empty_layout)).getErrorState());
    }
}
