/*
 * Shows each classification name as a selectable chip whose colors follow the entry's isSelect
 * flag.
 */
package com.lc.haijiahealth.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.HealthRecordBean

class HealthRecordClassifyAdapter(list: List<HealthRecordBean.Content.ContentList>) : BaseQuickAdapter<HealthRecordBean.Content.ContentList?, BaseViewHolder>(R.layout.item_recy_view_data_adapter, list) {

    override fun convert(holder: BaseViewHolder?, item: HealthRecordBean.Content.ContentList?) {
        (holder!!.getView<TextView>(R.id.tv_name)).text = item?.srcName

        val textView = (holder.getView<TextView>(R.id.tv_name))
        // Only a true flag counts as selected; false, null or a null item get the unselected look.
        // Both branches set text color and background so recycled chips never keep another entry's
        // style.
        if (item?.isSelect == true) {
            textView.setTextColor(mContext.resources.getColor(R.color.white))
            textView.background = mContext.resources.getDrawable(R.drawable.shape_button_blue2180b6_2_5, null)
        } else {
            textView.setTextColor(mContext.resources.getColor(R.color.text_333))
            textView.background = mContext.resources.getDrawable(R.drawable.shape_button_whiteffffff_50989898_2_5, null)
        }
    }
}
