package com.lc.haijiahealth.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.activity.store.CommodityDetailsActivity;
import com.lc.haijiahealth.utils.CommonUtileKtKt;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/** Screen steps the store tests share. */
final class Ui {
    private Ui() {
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

    static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** A layout pass, as a frame would make one (pagers and lists fill themselves in it). */
    static void layout(View v, int height) {
        v.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(height, EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /** The list laid out tall enough for every row, and the row at the position. */
    static View row(RecyclerView list, int position) {
        layout(list, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A product's detail page, once its data is shown. */
    static CommodityDetailsActivity detail(String comId) {
        Intent intent = new Intent().putExtra(CommodityDetailsActivity.COMMODITY_DETAILS_ID, comId);
        CommodityDetailsActivity d = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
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
