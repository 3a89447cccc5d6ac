/*
 * Lets a user reset a forgotten password by phone. The resend button asks RegisterPresenter for a
 * verification code, and the confirm button validates the phone, code and new password before
 * asking the presenter to set the password. The presenter answers through the RegisterView
 * callbacks. onCodeSuccess stores the code ID that reset later sends, and onRegisterSuccess opens
 * LoginActivity with the phone that reset stored.
 */
package com.lc.haijiahealth.activity.reset

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.login.LoginActivity
import com.lc.haijiahealth.mvp.bean.CompaniesListBean
import com.lc.haijiahealth.mvp.bean.VerificationCodeBean
import com.lc.haijiahealth.mvp.presenter.RegisterPresenter
import com.lc.haijiahealth.mvp.view.RegisterView
import com.lc.haijiahealth.utils.PasswordCheckUtils
import com.lc.haijiahealth.utils.PhoneCheckUtils
import com.lc.haijiahealth.utils.singleClick

import kotlinx.android.synthetic.main.activity_reset_password.*

class ResetPasswordActivity : BaseRxActivity<RegisterPresenter>(), RegisterView {

    //验证码ID
    private var identificationCode: String = ""
    //手机号码
    private var phone = ""

    override fun getLayoutResource(): Int {
        return R.layout.activity_reset_password
    }

    override fun onCompaniesSuccess(content: CompaniesListBean.Content) {
    }

    override fun onInit(savedInstanceState: Bundle?) {
        //重新发送
        bt_reset_resend.singleClick(800) {
            //手机号码
            val phone = et_reset_phone_number.text.toString()
            // This local phone shadows the field, so requesting a code never changes the phone
            // later passed to LoginActivity; only reset() sets the field.
            if (TextUtils.isEmpty(phone)) {
                //请输入手机号码
                ToastUtils.showLong(getString(R.string.login_phone_number))
            } else {
                //判断手机号码是否正确
                if (!PhoneCheckUtils.isMobileNO(phone)) {
                    //手机号码格式不正确
                    ToastUtils.showLong(getString(R.string.register_phone_check))
                } else {
                    mPresenter.getVerificationCode(phone, "3")
                }
            }
        }
        //确认
        bt_reset_affirm.singleClick(800) {
            reset()
        }
    }

    //忘记密码
    fun reset() {
        //手机号码、验证码和密码
        phone = et_reset_phone_number.text.toString()
        val verification = et_reset_verification_code.text.toString()
        val password = et_reset_password.text.toString()
        // Checks run in a fixed order and only the first failure is shown, e.g. an empty code
        // together with an empty password shows only the code prompt.
        if (TextUtils.isEmpty(phone)) {
            //请输入手机号码
            ToastUtils.showLong(getString(R.string.login_phone_number))
        } else if (!PhoneCheckUtils.isMobileNO(phone)) {
            //手机号码格式不正确
            ToastUtils.showLong(getString(R.string.register_phone_check))
        } else if (TextUtils.isEmpty(verification)) {
            //请输入验证码
            ToastUtils.showLong(getString(R.string.register_verification_code_hint))
        } else if (TextUtils.isEmpty(password)) {
            //请输入新密码
            ToastUtils.showLong(getString(R.string.reset_new_password))
        } else if (!PasswordCheckUtils.isPassword(password)) {
            //密码格式不正确
            ToastUtils.showLong(getString(R.string.reset_new_password_format))
        } else {
            // identificationCode holds whatever the last onCodeSuccess stored; if no code was
            // requested on this screen it still has its initial value.
            mPresenter.setUpPassWord(phone, password, verification, identificationCode)
        }
    }

    override fun bindPresenter(): RegisterPresenter {
        return RegisterPresenter(this, this)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.bg_color).fitsSystemWindows(true).init()
    }

    override fun onFail(msg: String) {
        // Failures from either request are only logged, so the user sees no message and the form
        // stays as filled.
        LogUtils.e("---onFail---", msg)
    }

    override fun onRegisterSuccess(msg: String) {
        //修改成功
        ToastUtils.showShort(msg)
        // Uses the phone field as last set by reset(), readable by the login screen under the
        // MESSAGE_PHONE key; finish() then takes this screen off the back stack.
        val intent = Intent(mContext, LoginActivity::class.java)
        intent.putExtra("MESSAGE_PHONE", phone)
        startActivity(intent)
        finish()
    }

    override fun onCodeSuccess(content: VerificationCodeBean.Content) {
        LogUtils.e("---onCodeSuccess---", content.identificationCode)
        // Stored so the next reset() call sends it alongside the typed code.
        identificationCode = content.identificationCode
        ToastUtils.showShort("已发送至手机")
        bt_reset_resend.start()
    }
}
