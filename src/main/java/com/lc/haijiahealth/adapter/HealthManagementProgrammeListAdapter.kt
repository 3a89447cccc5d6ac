package com.lc.haijiahealth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.RecordListBean

class HealthManagementProgrammeListAdapter(list: List<RecordListBean.Content.ContentList>) : BaseQuickAdapter<RecordListBean.Content.ContentList?, BaseViewHolder>(R.layout.item_record_list, list) {
    override fun convert(holder: BaseViewHolder?, item: RecordListBean.Content.ContentList?) {
        // Every row shows the same PDF icon, whatever the record.
        holder!!.setImageResource(R.id.iv_message_trumpet, R.mipmap.ic_record_pdf)
        holder?.setText(R.id.tv_message_title, item?.nTitle)
        holder?.setText(R.id.tv_message_date, item?.nTime)
        // Taps on the row body and on the delete button are reported through the adapter's
        // child-click listener. The delete button shows only in this list.
        holder?.setGone(R.id.btn_message_delete, true)
        holder?.addOnClickListener(R.id.ll_message_content)
        holder?.addOnClickListener(R.id.btn_message_delete)
    }
}
