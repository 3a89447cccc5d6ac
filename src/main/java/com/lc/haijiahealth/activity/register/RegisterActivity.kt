/*
 * Registers a new account as either a family member or a company member, chosen by a tab. onInit
 * builds the tabs and wires the buttons, then asks the presenter for the company list, which comes
 * back through onCompaniesSuccess and fills the company popup. Requesting a code stores the
 * identificationCode that arrives in onCodeSuccess. register() later checks the form and sends
 * that code to the presenter together with the member type. After a successful registration the
 * phone number is passed to LoginActivity and this screen finishes.
 */
package com.lc.haijiahealth.activity.register

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.login.LoginActivity
import com.lc.haijiahealth.mvp.bean.CompaniesListBean
import com.lc.haijiahealth.mvp.bean.VerificationCodeBean
import com.lc.haijiahealth.mvp.presenter.RegisterPresenter
import com.lc.haijiahealth.mvp.view.RegisterView
import com.lc.haijiahealth.utils.PasswordCheckUtils
import com.lc.haijiahealth.utils.PhoneCheckUtils
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.popuwindow.BasePopWin
import com.lc.haijiahealth.view.popuwindow.CompanyPopupWindow
import kotlinx.android.synthetic.main.activity_register.*

/**
 * 注册1
 */
class RegisterActivity : BaseRxActivity<RegisterPresenter>(), RegisterView {

    // Tab titles in display order; a tab's index is the value currentTab holds, 0 for family and 1
    // for company.
    private val tabs = arrayOf("家庭会员", "企业会员")
    // Written by the tab listener and read by register() to decide whether a company is required
    // and which argument set is sent.
    private var currentTab = 0

    private var phone = ""
    private var password = ""
    // Keeps its initial value until onCodeSuccess replaces it with the code returned by the
    // presenter.
    private var identificationCode: String = ""

    private var companiesName = ""
    // Set from the popup selection; register() treats an empty value as no company chosen while on
    // the company tab.
    private var companiesID = ""

    override fun getLayoutResource(): Int {
        return R.layout.activity_register
    }

    override fun bindPresenter(): RegisterPresenter {
        return RegisterPresenter(this, this)
    }

    override fun onInit(savedInstanceState: Bundle?) {

        //创建我们的选项卡，并绑定监听器
        for (tab in tabs) {
            tl_register_tabs.addTab(tl_register_tabs.newTab().setText(tab))
        }
        tl_register_tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                LogUtils.i("RegisterActivity", "sujd=======onTabSelected" + tab.position)
                currentTab = tab.position
                // The company selector row is visible only on the company tab; hiding it does not
                // clear companiesName or companiesID.
                if (tab.position == 0) {
                    rl_register_select.visibility = View.GONE
                } else {
                    rl_register_select.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                LogUtils.i("RegisterActivity", "sujd=======onTabUnselected" + tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })

        // The phone number is checked locally first, so an empty or malformed number never reaches
        // the presenter's code request.
        bt_resend.singleClick {
            val phoneNum = et_register_phone_number.text.toString()
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showShort(getString(R.string.login_phone_number))
                return@singleClick
            }
            if (!PhoneCheckUtils.isMobileNO(phoneNum)) {
                ToastUtils.showShort(getString(R.string.register_phone_check))
                return@singleClick
            }
            mPresenter.getVerificationCode(phoneNum, "1")
        }

        // Created before initData() runs at the end of onInit, so the lateinit field is set by the
        // time onCompaniesSuccess calls setData on it.
        companyPopupWindow = CompanyPopupWindow(mContext,
            object : BasePopWin.OnCallbackListener {
                override fun onCallback(type: Int, obj: Any?) {
                    // The callback object is cast to a nullable company entry; for a null entry,
                    // toString() turns both stored fields into the text "null".
                    val content = obj as CompaniesListBean.Content.CompaniesList?
                    et_register_select.setText(content?.srcName)
                    companiesName = content?.srcName.toString()
                    companiesID = content?.id.toString()
                }

            })


