/*
 * A dropdown list popup that shows each item's srcName. A tap reports the position and the full
 * item, then dismisses. mData and the adapter's strings are filled in the same order and to the
 * same size, so a tapped position indexes the item whose name was shown. The width is taken from
 * the anchor at show time, and the height wraps the list.
 */
package com.lc.haijiahealth.view.popuwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lc.haijiahealth.mvp.bean.CompaniesListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择列表（企业、投诉类型、体征数据类型），显示 srcName
 */
public class CompanyPopupWindow extends BasePopWin {

    private final List<CompaniesListBean.Content.CompaniesList> mData = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;

    public CompanyPopupWindow(Context context, OnCallbackListener listener) {
        super(context, listener);
        ListView listView = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The callback runs before dismiss. mListener comes from the constructor and is not
            // null-checked.
            mListener.onCallback(position, mData.get(position));
            dismiss();
        });
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setData(List<CompaniesListBean.Content.CompaniesList> data) {
        // Both lists are cleared before refilling, which keeps positions aligned. mData holds its
        // own copy of the entries, so later changes to the caller's list do not affect it.
        mData.clear();
        mAdapter.clear();
        mData.addAll(data);
        for (CompaniesListBean.Content.CompaniesList item : data) {
            mAdapter.add(item.getSrcName());
        }
    }

    /**
     * 显示在 anchor 下方，与其同宽
     */
    public void showAsDown(View anchor) {
        showAsDown(anchor, 0, 0, anchor.getWidth());
    }

    public void showAsDown(View anchor, int xoff, int yoff, int width) {
        // The width is set before showing, so the window opens at that width.
        setWidth(width);
        showAsDropDown(anchor, xoff, yoff);
    }
}
