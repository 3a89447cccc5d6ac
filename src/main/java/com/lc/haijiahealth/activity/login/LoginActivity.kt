/*
 * Signs a user in. onInit wires the login button and the links to the two agreement pages,
 * password reset and registration. The login button checks the account, the password and the
 * agreement checkbox, in that order, before it hands the credentials to LoginPresenter. Results
 * come back through the MainView methods: onFail shows the message, and onSuccess turns the
 * returned txyToken into a signature and uses it to log into TUIKit. The two EventBus events are
 * posted and the page is finished only after that TUIKit login succeeds.
 */
package com.lc.haijiahealth.activity.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.HomePageActivity
import com.lc.haijiahealth.activity.register.RegisterActivity
import com.lc.haijiahealth.activity.reset.ResetPasswordActivity
import com.lc.haijiahealth.im.signature.GenerateTestUserSig
import com.lc.haijiahealth.mvp.presenter.LoginPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

/**
 * 登录
 */
class LoginActivity : BaseRxActivity<LoginPresenter>(), MainView {

    /**
     * HOME_BAT is both the extra key and the value that homeTab is compared with. So the home page
     * opens after login only when the caller put the string "HOME_BAT" under that key.
     */
    companion object {
        // 上个页面传参
        const val HOME_BAT = "HOME_BAT"

        // 电话号码
        const val MESSAGE_PHONE = "MESSAGE_PHONE"

        // 用户协议跳转
        // 跳转
        const val REQUEST_CODE_PROTOCOL = 0x1f5
        // 返回
        const val RESULT_CODE_PROTOCOL = 0x1f6
    }

    // 上个页面标识
    private var homeTab = ""

    // 用户账户
    private lateinit var userAccount: String

    /**
     * 获取布局文件
     */
    override fun getLayoutResource(): Int {
        return R.layout.activity_login
    }

