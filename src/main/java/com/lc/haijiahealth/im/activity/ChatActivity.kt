/*
 * Opens a one-to-one or group chat screen on top of the IM SDK. Both onInit and onNewIntent pass
 * the launching intent to chat(). That method first lets an offline push message replace the
 * target conversation. It then shows a ChatFragment built from the intent extras when the SDK
 * reports a logged-in state. Otherwise it logs in, and on success relaunches this activity through
 * gotoChatActivity. The id, chatName and type fields carry the target across that asynchronous
 * login, and the companion's gotoChatActivity builds the chatInfo extra this screen reads.
 */
package com.lc.haijiahealth.im.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.login.LoginActivity
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.im.signature.GenerateTestUserSig
import com.lc.haijiahealth.mvp.presenter.BasePresenter
import com.lc.haijiahealth.thirdpush.OfflineMessageDispatcher
import com.lc.haijiahealth.utils.KVSpUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class ChatActivity : BaseRxActivity<BasePresenter>() {
    private val TAG = ChatActivity::class.java.simpleName
    private lateinit var mChatFragment: ChatFragment
    private lateinit var mChatInfo: ChatInfo
    val REQUEST_PHONE_PERMISSIONS = 0x106
    /**
     * These hold the target conversation as strings so the login callback can rebuild the chatInfo
     * extra; type is later compared with CHAT_C2C ("1") and CHAT_GROUP ("2").
     */
    private var id = ""
    private var chatName = ""
    private var type = ""
    override fun onInit(bundle: Bundle?) {
        // The runtime permission prompt is made only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPermission()
        }
        // A missing chatInfo extra leaves all three fields as empty strings.
        val chatInfo = intent.getSerializableExtra("chatInfo") as ChatInfo?
        id = chatInfo?.id ?: ""
        chatName = chatInfo?.chatName ?: ""
        type = chatInfo?.type?.toString() ?: ""
        chat(this.intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        chat(intent!!)
    }

    private fun chat(intent: Intent) {
        val bundle = intent.extras
        LogUtils.i(TAG, "bundle: $bundle intent: $intent")
        // An intent with no extras has no conversation to open, so the user is sent to
        // LoginActivity and this screen closes.
        if (bundle == null) {
            startLoginActivity(null)
            return
        }
        // 通过获取离线推送消息来进入聊天界面
        val bean = OfflineMessageDispatcher.parseOfflineMessage(intent)
        // A parsed push message takes priority over the extras: its sender and chat type replace
        // the fields and the chatInfo extra, while chatName keeps its earlier value.
        if (bean != null) {
            mChatInfo = ChatInfo()
            mChatInfo.type = bean.chatType
            mChatInfo.id = bean.sender
            id = bean.sender
            type = bean.chatType.toString()
            // 设置当前的聊天会话为离线推送消息的发送方
            bundle.putSerializable("chatInfo", mChatInfo)
            LogUtils.i(TAG, "offline mChatInfo: $mChatInfo")
        }
        val v2TIMManager = V2TIMManager.getInstance()
        // When already logged in, the fragment receives the whole bundle as its arguments,
        // including any chatInfo replaced above; commitAllowingStateLoss lets the swap happen even
        // after state has been saved.
        if (v2TIMManager.loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            mChatFragment = ChatFragment()
            mChatFragment.arguments = bundle
            supportFragmentManager.beginTransaction().replace(R.id.empty_view, mChatFragment)
                .commitAllowingStateLoss()
        } else {
            // Otherwise it logs in using the value stored under USER_TOKEN as the user id, along
            // with a signature generated from that id.
            val userId = KVSpUtils.decodeString(ConstantHttp.USER_TOKEN)
            val userSig: String = GenerateTestUserSig.genTestUserSig(userId)
            TUIKit.login(userId, userSig, object : IUIKitCallBack {
                // On success the activity is started again with a chatInfo built from the saved
                // fields, so chat() runs once more with the SDK logged in.
                override fun onSuccess(data: Any?) {
                    // 登录成功后再进入聊天窗口
                    gotoChatActivity(mContext, id, chatName, type)
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {
                    // The error toast is posted to the UI thread.
                    runOnUiThread {
                        ToastUtil.toastLongMessage(
                            getString(R.string.failed_login_tip) + ", errCode = " + errCode + ", errInfo = " + errMsg
                        )
                    }
                }
            })
        }
    }

    private fun startLoginActivity(bundle: Bundle?) {
        val intent = Intent(this, LoginActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
        // Finishing removes this chat screen from the back stack.
        this.finish()
    }

    override fun bindPresenter(): BasePresenter {
        return BasePresenter(null, this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.chat_activity
    }

    /**
     * 获取应用需要的权限
     */
    private fun getPermission() {
        // Only permissions not yet granted are collected, so one request covers all of them;
        // nothing is requested when all three are already held.
        val permissions: MutableList<String> = ArrayList()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) permissions.add(Manifest.permission.CAMERA)
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) permissions.add(Manifest.permission.RECORD_AUDIO)
        if (!permissions.isEmpty()) {   //有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), REQUEST_PHONE_PERMISSIONS)
        }
    }

    companion object {
        const val CHAT_C2C = "1"
        const val CHAT_GROUP = "2"
        /**
         * Any type other than "1" or "2" leaves chatInfo.type unset, while "2" yields V2TIM_GROUP.
         * No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
         */
        fun gotoChatActivity(context: Context, id: String, chatName: String, type:String) {
            val chatInfo = ChatInfo()
            if (type == CHAT_C2C) {
                chatInfo.type = V2TIMConversation.V2TIM_C2C
            } else if (type == CHAT_GROUP) {
                chatInfo.type = V2TIMConversation.V2TIM_GROUP
            }
            chatInfo.id = id
            chatInfo.chatName = chatName
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("chatInfo", chatInfo)
            context.startActivity(intent)
        }
    }
}
