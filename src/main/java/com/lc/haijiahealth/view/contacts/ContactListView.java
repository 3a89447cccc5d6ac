/*
 * Wraps a single RecyclerView, built in code and sized to match its parent, with a vertical linear
 * layout manager. Data and the click listener pass straight to one ContactAdapter. That adapter is
 * created with an empty list, so the view can be shown before any data arrives. The two listener
 * interfaces are declared here for callers to implement.
 */
package com.lc.haijiahealth.view.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.view.contacts.bean.MyContactItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表
 */
public class ContactListView extends LinearLayout {

    private final ContactAdapter mAdapter = new ContactAdapter(new ArrayList<>());

    public ContactListView(Context context) {
        // Passes null attributes so that both constructors build the same child list.
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Every call goes to the same adapter, so the list can be replaced any number of times without
     * touching the RecyclerView.
     */
    public void setDataSource(List<MyContactItemBean> data) {
        mAdapter.setDataSource(data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MyContactItemBean contact);
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(MyContactItemBean contact, boolean selected);
    }
}