    /**
     * 初始化沉浸栏
     */
    override fun initImmersionBar() {
        /// 父类初始化
        super.initImmersionBar()
        /// 状态栏深色字体
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.bg_color).fitsSystemWindows(true).init()
    }

    /**
     * 绑定Presenter
     */
    override fun bindPresenter(): LoginPresenter {
        // The activity is passed for both arguments. It implements MainView, whose onSuccess and
        // onFail are defined below.
        return LoginPresenter(this, this)
    }

    /**
     * 初始化数据
     */
    override fun onInit(savedInstanceState: Bundle?) {
        /// 上个页面传参
        homeTab = intent?.getStringExtra(HOME_BAT).toString()

        /// 登录
        val bt = findViewById<TextView>(R.id.bt_login)
        // The checks run in order and stop at the first failure. An empty account shows the
        // account hint even if the password is also empty. Login is requested only when both
        // fields are filled and the checkbox is ticked.
        bt.singleClick(800) {
            /// 用户账号
            userAccount = findViewById<AppCompatEditText>(R.id.et_login_phone_number).text.toString()
            /// 密码
            val userPwd = findViewById<PasswordEditText>(R.id.et_login_password).text.toString()

            /// 判断账号密码完整性
            if (TextUtils.isEmpty(userAccount)) {
                /// 提示账号为空
                ToastUtils.showShort(getString(R.string.login_phone_number))
            } else {
                // userAccount is assigned only inside this handler, on each tap, before it is
                // checked.
                if (TextUtils.isEmpty(userPwd)) {
                    /// 提示密码为空
                    ToastUtils.showShort(getString(R.string.login_password))
                } else {
                    /// 协议同意
                    val pr = findViewById<CheckBox>(R.id.cb_login_protocol)
                    /// 判断是否同意
                    if (!pr.isChecked) {
                        /// 提示阅读并同意协议
                        ToastUtils.showShort(getString(R.string.login_protocol_hint))
                    } else {
                        /// 登录请求
                        mPresenter.login(userAccount, userPwd)
                    }
                }
            }
        }

        /// 用户协议
        val pro1 = findViewById<TextView>(R.id.tv_login_protocol1)
        // Both agreement links pass a title and a relative path to
        // ProtocolActivity.gotoProtocolActivity. Neither link changes the checkbox here.
        pro1.singleClick(800) {
            /// 跳转
            ProtocolActivity.gotoProtocolActivity(mContext, "用户协议说明", "/Show/Agr?ID=14")
        }

        /// 隐私协议
        val pro2 = findViewById<TextView>(R.id.tv_login_protocol2)
        pro2.singleClick(800) {
            /// 跳转
            ProtocolActivity.gotoProtocolActivity(mContext, "隐私条款", "/Show/Agr?ID=19")
        }

        /// 忘记密码
        val forget = findViewById<AppCompatTextView>(R.id.tv_login_forget_password)
        // The reset and register pages are started through mContext without finishing this page.
        forget.singleClick(800) {
            /// 重置密码页面
            mContext.startActivity(Intent(mContext, ResetPasswordActivity::class.java))
        }

        /// 注册账号
        val register = findViewById<AppCompatTextView>(R.id.tv_login_register_account)
        register.singleClick(800) {
            /// 注册账号
            mContext.startActivity(Intent(mContext, RegisterActivity::class.java))
        }
    }

    /**
     * 页面执行之后的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        /// 父类执行
        super.onActivityResult(requestCode, resultCode, data)

        /// 请求码, 返回码相同
        if (requestCode == REQUEST_CODE_PROTOCOL && resultCode == RESULT_CODE_PROTOCOL) {
            /// 同意协议
            findViewById<CheckBox>(R.id.cb_login_protocol).isChecked = true
        }
    }

    /**
     * 当活动正在运行时调用。
     */
    override fun onNewIntent(intent: Intent?) {
        // If MESSAGE_PHONE is missing, s is null. The phone field is set either way, and the
        // password field and checkbox keep their state.
        super.onNewIntent(intent)
        /// 获取传递的参数
        val s = intent?.getStringExtra(MESSAGE_PHONE)
        /// 填入手机号输入框
        findViewById<AppCompatEditText>(R.id.et_login_phone_number).setText(s)
    }

    /**
     * API返回失败
     */
    override fun onFail(msg: String) {
        /// 显示失败信息
        ToastUtils.showShort(msg)
    }

    /**
     * API返回成功
     */
    override fun onSuccess(data: Any) {
        /// 获取签名
        val userSig: String = GenerateTestUserSig.genTestUserSig((data as UserInfoBean.Content).txyToken)
        /// IMSDK登录
        TUIKit.login(data.txyToken, userSig, object : IUIKitCallBack {
            // homeTab came from getStringExtra(HOME_BAT).toString(), so a missing extra becomes
            // the text "null". That fails this test, and the page just closes without opening the
            // home page. startActivity runs before finish, and both events are posted before the
            // page closes.
            override fun onSuccess(data: Any?) {
                /// 如果是首页直接登录, 进入首页
                if (homeTab == HOME_BAT) {
                    /// 跳转首页
                    mContext.startActivity(Intent(mContext, HomePageActivity::class.java))
                }
                /// 刷新数据
                EventBus.getDefault().post("登录成功")
                /// 刷新健康知识头部标识
                EventBus.getDefault().post("刷新健康知识")

                /// 消掉当前页面
                finish()
            }

            // The toast is shown through runOnUiThread, so it appears on the main thread whichever
            // thread delivers this callback. The page stays open so the user can try again.
            override fun onError(module: String, errCode: Int, errMsg: String) {
                /// 登录失败
                runOnUiThread {
                    // Example: errCode 1 with errMsg "x" appends ", errCode = 1, errInfo = x" to
                    // the failed_login_tip text.
                    ToastUtil.toastLongMessage(getString(R.string.failed_login_tip) + ", errCode = " + errCode + ", errInfo = " + errMsg)
                }
            }
        })
    }
}
