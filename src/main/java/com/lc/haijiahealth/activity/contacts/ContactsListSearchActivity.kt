/*
 * Filters a contact list by nickname on the device, without any network calls. The caller starts
 * the screen through gotoContactsListSearchActivity, which packs the list into the Intent. onInit
 * unpacks it into list and shows nothing until the user presses the keyboard's search action. Each
 * search builds a new filtered list, hands it to the adapter and switches the EmptyLayout between
 * hidden and no-data. Tapping a result opens ChatActivity, and the presenter callbacks do nothing
 * here.
 */
package com.lc.haijiahealth.activity.contacts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.KeyboardUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.im.activity.ChatActivity
import com.lc.haijiahealth.mvp.presenter.ChatContactsPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.contacts.ContactAdapter
import com.lc.haijiahealth.view.contacts.ContactListView
import com.lc.haijiahealth.view.contacts.bean.MyContactItemBean
import kotlinx.android.synthetic.main.activity_contacts_list_search.*

class ContactsListSearchActivity : BaseRxActivity<ChatContactsPresenter>(), MainView {

    companion object {
        const val CONTACTS_LIST_DATA = "CONTACTS_LIST_DATA"
        /**
         * putParcelableArrayListExtra requires MyContactItemBean to be Parcelable, and onInit
         * reads the list back under CONTACTS_LIST_DATA.
         */
        fun gotoContactsListSearchActivity(context: Context, list: ArrayList<MyContactItemBean>) {
            val intent = Intent(context, ContactsListSearchActivity::class.java)
            intent.putParcelableArrayListExtra(CONTACTS_LIST_DATA, list)
            context.startActivity(intent)
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        searchEt = findViewById(R.id.et_search)
        // The !! throws if the Activity is started without the extra, so it must be launched
        // through gotoContactsListSearchActivity.
        list = intent.getParcelableArrayListExtra(CONTACTS_LIST_DATA)!!
        // Starts empty, so no contacts appear until the first search.
        mAdapter = ContactAdapter(ArrayList())
        rv_list.layoutManager = LinearLayoutManager(mContext)
        rv_list.adapter = mAdapter
        // Pull-to-refresh and load-more are turned off because the data comes only from the
        // Intent.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        mAdapter.setOnItemClickListener(object : ContactListView.OnItemClickListener {
            override fun onItemClick(position: Int, bean: MyContactItemBean) {
                ChatActivity.gotoChatActivity(
                    mContext,
                    bean.txyToken,
                    bean.nickName,
                    bean.nType
                )
            }

        })

        tv_search_cancel.singleClick {
            // The cast needs mContext to be an Activity, and the keyboard is hidden before the
            // screen closes.
            KeyboardUtils.hideSoftInput(mContext as Activity)
            finish()
        }
        // Only IME_ACTION_SEARCH is handled, and other actions return false so the system handles
        // them as usual.
        searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val noteKey = v.text.toString().trim()
                // This local list shadows the field, so this.list below means the full contact
                // list from the Intent.
                val list = ArrayList<MyContactItemBean>()
                for (bean in this.list) {
                    // The match is a case-sensitive substring test: the key "Li" keeps "Li Ming"
                    // but drops "li ming".
                    if (bean.nickName.contains(noteKey)) {
                        list.add(bean)
                    }
                }
                mAdapter.setDataSource(list)
                // If any contact matches, the empty view is hidden, and otherwise it shows
                // NO_DATA.
                if (list.isNotEmpty()) {
                    findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
                } else {
                    findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
                }
                // Returning true consumes the search action.
                return@setOnEditorActionListener true
            }
            false
        }
    }

    override fun bindPresenter(): ChatContactsPresenter {
        return ChatContactsPresenter(this, this)
    }

    private lateinit var searchEt: AppCompatEditText
    // Holds the full list from the Intent, and searches never change it.
    private var list = ArrayList<MyContactItemBean>()
    private lateinit var mAdapter: ContactAdapter

    override fun onSuccess(obj: Any) {

    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_contacts_list_search
    }

    override fun onFail(msg: String) {

    }


}
