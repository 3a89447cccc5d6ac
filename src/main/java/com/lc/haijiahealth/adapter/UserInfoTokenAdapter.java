/*
 * Shows one row per family-member entry with that member's nickname. A row tap either shows a
 * toast when the member's IsPush is "0" or opens HealthRecordActivity for the member's UserID. The
 * list and the Context both come in through the constructor, and setNewData swaps the list
 * reference.
 */
package com.lc.haijiahealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.ToastUtils;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.activity.mine.HealthRecordActivity;
import com.lc.haijiahealth.mvp.bean.GetUserInfoByTokenBean;

import java.util.List;

public class UserInfoTokenAdapter extends RecyclerView.Adapter<UserInfoTokenAdapter.ViewHolder> {

    /**
     * Read on every bind, every click and every item count, so it must be non-null; the
     * constructor and setNewData store the caller's list reference as given.
     */
    private List<GetUserInfoByTokenBean.ContentBean.FamilyListBean> mList;
    /**
     * Used as the starting context when opening HealthRecordActivity.
     */
    Context mContext;

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_info_token_adapter_item,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder and reads the holder's adapter position only at
        // click time, so a recycled holder opens whichever member it currently shows.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                GetUserInfoByTokenBean.ContentBean.FamilyListBean bean = mList.get(position);

                // 查看权限：对方不允许推送时不能查看
                if(bean.getIsPush().equals("0")){
                    ToastUtils.showShort("对方不允许你观看");
                }else{

                    // Any IsPush value other than "0" lets the tap through and passes this row's
                    // UserID.
                    HealthRecordActivity.Companion.gotoHealthRecordActivity( mContext, bean.getUserID());
                }

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetUserInfoByTokenBean.ContentBean.FamilyListBean bean = mList.get(position);
        holder.tv_name.setText(bean.getNickName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public UserInfoTokenAdapter(List<GetUserInfoByTokenBean.ContentBean.FamilyListBean> list, Context mContext) {
        mList = list;
        this.mContext = mContext;
    }

    public void setNewData(List<GetUserInfoByTokenBean.ContentBean.FamilyListBean> list) {
        mList = list;
    }

}
