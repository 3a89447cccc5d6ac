package com.lc.haijiahealth.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Screens;
import com.lc.haijiahealth.activity.store.CommodityDetailsActivity;

/** Screen steps the store tests share. */
final class Ui extends Screens {
    private Ui() {
    }

    /** A product's detail page, once its data is shown. */
    static CommodityDetailsActivity detail(String comId) {
        Intent intent = new Intent().putExtra(CommodityDetailsActivity.COMMODITY_DETAILS_ID, comId);
        CommodityDetailsActivity d = start(CommodityDetailsActivity.class, intent);
        Backend.waitFor(() -> !text(d, R.id.tv_commodity_details_name).isEmpty());
        return d;
    }

    /** Opens the specification dialog with the button and picks the specification at the position (none if -1). */
    static Dialog pick(Activity detail, int button, int spec) {
        click(detail, button);
        Dialog dialog = dialog();
        if (spec >= 0) {
            row(dialog.findViewById(R.id.rv_specification), spec).performClick();
        }
        return dialog;
    }

    /** Adds the count of the product's specification to the cart through the dialog, as a user does. */
    static void addToCart(Activity detail, int spec, int count) {
        Dialog dialog = pick(detail, R.id.tv_commodity_details_add_to_shopping_cart, spec);
        for (int i = 1; i < count; i++) {
            dialog.findViewById(R.id.tv_specification_add).performClick();
        }
        dialog.findViewById(R.id.tv_specification_confirm).performClick();
        Backend.waitFor(() -> "加入购物车成功".equals(toast()));
    }
}