        //公司选择下拉列表
        rl_register_select.singleClick {
            companyPopupWindow.showAsDown(et_register_select)
        }

        bt_register.singleClick {
            register()
        }

        tv_phone_login.singleClick {
            //跳转到登录(若已有账号)
            startActivity(
                Intent(
                    mContext,
                    LoginActivity::class.java
                )
            )
        }

        initData()
    }

    private fun initData() {

        mPresenter.getCompaniesList()
    }

    private lateinit var companyPopupWindow: CompanyPopupWindow
    // Reads all four inputs, then runs the checks in a fixed order. The first failing check shows
    // a long toast and returns, so each tap shows at most one message. For example, two matching
    // passwords that fail PasswordCheckUtils pass every earlier check and stop only at the last
    // one.
    fun register() {
        phone = et_register_phone_number.text.toString()
        val verifyCode = et_register_verification_code.text.toString()
        password = et_register_password.text.toString()
        val verifyPassword = et_register_affirm_password.text.toString()

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong(getString(R.string.login_phone_number))
            return
        }
        if (!PhoneCheckUtils.isMobileNO(phone)) {
            ToastUtils.showLong(getString(R.string.register_phone_check))
            return
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showLong(getString(R.string.register_verification_code_hint))
            return
        }
        // A company is demanded only on the company tab.
        if (currentTab == 1 && TextUtils.isEmpty(companiesID)) {
            ToastUtils.showLong(getString(R.string.register_company_hint))
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong(getString(R.string.register_set_password_hint))
            return
        }
        if (TextUtils.isEmpty(verifyPassword)) {
            ToastUtils.showLong(getString(R.string.register_affirm_password_hint))
            return
        }
        if (password != verifyPassword) {
            ToastUtils.showLong(getString(R.string.register_affirm_password_hint1))
            return
        }
        if (!PasswordCheckUtils.isPassword(password)) {
            ToastUtils.showLong(getString(R.string.reset_new_password_format))
            return
        }
        // The family tab sends an empty company name, "0" as the id and "1" as the last argument.
        // The company tab sends the picked name and id with "2".
        if (currentTab == 0) {
            mPresenter.register(phone, password, verifyCode, identificationCode, "", "0", "1")
        } else {
            mPresenter.register(phone, password, verifyCode, identificationCode, companiesName, companiesID, "2")

        }

    }

    // Failures are only logged; the user sees no message here.
    override fun onFail(msg: String) {
        LogUtils.e("---onFail---", msg)
    }

    override fun onRegisterSuccess(msg: String) {
        ToastUtils.showShort(msg)

        val intent = Intent(
            mContext, LoginActivity::class.java
        )
        // phone holds the number read by the latest register() call and is handed to LoginActivity
        // under the "MESSAGE_PHONE" key.
        intent.putExtra("MESSAGE_PHONE", phone)
        startActivity(intent)
        finish()
    }

    override fun onCodeSuccess(content: VerificationCodeBean.Content) {
        LogUtils.i("---onCodeSuccess---", content.identificationCode)
        // Stored for the next register() call; bt_resend.start() runs only after a successful code
        // response.
        identificationCode = content.identificationCode
        ToastUtils.showShort("已发送至手机")
        bt_resend.start()
    }

    override fun onCompaniesSuccess(content: CompaniesListBean.Content) {
        // Passes the fetched company entries to the popup that was created in onInit.
        companyPopupWindow.setData(content.list)
    }
    // Sets a dark status-bar font on the bg_color background and makes the layout fit the system
    // windows.
    override fun initImmersionBar() {
        super.initImmersionBar()
        // 设置共同沉浸式样式
        mImmersionBar.statusBarDarkFont(true).statusBarColor(
            R.color.bg_color
        )
            .fitsSystemWindows(true).init()

    }
}
