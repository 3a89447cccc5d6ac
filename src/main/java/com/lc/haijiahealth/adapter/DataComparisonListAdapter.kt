/*
 * Shows data-comparison entries in the shared record-list row, with a fixed icon in the trumpet
 * view and the entry title.
 */
package com.lc.haijiahealth.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.DataComparisonListBean

class DataComparisonListAdapter(list: List<DataComparisonListBean.ContentDTO.ListDTO>) :
    BaseQuickAdapter<DataComparisonListBean.ContentDTO.ListDTO, BaseViewHolder>(
        R.layout.item_record_list, list
    ) {
    override fun convert(helper: BaseViewHolder?, item: DataComparisonListBean.ContentDTO.ListDTO?) {
        helper!!.setImageResource(
            R.id.iv_message_trumpet, R.mipmap.ic_record_list_lnsjdb
        )
        helper.setText(R.id.tv_message_title, item?.nTitle)
        val tvDate = helper.getView<TextView>(R.id.tv_message_date)
        // This list has no date, so the date view is hidden on every bind.
        tvDate.visibility = View.GONE
    }
}
