/*
 * Drives a three-level pick through one ListView whose backing list and title are swapped at each
 * level. Whether province and city are still null decides which level a tap belongs to.
 * showProvinces, showCities and showDistricts each filter the raw array entries by the picks so
 * far, then pass the result to show. The third tap goes to the listener, if one is set, and the
 * dialog closes.
 */
package com.lc.haijiahealth.view.address;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lc.haijiahealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省、市、区：依次点选，选完区后回调并关闭
 * 地区取自 R.array.address_regions，每项为 "省|市|区,区,区"
 */
public class DialogAddress extends Dialog {

    private final String[] regions;
    private final List<String> names = new ArrayList<>();
    /**
     * names is the adapter's own backing list. show mutates it in place and then notifies the
     * adapter, so the adapter is built once and never replaced.
     */
    private ArrayAdapter<String> adapter;
    private TextView titleTv;
    private String province;
    private String city;
    private AddressListener listener;

    public DialogAddress(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        regions = context.getResources().getStringArray(R.array.address_regions);
        setContentView(R.layout.dialog_address);
        titleTv = findViewById(R.id.tv_dialog_address_title);
        ListView listView = findViewById(R.id.lv_dialog_address);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String name = names.get(position);
            // Level check: with no province, the tap picks a province and the cities appear. With
            // no city, it picks a city and the districts appear. Any later tap is a district.
            if (province == null) {
                province = name;
                showCities();
            } else if (city == null) {
                city = name;
                showDistricts();
            } else {
                if (listener != null) {
                    listener.onAddressListener(province, city, name);
                }
                dismiss();
            }
        });
        showProvinces();
        // Places the dialog at the bottom of the screen and stretches it to full width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setAddresslistener(AddressListener listener) {
        this.listener = listener;
    }

    private void showProvinces() {
        List<String> list = new ArrayList<>();
        for (String region : regions) {
            // split takes a regex, so the bar is escaped. For example, "A|B|x,y" becomes ["A",
            // "B", "x,y"].
            String p = region.split("\\|")[0];
            // Each entry is one city, so a province can repeat across entries. contains keeps only
            // its first occurrence, in array order.
            if (!list.contains(p)) {
                list.add(p);
            }
        }
        show(getContext().getString(R.string.address_pick_province), list);
    }

    private void showCities() {
        List<String> list = new ArrayList<>();
        for (String region : regions) {
            String[] parts = region.split("\\|");
            if (parts[0].equals(province)) {
                // Every entry whose province matches adds its city, so cities come out in array
                // order.
                list.add(parts[1]);
            }
        }
        show(province, list);
    }

    private void showDistricts() {
        List<String> list = new ArrayList<>();
        for (String region : regions) {
            String[] parts = region.split("\\|");
            if (parts[0].equals(province) && parts[1].equals(city)) {
                // The district field is comma-separated. For example, "x,y" adds x and then y.
                for (String d : parts[2].split(",")) {
                    list.add(d);
                }
            }
        }
        // The title joins province and city with no separator.
        show(province + city, list);
    }

    private void show(String title, List<String> list) {
        titleTv.setText(title);
        names.clear();
        names.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public interface AddressListener {
        void onAddressListener(String province, String city, String district);
    }
}
