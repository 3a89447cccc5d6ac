/*
 * Renders a list of contact beans as rows with a name, a circular avatar and a divider, and
 * reports row taps to an item-click listener. Data enters through the constructor or
 * setDataSource, which rebinds every row. onBindViewHolder compares each item with the next one to
 * choose the divider indent, and each tap records its position in mPreSelectedPosition.
 */
package com.lc.haijiahealth.view.contacts;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.glide.GlideImgManager;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.ZSApplication;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.view.contacts.bean.MyContactItemBean;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    protected List<MyContactItemBean> mData;
    protected LayoutInflater mInflater;

    /**
     * Holds the position of the most recently tapped row; it is written only by the click handler
     * set in onBindViewHolder.
     */
    private int mPreSelectedPosition;

    private boolean isSingleSelectMode;
    private ContactListView.OnSelectChangedListener mOnSelectChangedListener;
    private ContactListView.OnItemClickListener mOnClickListener;

     public ContactAdapter(List<MyContactItemBean> data) {
        super();
        this.mData = data;
        // The inflater is built from the application instance, so rows inflate with that context
        // rather than the RecyclerView's own.
        this.mInflater = LayoutInflater.from(ZSApplication.getInstance());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_contacts_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final int pos = position;
        final MyContactItemBean contactBean = mData.get(position);

        // Indent the divider when the next item belongs to the same index group
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
        // The last row has no next item, so it always gets a flush divider. For example, with tags
        // "A", "A", "B", row 0 is indented, while rows 1 and 2 are flush.
        if (position < mData.size() - 1) {
            if (TextUtils.equals(contactBean.getSuspensionTag(), mData.get(position + 1).getSuspensionTag())) {
                lp.leftMargin = holder.tvName.getLeft();
            } else {
                lp.leftMargin = 0;
            }
        }else {
            lp.leftMargin = 0;
        }
        holder.line.setLayoutParams(lp);

        // A null or empty nickname falls back to the TXY token, so the name field is never left
        // blank by this branch.
        if (!TextUtils.isEmpty(contactBean.getNickName())){
            holder.tvName.setText(contactBean.getNickName());
        }else {
            holder.tvName.setText(contactBean.getTxyToken());
        }


        // Type "1" holds a path relative to the HTTP host, while type "2" is used as a full URL.
        // Any other type shows the default avatar.
        if (contactBean.getNType().equals("1")){
            GlideImgManager.loadCircleImage(ZSApplication.getInstance(),
                    ConstantHttp.HTTP_HOST_URL+contactBean.getHeadPortrait(),
                    holder.avatar, R.mipmap.ic_mine_not_login);
        }else if (contactBean.getNType().equals("2")){
            GlideImgManager.loadCircleImage(ZSApplication.getInstance(),
                    contactBean.getHeadPortrait(),
                    holder.avatar, R.mipmap.ic_mine_not_login);
        }else {
            GlideImgManager.loadCircleImage(ZSApplication.getInstance(), null,
                    holder.avatar, R.mipmap.ic_mine_not_login);
        }


        // The listener captures pos and contactBean at bind time. mOnClickListener is read at tap
        // time, so a listener set after binding still receives taps.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(pos, contactBean);
                }
                mPreSelectedPosition = pos;
            }
        });
    }


    /**
     * Indexes at or past the end give null. A negative index still throws from List.get, and a
     * null mData throws before the check.
     */
    private MyContactItemBean getItem(int position) {
        if (position < mData.size()) {
            return mData.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return mData != null ? mData.size() : 0;
    }


    /**
     * The caller's list is kept by reference, and later changes to it are shown only after another
     * notify call.
     */
    public void setDataSource(List<MyContactItemBean> dataSource) {
        mData = dataSource;
       notifyDataSetChanged();
    }

    public void setSingleSelectMode(boolean b) {
        this.isSingleSelectMode = b;
    }

    public void setOnSelectChangedListener(ContactListView.OnSelectChangedListener listener) {
        this.mOnSelectChangedListener = listener;
    }

    public void setOnItemClickListener(ContactListView.OnItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Caches the four views of an inflated row so that binding does no repeated view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView avatar;
        View content;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_contacts_name);
            avatar = itemView.findViewById(R.id.iv_contacts_head_portrait);
            content = itemView.findViewById(R.id.item_selectable_contact);
            line = itemView.findViewById(R.id.view_line);
        }
    }

}
