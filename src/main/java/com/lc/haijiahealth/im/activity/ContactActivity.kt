/*
 * Shows the SDK's contact list and opens a one-to-one chat when a contact row is tapped. The
 * list's own title bar is hidden in favour of this screen's back button and title. onInit sets up
 * that header, then refreshData loads the default list and installs a click listener. The listener
 * builds a ChatInfo and starts ChatActivity.
 */
package com.lc.haijiahealth.im.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.base.app.common.base.BaseRxActivity
import com.lc.haijiahealth.R
import com.lc.haijiahealth.ZSApplication
import com.lc.haijiahealth.mvp.presenter.BasePresenter
import com.lc.haijiahealth.utils.singleClick
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView
import android.content.Intent

class ContactActivity : BaseRxActivity<BasePresenter>() {
    override fun onInit(bundle: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) { finish() }
        findViewById<TextView>(R.id.tv_title).setText(getString(R.string.contacts_title))
        val mContactLayout = findViewById<ContactLayout>(R.id.contact_layout)
        // The contact layout's built-in title bar is hidden so only this activity's header shows.
        mContactLayout.titleBar.setVisibility(View.GONE)
        refreshData()
    }

    private fun refreshData() {
        // initDefault runs before the click listener is installed on the same ContactLayout.
        findViewById<ContactLayout>(R.id.contact_layout).initDefault()
        //设置点击事件回调
        findViewById<ContactLayout>(R.id.contact_layout).contactListView.setOnItemClickListener(object : ContactListView.OnItemClickListener{
            override fun onItemClick(position: Int, contact: ContactItemBean?) {
                // Rows 0, 1 and 2 are ignored here; only positions 3 and above open a chat.
                if (position != 0 && position != 1 && position != 2) {
                    val chatInfo = ChatInfo()
                    chatInfo.setType(V2TIMConversation.V2TIM_C2C)
                    chatInfo.setId(contact!!.id)
                    // The display name falls back in order: remark, then nickname, then the
                    // contact id. For example, an empty remark and a nickname of "Amy" give "Amy".
                    var chatName = contact.id

                    if (!TextUtils.isEmpty(contact.remark)) {
                        chatName = contact.remark
                    } else if(!TextUtils.isEmpty(contact.nickname)){
                        chatName = contact.nickname
                    }
                    chatInfo.setChatName(chatName)
                    val intent = Intent(
                        ZSApplication.instance(),
                        ChatActivity::class.java
                    )
                    intent.putExtra("chatInfo", chatInfo)
                    // The chat is started from the application context rather than an Activity,
                    // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ZSApplication.instance().startActivity(intent);
                }
            }
        });
    }

    override fun bindPresenter(): BasePresenter {
        return BasePresenter(null, this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_contact
    }
}
