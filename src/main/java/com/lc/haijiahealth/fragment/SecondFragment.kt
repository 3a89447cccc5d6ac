package com.lc.haijiahealth.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.google.gson.Gson
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.contacts.ContactsListActivity
import com.lc.haijiahealth.im.activity.ChatActivity
import com.lc.haijiahealth.mvp.presenter.BasePresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.LoginUtils
import com.lc.haijiahealth.view.dialog.MyCustomDialog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog
import org.greenrobot.eventbus.EventBus

class SecondFragment : BaseRxRequestFragment<BasePresenter>(), MainView {
    override fun onSuccess(obj: Any) {

    }

    override fun onFail(msg: String) {

    }

    lateinit var mConversationLayout: ConversationLayout
    private lateinit var empty_layout: EmptyLayout

    override fun bindPresenter(): BasePresenter {
        // The host must be a BaseRxActivity; the cast throws ClassCastException otherwise.
        return BasePresenter(this, mContext as BaseRxActivity<*>)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        LogUtils.i("--onInit--")
    }

    override fun lazyLoad() {
        super.lazyLoad()
        LogUtils.i("--lazyLoad--")
        // Views are looked up here rather than in onInit(), so every member that uses these two
        // fields depends on lazyLoad() having run first.
        empty_layout = rootView.findViewById(R.id.empty_layout);
        mConversationLayout = rootView.findViewById(R.id.conversation_layout)
        mConversationLayout.initDefault()
        customView()
        // Deferred by 700 ms. Both lateinit views are assigned above, so the callback of getList()
        // can read them; calling getList() before lazyLoad() would throw
        // UninitializedPropertyAccessException.
        Handler().postDelayed({ getList() }, 700)
        conversationListener()
    }

    /**
     * 自定义UI
     */
    private fun customView() {
        val titleBar = mConversationLayout.findViewById<TitleBarLayout>(R.id.conversation_title)
        titleBar.setBackgroundResource(R.color.white)
        titleBar.setTitle(resources.getString(R.string.chat_list_title), ITitleBarLayout.POSITION.MIDDLE)
        titleBar.leftGroup.visibility = View.GONE;
        titleBar.setRightIcon(R.mipmap.ic_chat_contacts)
        titleBar.setOnRightClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Without a login the tap is ignored and the contacts screen does not open.
                if (LoginUtils.isLogin(mContext)){
                    startActivity(Intent(mContext, ContactsListActivity::class.java))
                }
            }
        })
        val list = mConversationLayout.conversationList
        list.setItemTopTextSize(14)
        list.setItemBottomTextSize(10)
        list.setItemDateTextSize(10)
        list.setItemAvatarRadius(80)
        list.disableItemUnreadDot(false)

        //会话列表的点击事件
        list.setOnItemClickListener(object : ConversationListLayout.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, messageInfo: ConversationInfo) {
                startChatActivity(messageInfo)
            }
        })

        //长按弹出删除会话的对话框
        list.setOnItemLongClickListener(object : ConversationListLayout.OnItemLongClickListener {
            override fun OnItemLongClick(view: View?, position: Int, messageInfo: ConversationInfo) {
                val builder = MyCustomDialog.Builder(mContext)
                builder.setTitle("温馨提示")
                builder.setContent("是否确认删除该会话？")
                builder.setLeftButton("取消",
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                        })
                // Only the right button deletes; the left one just closes the dialog.
                builder.setRightButton("确定",
                        DialogInterface.OnClickListener { dialog, which ->
                            V2TIMManager.getConversationManager().deleteConversation(messageInfo.conversationId, object : V2TIMCallback {
                                override fun onSuccess() {
                                    TUIKitLog.i("SecondFragment", "deleteConversation success")
                                    mConversationLayout.deleteConversation(position, messageInfo)
                                    getList()
                                }

                                override fun onError(code: Int, desc: String) {
                                    ToastUtils.showShort(desc)
                                }
                            })
                            dialog.dismiss()
                        })
                builder.create().show()
            }
        })
    }

    /**
     * 会话列表监听
     */
    private fun conversationListener() {
        // 会话状态监听器
        V2TIMManager.getConversationManager().setConversationListener(object : V2TIMConversationListener() {
            override fun onSyncServerStart() {
                super.onSyncServerStart()
            }

            override fun onSyncServerFinish() {
                super.onSyncServerFinish()
            }

            override fun onSyncServerFailed() {
                super.onSyncServerFailed()
            }

            override fun onNewConversation(conversationList: List<V2TIMConversation>) {
                // 第一步：回调刷新会话
                ConversationManagerKit.getInstance().onRefreshConversation(conversationList)
                getList()
                // 是否有未读消息，有则提醒
                LogUtils.i("---onNewConversation--")
                // One "未读消息" event is posted for every conversation in the batch with unread
                // messages, so subscribers may get several events per callback, and none if all
                // counts are zero.
                for (bean in conversationList) {
                    if (bean.unreadCount>0){
                        EventBus.getDefault().post("未读消息") //发送订阅
                    }
                }
            }

            override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
                // 第一步：回调刷新会话
                ConversationManagerKit.getInstance().onRefreshConversation(conversationList)
                // 是否有未读消息，有则提醒
                LogUtils.i("---onConversationChanged--")
                for (bean in conversationList) {
                    if (bean.unreadCount>0){
                        EventBus.getDefault().post("未读消息") //发送订阅
                    }
                }
            }
        })
    }

    /**
     * 获取会话列表
     */
    fun getList() {
        // Asks for at most 100 conversations, starting at offset 0. Only the emptiness of the
        // result is used: it switches between the conversation list and the empty layout.
        V2TIMManager.getConversationManager().getConversationList(0, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onError(code: Int, desc: String?) {
                TUIKitLog.v("SecondFragment", "loadConversation getConversationList error, code = $code, desc = $desc")
            }

            override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult?) {
                val v2TIMConversationList = v2TIMConversationResult!!.conversationList
                LogUtils.i("---v2TIMConversationList--", v2TIMConversationList.size)
                // An empty result hides the list and shows the empty layout's NO_DATA; any entries
                // show the list with HIDE_LAYOUT.
                if (v2TIMConversationList.isNotEmpty()) {
                    empty_layout.errorType = EmptyLayout.HIDE_LAYOUT
                    mConversationLayout.conversationList.visibility = View.VISIBLE
                } else {
                    empty_layout.errorType = EmptyLayout.NO_DATA
                    mConversationLayout.conversationList.visibility = View.GONE
                }
            }
        })
    }

    /**
     * 跳转聊天详情
     */
    private fun startChatActivity(conversationInfo: ConversationInfo) {
        // The serialized conversation is used only for the log line below.
        val gson = Gson();
        val s = gson.toJson(conversationInfo)
        LogUtils.i("--会话--", s)
        // Group conversations open the chat as CHAT_GROUP, all others as CHAT_C2C, always using the
        // conversation id and title.
        if (conversationInfo.isGroup) {
            ChatActivity.gotoChatActivity(mContext, conversationInfo.id, conversationInfo.title, ChatActivity.CHAT_GROUP)
        } else {
            ChatActivity.gotoChatActivity(mContext, conversationInfo.id, conversationInfo.title, ChatActivity.CHAT_C2C)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_second
    }
}
