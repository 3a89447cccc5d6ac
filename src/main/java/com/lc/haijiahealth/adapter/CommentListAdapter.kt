/*
 * Fills comment rows with the author's avatar, name, comment text and time.
 */
package com.lc.haijiahealth.adapter

import com.base.app.common.utils.glide.GlideImgManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.EvaListBean

class CommentListAdapter(list: List<EvaListBean.ContentDTO.ListDTO>) :
    BaseQuickAdapter<EvaListBean.ContentDTO.ListDTO, BaseViewHolder>(
        R.layout.item_comment_list, list
    ) {
    override fun convert(helper: BaseViewHolder?, item: EvaListBean.ContentDTO.ListDTO?) {
        // The avatar path from the item is appended to the HTTP host constant and loaded through
        // GlideImgManager.loadCircleImage into the head-portrait view.
        GlideImgManager.loadCircleImage(
            mContext, "${ConstantHttp.HTTP_HOST_URL}${item?.headPortrait}",
                helper!!.getView(R.id.iv_comment_list_head_portrait)
        )
        helper.setText(R.id.tv_comment_list_name, item?.userName)
        helper.setText(R.id.tv_comment_list_content, item?.nContent)
        helper.setText(R.id.tv_comment_list_time, item?.nTime)

    }
}
