/*
 * Binds each saved address to a row and wires its clicks. The row shows contacts, phone number and
 * city, plus a status label and a checked box when the address is the default. Tapping the row
 * body returns the bean to the calling screen as a result and closes the list. The edit icon opens
 * AddressCompileActivity in edit mode with the bean. Checkbox and delete clicks are handed to the
 * hosting activity's child-click listener.
 */
package com.lc.haijiahealth.activity.store

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.AddressManagementBean
import com.lc.haijiahealth.utils.singleClick

class AddressManagementAdapter(list: List<AddressManagementBean>) :
    BaseQuickAdapter<AddressManagementBean, BaseViewHolder>(
        R.layout.item_address_management, list
    ) {

    override fun convert(helper: BaseViewHolder?, bean: AddressManagementBean?) {

        val tvStatus = helper?.getView<TextView>(R.id.tv_address_management_status)
        val ivCompile = helper?.getView<ImageView>(R.id.iv_address_management_compile)
        val cbDefaultAddress = helper?.getView<CheckBox>(R.id.cb_address_management_default_address)


        helper?.setText(R.id.tv_address_management_name, bean?.contacts)
        helper?.setText(R.id.tv_address_management_phone, bean?.phoneNumber)
        helper?.setText(R.id.tv_address_management_address, bean?.city)


        // String?.equals gives false for null, so a null bean or flag falls through to the
        // non-default branch.
        if (bean?.isMoRen.equals("1")) {
            tvStatus?.visibility = View.VISIBLE
            cbDefaultAddress?.isChecked = true
        } else {
            tvStatus?.visibility = View.GONE
            cbDefaultAddress?.isChecked = false
        }


        helper?.getView<ConstraintLayout>(R.id.cl_address_management_content)?.singleClick {
            val data = Intent()
            data.putExtra("ADDRESS_COMPILE_RESULT_DATA", bean)
            (mContext as Activity).setResult(ConfirmOrderActivity.ADDRESS_COMPILE_RESULT_CODE, data)
            (mContext as Activity).finish()
        }

        // Without these registrations, the activity's setOnItemChildClickListener would never fire
        // for the checkbox or the delete text.
        helper?.addOnClickListener(R.id.cb_address_management_default_address)
        helper?.addOnClickListener(R.id.tv_address_management_delete)

        ivCompile?.singleClick {
            mContext.startActivity(
                Intent(mContext, AddressCompileActivity::class.java)
                    .putExtra("ADDRESS_COMPILE_TYPE", "ADDRESS_COMPILE_COMPILE")
                    .putExtra("ADDRESS_COMPILE_DATA", bean)
            )
        }
    }

}
