/*
 * Shows one body measurement tile: an image loaded from the server host plus imgUrl, the
 * measurement name, and the value with its unit appended.
 */
package com.lc.haijiahealth.adapter

import com.base.app.common.utils.glide.GlideImgManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.HealthRecordBean

class HealthRecordBodyDataAdapter(list: List<HealthRecordBean.Content.ContentList>) : BaseQuickAdapter<HealthRecordBean.Content.ContentList?, BaseViewHolder>(R.layout.item_health_record_body_data, list) {
    override fun convert(holder: BaseViewHolder?, item: HealthRecordBean.Content.ContentList?) {
        GlideImgManager.loadImageView(mContext, ConstantHttp.HTTP_HOST_URL + item?.imgUrl, holder!!.getView(R.id.iv_health_record_body_data))
        holder.setText(R.id.iv_health_record_body_data_title, item?.srcName)
        // No separator is added, so a value of 72 with unit kg shows as 72kg.
        holder.setText(R.id.iv_health_record_body_data_value, item?.biValue.toString() + item?.unit)
    }
}
