/*
 * Edits one profile field. A caller passes a title, the current value and a field type, and the
 * screen is opened for a result with MyProfileActivity.REQUEST_INFO_CHANGE. onInit fills the input
 * from the value, sets a length limit from the title and wires the save button. Save checks
 * phone-type titles with PhoneCheckUtils and then sends the type and text to
 * MyProfilePresenter.updateMyData. onSuccess shows any message, posts an EventBus event and closes
 * the screen.
 */
package com.lc.haijiahealth.activity.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.presenter.MyProfilePresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.PhoneCheckUtils
import com.lc.haijiahealth.utils.singleClick

import org.greenrobot.eventbus.EventBus

class InfoChangeActivity : BaseRxActivity<MyProfilePresenter>(), MainView {
    companion object {
        //INFO_CHANGE_TITLE
        const val INFO_CHANGE_TITLE = "INFO_CHANGE_TITLE"

        //INFO_CHANGE_VALUE
        const val INFO_CHANGE_VALUE = "INFO_CHANGE_VALUE"

        //INFO_CHANGE_TYPE
        const val INFO_CHANGE_TYPE = "INFO_CHANGE_TYPE"
        /**
         * The context is cast to Activity for startActivityForResult, so a non-Activity context
         * throws. The type string is the field key later passed to updateMyData.
         */
        fun gotoInfoChangeActivity(
            context: Context, title: String, value:
            String, type: String
        ) {
            val intent = Intent(context, InfoChangeActivity::class.java)
            intent.putExtra(INFO_CHANGE_TITLE, title)
            intent.putExtra(INFO_CHANGE_VALUE, value)
            intent.putExtra(INFO_CHANGE_TYPE, type)
            (context as Activity).startActivityForResult(intent, MyProfileActivity.REQUEST_INFO_CHANGE)

        }
    }
    private lateinit var editText: AppCompatEditText
    override fun onInit(bundle: Bundle?) {
        val title = intent.getStringExtra(INFO_CHANGE_TITLE)
        val infoValue = intent.getStringExtra(INFO_CHANGE_VALUE)
        val infoType = intent.getStringExtra(INFO_CHANGE_TYPE)
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            finish()
        }
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = getString(R.string.common_save)
        editText =findViewById(R.id.et_info_change)
        // The two listed titles are limited to 13 characters and titles containing the phone word
        // to 11; other titles get no limit. title!! throws if the title extra is missing.
        if (title == "姓名"||title == "紧急联系人") {
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
        } else if (title!!.contains("电话",true)) {
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        }
        // Titles containing the phone word must pass isMobileNO before anything is sent; all other
        // fields are sent as typed, even when empty.
        findViewById<TextView>(R.id.tv_right).singleClick(800) {
            LogUtils.i("--type--",infoType)
            LogUtils.i("--title--",title)
            if (title.contains("电话",true)) {
                if (!PhoneCheckUtils.isMobileNO(editText.text.toString())) {
                    ToastUtils.showLong(getString(R.string.register_phone_check))
                } else {
                    mPresenter.updateMyData(infoType!!, editText.text.toString())
                }
            } else {
                mPresenter.updateMyData(infoType!!, editText.text.toString())
            }
        }
        findViewById<TextView>(R.id.tv_title).text = title
        // Prefills the current value, and the hint is built from the title.
        editText.setText(infoValue)
        editText.setHint("请输入${title}")

    }

    override fun bindPresenter(): MyProfilePresenter {
        return MyProfilePresenter(this, this)
    }

    /**
     * A String result is shown as a toast. The event is posted for any EventBus subscribers, then
     * the screen closes.
     */
    override fun onSuccess(obj: Any) {
        if (obj is String)
            ToastUtils.showShort(obj)
        EventBus.getDefault().post("登录成功")
        finish()
    }

    /**
     * Does nothing, so the screen stays open with the typed text for another try.
     */
    override fun onFail(msg: String) {
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_info_change
    }
}
