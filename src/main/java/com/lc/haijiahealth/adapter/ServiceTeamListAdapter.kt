/*
 * Binds service-team member rows with a circular avatar, name, level name and phone number, and
 * starts a one-to-one chat from the row's button.
 */
package com.lc.haijiahealth.adapter

import android.view.View
import android.widget.Button
import com.base.app.common.utils.glide.GlideImgManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.im.activity.ChatActivity
import com.lc.haijiahealth.mvp.bean.ServiceTeamListBean

class ServiceTeamListAdapter(list: List<ServiceTeamListBean.Content.ContentList>)
    : BaseQuickAdapter<ServiceTeamListBean.Content.ContentList, BaseViewHolder>(R.layout.item_service_team_list, list){

    /**
     * The item is declared non-null, so its fields are read directly without safe calls.
     */
    override fun convert(helper: BaseViewHolder, item: ServiceTeamListBean.Content.ContentList) {
        val url = ConstantHttp.HTTP_HOST_URL + item.headPortrait
        GlideImgManager.loadCircleImage(mContext, url, helper.getView(R.id.iv_service_team_head_portrait))
        helper.setText(R.id.tv_service_team_name, item.nickName)
        helper.setText(R.id.tv_service_team_type, item.userLvName)
        helper.setText(R.id.tv_service_team_phone, item.phoneNumber)

        // The listener is set on each bind and replaces the previous one, so a recycled button
        // opens the chat for the item bound last, passing txyToken and nickName in CHAT_C2C mode.
        helper.getView<Button>(R.id.btn_service_team_immediately_communicate).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ChatActivity.gotoChatActivity(mContext, item.txyToken, item.nickName, ChatActivity.CHAT_C2C)

            }
        })

    }

}
