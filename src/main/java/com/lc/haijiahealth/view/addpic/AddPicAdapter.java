/*
 * Feeds a RecyclerView grid with one cell per picked media item, plus a trailing add cell while
 * fewer than mMaxSize items are held. The list given to the constructor is stored and changed in
 * place, and getData returns that same list, so callers see every add and remove. The position
 * equal to the list size is the add cell. getItemViewType uses that rule to choose the layout in
 * onCreateViewHolder, and onBindViewHolder loads pictures with Glide and wires the delete and
 * click listeners.
 */
package com.lc.haijiahealth.view.addpic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.view.RoundImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 添加图片
 */
public class AddPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW = 1;
    private static final int ADD_VIEW = 2;
    private Context mContext;
    private List<LocalMedia> mData;
    private String mType, mHint;
    private View.OnClickListener mOnItemClickListener, mAddOnClickListener;
    /**
     * Upper bound on items; once the list reaches this count, getItemCount stops offering the add
     * cell.
     */
    private int mMaxSize = 9;

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void setAddClickListener(View.OnClickListener addClickListener) {
        mAddOnClickListener = addClickListener;
    }

    /**
     * position must be within mData. A full list gets its add cell back at the end. The range
     * change rebinds the later cells so their delete buttons capture the new positions.
     */
    public void removeData(int position) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        // full is read before removing. With max 9 and 9 items, the 9 cells become 8 pictures plus
        // the add cell, so one removal plus one insertion at position 8 keeps the count at 9.
        boolean full = mData.size() == mMaxSize;
        mData.remove(position);
        notifyItemRemoved(position);
        if (full) {
            notifyItemInserted(mData.size());
        }
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public void addData(LocalMedia localMedia) {
        mData.add(localMedia);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(mData);
        LogUtils.e("--jsonStr--", jsonStr);
        // When the new item pushes the count past the maximum, the oldest entry at position 0 is
        // dropped.
        if (mData.size() > mMaxSize) {
            removeData(0);
        }
        notifyDataSetChanged();
    }

    public void addAllData(List<LocalMedia> localMediaList) {
        mData.addAll(localMediaList);
        notifyDataSetChanged();
        Gson gson = new Gson();
        String jsonStr = gson.toJson(mData);
        LogUtils.i("--jsonStr--", jsonStr);
        // A single removeData(0) runs when the combined list exceeds the maximum, dropping the
        // first entry.
        if (mData.size() > mMaxSize) {
            removeData(0);
        }
    }

    public List<LocalMedia> getData() {
        return mData;
    }

    private boolean isShowAdd(int position) {
        return position == mData.size();
    }


    @Override
    public int getItemCount() {
        // With max 9, 3 items give 4 cells (3 pictures and the add cell), while 9 items give
        // exactly 9 cells.
        if (mData.size() < mMaxSize) {
            return mData.size() + 1;
        }
        return mData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.add_pic_show_pic_item, parent, false);
            return new PicViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.add_pic_add_item, parent, false);
            return new AddViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PicViewHolder) {
            LocalMedia localMedia = mData.get(position);
            // The Android Q path is preferred, and an empty one falls back to the compressed path;
            // getDataList in the layout checks these same two paths.
            String path = localMedia.getAndroidQToPath();
            LogUtils.e("---path--",path);
            if (TextUtils.isEmpty(path)) {
                path = localMedia.getCompressPath();
            }
            RequestBuilder<Drawable> load = Glide.with(mContext).load(path)
                    .placeholder(R.mipmap.icon_add_pic_def);
            load.into(((PicViewHolder) holder).picIv);
            ((PicViewHolder) holder).deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeData(position);
                }
            });
            // Every picture cell shares the listener from setItemClickListener, while the add cell
            // gets the one from setAddClickListener.
            holder.itemView.setOnClickListener(mOnItemClickListener);
        } else if (holder instanceof AddViewHolder) {
            if (mHint != null) {
                ((AddViewHolder) holder).hintTv.setText(mHint);
            } else {
                ((AddViewHolder) holder).hintTv.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(mAddOnClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (isShowAdd(position)) {
            viewType = ADD_VIEW;
        } else {
            viewType = VIEW;
        }
        return viewType;
    }

    public AddPicAdapter(Context context, List<LocalMedia> dataList, String type, String hint) {
        mContext = context;
        mData = dataList;
        mType = type;
        mHint = hint;
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView picIv;
        private ImageView deleteIv;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            picIv = itemView.findViewById(R.id.iv_add_pic_show_pic);
            deleteIv = itemView.findViewById(R.id.iv_delete);
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {

        private TextView hintTv;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            hintTv = itemView.findViewById(R.id.tv_add_pic_add_hint);
        }
    }
}
