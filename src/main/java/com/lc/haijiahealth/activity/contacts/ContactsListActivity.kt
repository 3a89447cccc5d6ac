/*
 * Shows the signed-in user's conversation contacts and opens a chat when one is tapped. onInit
 * sets up the header and asks ChatContactsPresenter for the data. The result comes back through
 * the MainView callback onSuccess, which stores it in list, fills contactListView and attaches the
 * click handler. The search icon passes list to the search screen when it is tapped, so it only
 * carries contacts once onSuccess has run.
 */
package com.lc.haijiahealth.activity.contacts

import android.os.Bundle
import android.view.View
import com.base.app.common.base.BaseRxActivity
import com.lc.haijiahealth.R
import com.lc.haijiahealth.im.activity.ChatActivity
import com.lc.haijiahealth.mvp.bean.MyConversationBean
import com.lc.haijiahealth.mvp.presenter.ChatContactsPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.contacts.ContactListView
import com.lc.haijiahealth.view.contacts.bean.MyContactItemBean
import kotlinx.android.synthetic.main.activity_contacts_list.*

class ContactsListActivity : BaseRxActivity<ChatContactsPresenter>(),MainView {
    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.singleClick {
            finish()
        }
        tv_title.text = getString(R.string.contacts_title)
        iv_right.visibility = View.VISIBLE
        iv_right.setImageResource(R.mipmap.ic_chat_search)
        iv_right.setOnClickListener {
            // Reads list when tapped, so a tap before the load finishes passes the initial empty
            // list.
            ContactsListSearchActivity.gotoContactsListSearchActivity(mContext, list)
        }
        mPresenter.getMyConversationData()
    }

    override fun bindPresenter(): ChatContactsPresenter {
        return ChatContactsPresenter(this, this)
    }

    // Replaced as a whole in onSuccess and reused by the search button.
    private var list = ArrayList<MyContactItemBean>()

    override fun onSuccess(obj: Any) {
        // The presenter's success payload must be a ContentDTO, or this cast throws
        // ClassCastException.
        val bean: MyConversationBean.ContentDTO = obj as MyConversationBean.ContentDTO
        list = bean.list as ArrayList<MyContactItemBean>
        contactListView.setDataSource(list)
        // The listener is attached again on every successful load, and each tap opens ChatActivity
        // for the contact that was tapped.
        contactListView.setOnItemClickListener(object : ContactListView.OnItemClickListener {
            override fun onItemClick(position: Int, myContactItemBean: MyContactItemBean) {
                ChatActivity.gotoChatActivity(
                    mContext,
                    myContactItemBean.txyToken,
                    myContactItemBean.nickName,
                    myContactItemBean.nType
                )
            }

        })

    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_contacts_list
    }

    // Failures are ignored, so the screen keeps whatever list it already shows.
    override fun onFail(msg: String) {

    }
}
