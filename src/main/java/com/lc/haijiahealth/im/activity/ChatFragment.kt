package com.lc.haijiahealth.im.activity

import android.content.Intent
import android.os.Bundle
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.contacts.ContactsUserInfoActivity
import com.lc.haijiahealth.mvp.presenter.BasePresenter
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

/**
 * 聊天页：参数 "chatInfo" 为聊天对象，点击头像查看其资料
 */
class ChatFragment : BaseRxRequestFragment<BasePresenter>() {

    override fun bindPresenter(): BasePresenter {
        return BasePresenter(null, mContext as BaseRxActivity<*>)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        val chatInfo = arguments?.getSerializable("chatInfo") as ChatInfo
        val chatLayout = rootView.findViewById<ChatLayout>(R.id.chat_layout)
        chatLayout.setChatInfo(chatInfo)
        chatLayout.titleBar.leftGroup.setOnClickListener {
            activity?.finish()
        }
        chatLayout.setOnUserIconClickListener { _, _, message ->
            val intent = Intent(mContext, ContactsUserInfoActivity::class.java)
            intent.putExtra("userId", message.sender)
            startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.chat_fragment
    }
}
