/*
 * Binds record rows: an image loaded from the host URL joined with imgSrc, then the title and time
 * text.
 */
package com.lc.haijiahealth.adapter

import com.base.app.common.utils.glide.GlideImgManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.RecordListBean

class RecordListAdapter(list: List<RecordListBean.Content.ContentList>)
    : BaseQuickAdapter<RecordListBean.Content.ContentList, BaseViewHolder>(R.layout.item_record_list, list){
    override fun convert(helper: BaseViewHolder, item: RecordListBean.Content.ContentList?) {
        // String concatenation turns a null item or imgSrc into the text null, so the request
        // still goes to the host with that suffix.
        val url = ConstantHttp.HTTP_HOST_URL + item?.imgSrc
        GlideImgManager.loadImageView(mContext, url, helper.getView(R.id.iv_message_trumpet))
        helper.setText(R.id.tv_message_title, item?.nTitle)
        helper.setText(R.id.tv_message_date, item?.nTime)
    }
}
