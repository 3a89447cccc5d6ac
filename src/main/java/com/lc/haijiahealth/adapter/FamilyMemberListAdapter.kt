/*
 * Fills one family member row from a list entry: a round avatar loaded from the server host plus
 * the entry's image path, the nickname, an optional member type label, the service time span and
 * the relation.
 */
package com.lc.haijiahealth.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.base.app.common.utils.glide.GlideImgManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.FamilyMemberListBean

class FamilyMemberListAdapter(list: List<FamilyMemberListBean.Content.ContentList>) : BaseQuickAdapter<FamilyMemberListBean.Content.ContentList?, BaseViewHolder>(R.layout.item_family_member_list, list) {
    override fun convert(holder: BaseViewHolder?, item: FamilyMemberListBean.Content.ContentList?) {
        GlideImgManager.loadCircleImage(mContext, ConstantHttp.HTTP_HOST_URL + item?.headPortrait, holder!!.getView(R.id.iv_family_member_head_portrait))
        holder?.setText(R.id.tv_family_member_name, item?.nickName)
        // The label is hidden when userLvName is null or empty and shown otherwise. Both branches
        // set visibility so a recycled row never keeps the previous member's state.
        if (TextUtils.isEmpty(item?.userLvName)) {
            (holder?.getView(R.id.tv_family_member_type) as TextView).visibility = View.GONE
        } else {
            (holder?.getView(R.id.tv_family_member_type) as TextView).visibility = View.VISIBLE
            holder?.setText(R.id.tv_family_member_type, item?.userLvName)
        }
        // Start and end are joined with a double dash before being formatted into the string
        // resource, so 08:00 and 18:00 give 08:00——18:00.
        holder?.setText(R.id.tv_family_member_time, mContext.getString(R.string.mine_service_hours, item?.serviceStartTime + "——" + item?.serviceEndTime))
        holder?.setText(R.id.tv_family_member_relation, item?.familyTypeName)
    }


}
