/*
 * Binds uploaded-report rows with the first picture of each item and its title.
 */
package com.lc.haijiahealth.adapter

import com.base.app.common.utils.glide.GlideImgManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.ReportUploadListBean

class ReportUploadListAdapter(list: List<ReportUploadListBean.ContentDTO.ListDTO>)
    : BaseQuickAdapter<ReportUploadListBean.ContentDTO.ListDTO, BaseViewHolder>(R.layout.item_report_upload_list, list){
    override fun convert(helper: BaseViewHolder, item: ReportUploadListBean.ContentDTO.ListDTO?) {
        // Only the first entry of imgSrc is used; when imgSrc is null or has no entries, the
        // suffix falls back to empty and the bare host URL is loaded instead of a null-suffixed
        // one.
        val imgSrc = item?.imgSrc?.getOrNull(0) ?: ""
        GlideImgManager.loadImageView(mContext, ConstantHttp.HTTP_HOST_URL + imgSrc, helper.getView(R.id.iv_pic))
        helper.setText(R.id.tv_title, item?.nTitle)
    }
}
