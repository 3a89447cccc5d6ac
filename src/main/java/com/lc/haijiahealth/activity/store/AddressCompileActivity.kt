/*
 * Shows a form for adding a new address or editing an existing one, with the mode chosen by the
 * intent extras read in initData. onInit binds the views in initView before initData fills them
 * from a passed AddressManagementBean. Saving validates the fields, then calls
 * AddressCompilePresenter's insertAddress or updateAddress depending on whether an id was loaded.
 * On success the MainView callback posts an EventBus event and closes the screen.
 */
package com.lc.haijiahealth.activity.store

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.AddressManagementBean
import com.lc.haijiahealth.mvp.presenter.AddressCompilePresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.PhoneCheckUtils
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.address.DialogAddress

import kotlinx.android.synthetic.main.activity_address_compile.*

import org.greenrobot.eventbus.EventBus

class AddressCompileActivity : BaseRxActivity<AddressCompilePresenter>(), MainView {

    /**
     * Intent extra keys and values: callers put ADDRESS_COMPILE_COMPILE under
     * ADDRESS_COMPILE_TYPE, together with the bean under ADDRESS_COMPILE_DATA, to open in edit
     * mode; any other type value leaves the form empty.
     */
    companion object {
        const val ADDRESS_COMPILE_TYPE = "ADDRESS_COMPILE_TYPE"
        const val ADDRESS_COMPILE_COMPILE = "ADDRESS_COMPILE_COMPILE"
        const val ADDRESS_COMPILE_ADD = "ADDRESS_COMPILE_ADD"
        const val ADDRESS_COMPILE_DATA = "ADDRESS_COMPILE_DATA"
    }

    //服务地址
    private lateinit var addressTv: TextView
    //门牌号
    private lateinit var houseNumberEt: AppCompatEditText
    //联系人
    private lateinit var contactsEt: AppCompatEditText
    //手机号码
    private lateinit var phoneEt: AppCompatEditText
    //地址默认
    private lateinit var switch: Switch
    //地址ID
    private var id = ""

    override fun getLayoutResource(): Int {
        return R.layout.activity_address_compile
    }

    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.singleClick(800) {
            finish()
        }
        tv_title.text = getString(R.string.address_title)
        // initView must run before initData, because initData writes to the lateinit views that
        // initView assigns; reversing them throws UninitializedPropertyAccessException.
        initView()
        initData()
    }

    private fun initView() {
        addressTv = findViewById(R.id.tv_address_compile_address)
        houseNumberEt = findViewById(R.id.et_address_compile_house_number)
        contactsEt = findViewById(R.id.et_address_compile_contacts)
        phoneEt = findViewById(R.id.et_address_compile_phone)
        switch = findViewById(R.id.s_address_compile)
        //选择服务地址
        ll_address_compile_service_address.singleClick(800) {
            val address = DialogAddress(this@AddressCompileActivity)
            address.setAddresslistener(object : DialogAddress.AddressListener {
                override fun onAddressListener(province: String, city: String, district: String) {
                    // The three parts are joined with no separator, e.g. "A", "B" and "C" show
                    // "ABC", and this text is what save sends as the address.
                    addressTv.text = province + city + district
                }
            })
            address.show()
        }
        //保存
        tv_address_compile_save.singleClick(800) {
            val address = addressTv.text.toString()
            val houseNumber = houseNumberEt.text.toString()
            val contacts = contactsEt.text.toString()
            val phone = phoneEt.text.toString()
            // The default flag is sent as the string "1" or "0", matching what initData reads back
            // from the bean.
            val isMoRen = if (switch.isChecked) "1" else "0"
            // Only the first failing check shows a toast, and the phone format is checked only
            // after all four fields are non-empty.
            if (TextUtils.isEmpty(address)) {
                //请选择所在地区
                ToastUtils.showShort(getString(R.string.address_service_address_hint))
            } else if (TextUtils.isEmpty(houseNumber)) {
                //请输入门牌号
                ToastUtils.showShort(getString(R.string.address_house_number_hint))
            } else if (TextUtils.isEmpty(contacts)) {
                //请输入联系人
                ToastUtils.showShort(getString(R.string.address_contacts_hint))
            } else if (TextUtils.isEmpty(phone)) {
                //请输入手机号码
                ToastUtils.showShort(getString(R.string.login_phone_number))
            } else {
                if (!PhoneCheckUtils.isMobileNO(phone)) {
                    //请输入正确的手机号码
                    ToastUtils.showShort(getString(R.string.register_phone_check))
                } else {
                    // id is empty unless initData loaded an existing address, so empty means add
                    // (insert) and non-empty means edit (update).
                    if (TextUtils.isEmpty(id)) {
                        mPresenter.insertAddress(address, houseNumber, contacts, phone, isMoRen)
                    } else {
                        mPresenter.updateAddress(id, address, houseNumber, contacts, phone, isMoRen)
                    }
                }
            }
        }
    }

    private fun initData() {
        if (intent.getStringExtra(ADDRESS_COMPILE_TYPE) == ADDRESS_COMPILE_COMPILE) {
            // The cast throws if the extra is missing or is another Parcelable type, so edit mode
            // needs the caller to pass an AddressManagementBean.
            val bean = intent.getParcelableExtra<Parcelable>(ADDRESS_COMPILE_DATA) as AddressManagementBean
            id = bean.id
            //地区
            addressTv.text = bean.citys
            //详细地址
            houseNumberEt.setText(bean.addresss)
            //联系人
            contactsEt.setText(bean.contacts)
            //电话
            phoneEt.setText(bean.phoneNumber)
            //默认
            switch.isChecked = bean.isMoRen != "0"
        }
    }

    override fun bindPresenter(): AddressCompilePresenter {
        return AddressCompilePresenter(this, this)
    }

    /**
     * Failures are ignored, leaving the screen open with no message.
     */
    override fun onFail(msg: String) {
    }

    override fun onSuccess(`object`: Any) {
        // Subscribers on the default EventBus receive this plain String event before this screen
        // closes.
        EventBus.getDefault().post("地址成功")
        finish()
    }
}
