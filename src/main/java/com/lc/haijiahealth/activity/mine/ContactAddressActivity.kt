/*
 * Edits a two-part contact address: a region picked from a dialog and a free-text detail.
 * gotoContactAddressActivity starts the page for a result and passes a title, the current value
 * and a type key. onInit splits the value into the two fields. Save joins them with one space and
 * passes the type and joined text to MyProfilePresenter.updateMyData. onSuccess then closes the
 * page.
 */
package com.lc.haijiahealth.activity.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.login.ClickableEditText
import com.lc.haijiahealth.mvp.presenter.MyProfilePresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.address.DialogAddress

class ContactAddressActivity : BaseRxActivity<MyProfilePresenter>(), MainView {
    private lateinit var editText: AppCompatEditText
    private lateinit var cityTv: ClickableEditText

    override fun onInit(savedInstanceState: Bundle?) {
        val title = intent.getStringExtra(ADDRESS_TITLE)
        val value = intent.getStringExtra(ADDRESS_VALUE)
        val type = intent.getStringExtra(ADDRESS_TYPE)
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) { finish() }
        cityTv = findViewById<ClickableEditText>(R.id.et_contact_address_city)
        editText = findViewById(R.id.et_contact_address_detail)
        // Returning true for every editor action marks it as handled, so the keyboard's action key
        // does not run its default behaviour in the detail field.
        editText.setOnEditorActionListener { _, _, _ -> true }
        findViewById<TextView>(R.id.tv_contact_address_save).singleClick(800) {
            // The joined string is built before the check, so region "A" with an empty detail
            // gives "A " with a trailing space. Only the region is required.
            val address = cityTv.text.toString() + " " + editText.text.toString()
            if (TextUtils.isEmpty(cityTv.text.toString())) {
                ToastUtils.showShort("请选择地址")
            } else {
                mPresenter.updateMyData(type!!, address)
            }
        }

        val linearLayout = findViewById<LinearLayout>(R.id.ll_contact_address)
        linearLayout.singleClick(800) {
            var dialog = DialogAddress(this@ContactAddressActivity)
            // Picking in the dialog replaces only the region text. The detail field keeps whatever
            // it held.
            dialog.setAddresslistener { province, city, area ->
                cityTv.setText("$province$city$area")
            }
            dialog.show()
        }
        findViewById<TextView>(R.id.tv_title).text = title
        // ADDRESS_VALUE must be non-null, or split!! throws. The region ends at the first space;
        // the rest, spaces included, is the detail.
        val split = value?.split(" ", limit = 2)
        // For example, "X Y Z" splits into ["X", "Y Z"], giving region "X" and detail "Y Z". An
        // empty value gives [""], so the region is "" and there is no detail.
        val address = if (split?.get(0).isNullOrEmpty()) "" else split?.get(0)
        cityTv.setText(address)
        // A value with no space gives one part, and the detail field then keeps its layout
        // default.
        if (split!!.size > 1) {
            val value2 = if (split[1].isNullOrEmpty()) "" else split[1]
            editText.setText(value2)
        }
    }

    override fun bindPresenter(): MyProfilePresenter {
        return MyProfilePresenter(this, this)
    }

    override fun onSuccess(obj: Any) {
        // Any success result closes the page, but only a String result is also shown as a toast.
        if (obj is String) ToastUtils.showShort(obj)
        finish()
    }


    /**
     * On failure the page stays open and shows nothing.
     */
    override fun onFail(msg: String) {
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_contact_address
    }

    companion object {
        /**
         * context must be an Activity, because it is cast in order to start for a result with
         * MyProfileActivity.REQUEST_INFO_CHANGE.
         */
        fun gotoContactAddressActivity(
            context: Context,
            title: String,
            value: String,
            type: String
        ) {
            val intent = Intent(context, ContactAddressActivity::class.java)
            intent.putExtra(ADDRESS_TITLE, title)
            intent.putExtra(ADDRESS_VALUE, value)
            intent.putExtra(ADDRESS_TYPE, type)
            (context as Activity).startActivityForResult(intent, MyProfileActivity.REQUEST_INFO_CHANGE)
        }

        /**
         * These keys are shared between gotoContactAddressActivity, which writes the extras, and
         * onInit, which reads them.
         */
        const val ADDRESS_TITLE = "ADDRESS_TITLE"
        const val ADDRESS_VALUE = "ADDRESS_VALUE"
        const val ADDRESS_TYPE = "ADDRESS_TYPE"
    }
}
