/*
 * Binds message rows: each row shows an unread marker, a title and a time. Its delete button is
 * handed to the adapter's child-click listener. Tapping the content area opens the message page in
 * WebViewActivity with a fixed title.
 */
package com.lc.haijiahealth.adapter

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.WebViewActivity
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.MessageListBean

class MessageListAdapter(list: List<MessageListBean.Content.ContentList>)
    : BaseQuickAdapter<MessageListBean.Content.ContentList, BaseViewHolder>(R.layout.item_message_list, list) {

    override fun convert(helper: BaseViewHolder, item: MessageListBean.Content.ContentList?) {
        // Only an isRead of exactly 0 shows the marker, since setGone(id, true) makes the view
        // visible; a null item or any other value hides it.
        if (item?.isRead == 0) {
            helper.setGone(R.id.iv_unread_message, true)
        } else {
            helper.setGone(R.id.iv_unread_message, false)
        }
        helper.setText(R.id.tv_message_title, item?.nTitle)
        helper.setText(R.id.tv_message_date, item?.nTime)
        helper.addOnClickListener(R.id.btn_message_delete)
        helper.getView<LinearLayout>(R.id.ll_message_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // String concatenation turns a null item or a null show into the text null, so the
                // page URL always starts with the host.
                val url = ConstantHttp.HTTP_HOST_URL + item?.show
                WebViewActivity.gotoWebViewActivity(mContext, "消息", url)
            }

        })
    }

}
