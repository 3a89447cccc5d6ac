/*
 * Shows one report tile inside a group's grid: an icon loaded from the server host plus nTypeImg,
 * and the report type name. Taps on the tile are handled by the click listener that the outer
 * adapter sets on this adapter.
 */
package com.lc.haijiahealth.adapter

import com.base.app.common.utils.glide.GlideImgManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.HealthRecordBean

class HealthRecordRecordsItemAdapter(list: List<HealthRecordBean.Content.ReportList.ReportListTwo>) : BaseQuickAdapter<HealthRecordBean.Content.ReportList.ReportListTwo?, BaseViewHolder>(R.layout.item_health_record_records_item, list) {
    override fun convert(holder: BaseViewHolder?, item: HealthRecordBean.Content.ReportList.ReportListTwo?) {
        GlideImgManager.loadImageView(mContext, ConstantHttp.HTTP_HOST_URL + item?.nTypeImg, holder!!.getView(R.id.iv_health_record_records))
        holder?.setText(R.id.iv_health_record_records_title, item?.nTypeName)
    }
}
