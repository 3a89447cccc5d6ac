/*
 * Hosts the app's four-tab home screen, where a bottom RadioGroup and a ViewPager are kept in step
 * through each other's listeners, and previousPosition and rbid remember the last tab that could
 * be shown. On start it sends a device-specific push token to the IM service, subscribes to
 * EventBus for the unread badge and logs in to TUIKit when a user ID is stored. The conversation
 * tab (page 1) goes through conversation(): with no stored user ID it returns to the previous tab
 * and opens LoginActivity, otherwise it makes sure of an IM login before switching. A CallModel
 * received in onNewIntent is held until the next onResume, which replays it as a signaling invite.
 */
package com.lc.haijiahealth.activity

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.heytap.msp.push.HeytapPushManager
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.lc.haijiahealth.R
import com.lc.haijiahealth.ZSApplication
import com.lc.haijiahealth.activity.login.LoginActivity
import com.lc.haijiahealth.adapter.HomePageFragmentAdapter
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.fragment.ConversationManagerUtils
import com.lc.haijiahealth.fragment.HomeFragment
import com.lc.haijiahealth.fragment.MineFragment
import com.lc.haijiahealth.fragment.SecondFragment
import com.lc.haijiahealth.fragment.ThirdlyFragment
import com.lc.haijiahealth.im.signature.GenerateTestUserSig
import com.lc.haijiahealth.mvp.presenter.BasePresenter
import com.lc.haijiahealth.thirdpush.BrandUtil
import com.lc.haijiahealth.thirdpush.OPPOPushImpl
import com.lc.haijiahealth.thirdpush.OfflineMessageDispatcher
import com.lc.haijiahealth.thirdpush.ThirdPushTokenMgr
import com.lc.haijiahealth.utils.KVSpUtils
import com.lc.haijiahealth.view.MyRadioButton
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSignalingInfo
import com.tencent.liteav.model.CallModel
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePageActivity : BaseRxActivity<BasePresenter>() {
    private val TAG = HomePageActivity::class.java.simpleName
    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 means the first
     * press always shows the toast, because the gap is far above 2000.
     */
    private var exitTime: Long = 0
    /**
     * The tab pages in ViewPager order: 0 home, 1 conversation, 2 store, 3 mine. The same indices
     * are hard-coded in the navigation listeners and in conversation().
     */
    private var fragments: MutableList<Fragment>? = null

    private lateinit var fragmentAdapter: HomePageFragmentAdapter

    /**
     * Last page index that was allowed to show; conversation() returns to it when no user is
     * stored. Because it starts at 0, an early tap on the conversation tab while logged out goes
     * back to home.
     */
    private var previousPosition = 0
    /**
     * Radio button ID paired with previousPosition; it is checked on the RadioGroup so the buttons
     * match the pager.
     */
    private var rbid = 0
    private lateinit var iv_unread_message: ImageView
    /**
     * Call invitation taken from onNewIntent and consumed, then cleared, in the next onResume.
     */
    private var mCallModel: CallModel? = null
    /**
     * Request code used by getPermission and matched in onRequestPermissionsResult.
     */
    val REQUEST_PHONE_PERMISSIONS = 0x106
    private var pics = ArrayList<String>()
    override fun onInit(savedInstanceState: Bundle?) {
        // When another activity sits below this one in the task, it finishes at once and none of
        // the setup below runs.
        if (!isTaskRoot) {
            finish()
        } else {
            // Push token setup runs whether or not a user is stored.
            prepareThirdPushToken()
            iv_unread_message = findViewById(R.id.iv_unread_message)

            // Subscribes onUnreadMessageThread; onDestroy unregisters it.
            EventBus.getDefault().register(this)
            // initFragment must run before initBottomNavigation, which hands the lateinit
            // fragmentAdapter to the ViewPager. Reversing the order would throw when the adapter
            // is read.
            initFragment()
            initBottomNavigation()
            // A stored user ID is treated as the logged-in signal. The IM login is attempted only
            // then, and only if the IM SDK is not already logged in.
            if (!TextUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.USER_ID))) {
                val v2TIMManager = V2TIMManager.getInstance()
                if (v2TIMManager.loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
                    val userid = KVSpUtils.decodeString(ConstantHttp.USER_TOKEN)

                    val userSig = GenerateTestUserSig.genTestUserSig(userid)

                    TUIKit.login(
                        userid,
                        userSig,
                        object : IUIKitCallBack {
                            // After login, an offline push payload in the launching intent is sent
                            // to OfflineMessageDispatcher.redirect and this screen closes. Without
                            // one, the home screen stays.
                            override fun onSuccess(data: Any?) {
                                LogUtils.i("--登录成功--")
                                val offlineMessageBean =
                                    OfflineMessageDispatcher.parseOfflineMessage(intent)
                                if (offlineMessageBean != null) {
                                    OfflineMessageDispatcher.redirect(offlineMessageBean)
                                    finish()
                                }
                            }

                            override fun onError(module: String, code: Int, desc: String) {
                                // The toast is posted through runOnUiThread so it shows on the
                                // main thread whichever thread the callback arrives on.
                                runOnUiThread {
                                    ToastUtil.toastLongMessage(
                                        getString(R.string.failed_login_tip) + ", errCode = " + code + ", errInfo = " + desc
                                    )
                                }
                            }
                        })

                }
            }
        }


    }

    /**
     * First sends any token ThirdPushTokenMgr already holds to IM, then fetches a fresh one. The
     * brand checks are an if/else chain, tried in the order Huawei, vivo, then Heytap support, so
     * at most one branch runs.
     */
    private fun prepareThirdPushToken() {
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
        if (BrandUtil.isBrandHuawei()) {
            // The token fetch runs on its own thread instead of the main thread. A non-empty token
            // is stored and sent again to IM, while an ApiException is only logged.
            object : Thread() {
                override fun run() {
                    try {
                        val appId = AGConnectServicesConfig.fromContext(this@HomePageActivity)
                            .getString("client/app_id")
                        val token =
                            HmsInstanceId.getInstance(this@HomePageActivity).getToken(appId, "HCM")
                        LogUtils.i(TAG, "huawei get token:$token")
                        if (!TextUtils.isEmpty(token)) {
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(token)
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
                        }
                    } catch (e: ApiException) {
                        LogUtils.e(TAG, "huawei get token failed, $e")
                    }
                }
            }.start()
        } else if (BrandUtil.isBrandVivo()) {
            LogUtils.i(
                TAG,
                "vivo support push: " + PushClient.getInstance(
                    applicationContext
                ).isSupport
            )
            // turnOnPush reports through a callback. Only state 0 counts as success; then regId is
            // read and registered the same way as the Huawei token.
            PushClient.getInstance(applicationContext).turnOnPush(object : IPushActionListener {
                override fun onStateChanged(state: Int) {
                    // 开关状态已改变，0代表成功
                    if (state == 0) {
                        val token = PushClient.getInstance(applicationContext).regId
                        LogUtils.i(TAG, "vivopush open vivo push success regId = $token")
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(token)
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
                    } else {
                        LogUtils.i(TAG, "vivopush open vivo push fail state = $state")
                    }
                }
            })
        } else if (HeytapPushManager.isSupportPush()) {
            // The Heytap result is handled by OPPOPushImpl as the register callback. Its
            // notification channel is created before registering so there is a channel for
            // incoming pushes.
            var callback = OPPOPushImpl()
            //创建notification channel
            callback.createNotificationChannel(this)
            HeytapPushManager.register(this, "", "", callback)
        }
    }

    /**
     * Runs conversation() so a re-delivered intent lands on the conversation tab, or on the login
     * screen if no user is stored. Any "chatInfo" extra is kept for onResume.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.i("--onNewIntent--")
        conversation()
        val chatInfo = intent?.getSerializableExtra("chatInfo")
        if (chatInfo != null) {
            mCallModel = chatInfo as CallModel
        }
    }

    override fun onResume() {
        LogUtils.i(TAG, "onResume")
        super.onResume()
        // The badge is hidden on every resume and shows again only when a
        // REFRESH_UNREAD_MESSAGE_DATA event arrives.
        iv_unread_message.visibility = View.GONE
        if (!TextUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.USER_ID))) {
            ConversationManagerUtils.getConversationListener(mContext)
        }
        if (mCallModel != null) {
            // Any call on the shared TRTCAVCallImpl is stopped first. The stored CallModel's
            // fields are then copied into a V2TIMSignalingInfo and passed to processInvite.
            val info = TRTCAVCallImpl.sharedInstance(ZSApplication.instance()) as TRTCAVCallImpl
            info.stopCall()

            val model = mCallModel!!

            val invitationInfo = V2TIMSignalingInfo()
            invitationInfo.inviteID = model.callId
            invitationInfo.inviteeList = model.invitedList
            invitationInfo.groupID = model.groupId
            invitationInfo.inviter = model.sender
            invitationInfo.data = model.data

            (TRTCAVCallImpl.sharedInstance(ZSApplication.instance()) as TRTCAVCallImpl).processInvite(
                invitationInfo.inviteID,
                invitationInfo.inviter,
                invitationInfo.groupID,
                invitationInfo.inviteeList, invitationInfo.data
            )

            // Cleared so the invite is replayed once and not on every later resume.
            mCallModel = null
        }
    }


    companion object {
        /**
         * Event string that shows the badge; any other String event hides it.
         */
        const val REFRESH_UNREAD_MESSAGE_DATA = "未读消息"
    }


    /**
     * EventBus calls this on the main thread for every posted String, so all String events reach
     * it, not only badge events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadMessageThread(event: String) {
        if (event == REFRESH_UNREAD_MESSAGE_DATA) {
            iv_unread_message.visibility = View.VISIBLE
        } else {
            iv_unread_message.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_home_page
    }

    override fun bindPresenter(): BasePresenter? {
        return BasePresenter(null, this)
    }

    private fun initFragment() {
        // An existing list is cleared rather than replaced; the add order below fixes the page
        // indices used everywhere else.
        if (fragments != null) {
            fragments!!.clear()
        } else {
            fragments = ArrayList()
        }

        fragments!!.add(HomeFragment())
        fragments!!.add(SecondFragment())
        fragments!!.add(ThirdlyFragment())
        fragments!!.add(MineFragment())
        fragmentAdapter = HomePageFragmentAdapter(supportFragmentManager, fragments)
    }

    /**
     * The checked-change listener is attached before check(rb_home), so that first check runs the
     * home branch: page 0 and a transparent status bar.
     */
    private fun initBottomNavigation() {
        findViewById<RadioGroup>(R.id.navigation)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_home -> {
                        findViewById<ViewPager>(R.id.vp_page).currentItem = 0
                        ConversationManagerUtils.getConversationListener(mContext)
                        mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.transparent)
                            .fitsSystemWindows(false).init()
                    }
                    // This button does not set the page itself. conversation() decides whether to
                    // switch to page 1 or go back to the previous tab.
                    R.id.rb_conversation -> {
                        conversation()
                        ConversationManagerUtils.getConversationListener(mContext)
                    }
                    R.id.rb_store -> {
                        findViewById<ViewPager>(R.id.vp_page).currentItem = 2
                        ConversationManagerUtils.getConversationListener(mContext)
                        mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.transparent)
                            .fitsSystemWindows(false).init()
                    }
                    R.id.rb_mine -> {
                        findViewById<ViewPager>(R.id.vp_page).currentItem = 3
                        ConversationManagerUtils.getConversationListener(mContext)
                        // Only mine and conversation use dark status-bar text with
                        // fitsSystemWindows; home and store use a transparent bar.
                        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true)
                            .statusBarColor(R.color.mine_bar)
                            .init()
                    }
                    else -> {
                    }
                }
            }
        findViewById<RadioGroup>(R.id.navigation).check(R.id.rb_home)
        findViewById<ViewPager>(R.id.vp_page).adapter = fragmentAdapter
        // With four pages and a limit of 4, every page is kept alive. The fallback 4 applies only
        // if fragments is null.
        findViewById<ViewPager>(R.id.vp_page).offscreenPageLimit = fragments?.size?:4
        findViewById<ViewPager>(R.id.vp_page)
            .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Swipes are mirrored back onto the RadioGroup, whose listener sets the page
                // again. The loop ends because RadioGroup.check on the already checked ID does
                // nothing. For page 1, conversation() sets rbid itself. Example: swiping from 2 to
                // 1 while logged out makes rbid rb_store and sends the pager back to page 2. When
                // IM login is still pending, rbid keeps the previous tab until showConversationTab
                // runs.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {
                            previousPosition = 0
                            rbid = R.id.rb_home
                        }
                        1 -> {
                            conversation()
                        }
                        2 -> {
                            previousPosition = 2
                            rbid = R.id.rb_store
                        }
                        3 -> {
                            previousPosition = 3
                            rbid = R.id.rb_mine
                        }
                    }
                    findViewById<RadioGroup>(R.id.navigation).check(rbid)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

    }


    /**
     * Logged-out example: with previousPosition 3, rbid becomes rb_mine, the pager returns to page
     * 3 and LoginActivity opens with the HOME_BAT extra.
     */
    private fun conversation() {
        if (TextUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.USER_ID))) {
            // Not logged in: go back to the previous tab and open the login screen
            if (previousPosition == 0) {
                rbid = R.id.rb_home
            } else if (previousPosition == 2) {
                rbid = R.id.rb_store
            } else if (previousPosition == 3) {
                rbid = R.id.rb_mine
            }
            findViewById<RadioGroup>(R.id.navigation).check(rbid)
            findViewById<ViewPager>(R.id.vp_page).currentItem = previousPosition
            // setSmallIcon on the conversation button is deferred 100 ms on the main looper, after
            // the check and page change above.
            val handler = Handler()
            handler.postDelayed({
                findViewById<MyRadioButton>(R.id.rb_conversation).setSmallIcon()
            }, 100)
            val intent = Intent(mContext, LoginActivity::class.java)
            intent.putExtra("HOME_BAT", "HOME_BAT")
            startActivity(intent)
        } else {
            val v2TIMManager = V2TIMManager.getInstance()
            if (v2TIMManager.loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
                val userid = KVSpUtils.decodeString(ConstantHttp.USER_TOKEN)

                val userSig = GenerateTestUserSig.genTestUserSig(userid)

                // The tab switches only in onSuccess. On error the user stays on the previous tab
                // and sees a toast with the code and description.
                TUIKit.login(
                    userid,
                    userSig,
                    object : IUIKitCallBack {
                        override fun onSuccess(data: Any?) {
                            showConversationTab()

                        }

                        override fun onError(module: String, code: Int, desc: String) {
                            runOnUiThread {
                                ToastUtil.toastLongMessage(
                                    getString(R.string.failed_login_tip) + ", errCode = " + code + ", errInfo = " + desc
                                )
                            }
                        }
                    })
            } else {
                showConversationTab()
            }
        }
    }

    /**
     * Setting previousPosition and rbid to the conversation tab before checking the button and
     * page keeps onPageSelected and the navigation listener agreeing on page 1.
     */
    fun showConversationTab() {
        previousPosition = 1
        rbid = R.id.rb_conversation
        findViewById<RadioGroup>(R.id.navigation).check(rbid)
        findViewById<ViewPager>(R.id.vp_page).currentItem = 1
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true)
            .statusBarColor(R.color.conversation_bar).init()
    }


    /**
     * The default style matches the home tab, which is the first tab checked.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.transparent)
            .fitsSystemWindows(false).init()
    }

    override fun onBackPressed() {
        // Double press within 2000 ms exits. Example: a press at t=10000 shows the toast and sets
        // exitTime=10000. A press at 11500 (gap 1500) goes to the launcher and ends the process. A
        // press at 12500 instead would show the toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            exitTime = System.currentTimeMillis()
        } else {
            if (Build.VERSION.SDK_INT > 7) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                // NEW_TASK is set because the home intent is started to leave the app's own task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                System.exit(0)
            } else {
                (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                    .restartPackage(packageName)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    private fun getPermission() {
        // Only permissions not yet granted are collected, from storage, camera and audio. When all
        // three are granted, no request is made.
        val permissionList = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.CAMERA)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.RECORD_AUDIO)
        }

        if (!permissionList.isEmpty()) {
            val permissions = permissionList.toTypedArray()
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PHONE_PERMISSIONS)
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only results for REQUEST_PHONE_PERMISSIONS reach this branch; any other request code
            // falls through to the empty else.
            REQUEST_PHONE_PERMISSIONS -> {
                val len = grantResults.size
            }
            else -> {}
        }
    }


}
