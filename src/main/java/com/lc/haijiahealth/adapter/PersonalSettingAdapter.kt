/*
 * Binds setting rows with a name and a push switch, and leaves switch taps to the adapter's
 * child-click listener.
 */
package com.lc.haijiahealth.adapter

import android.widget.Switch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.MySetUpBean

class PersonalSettingAdapter(list: List<MySetUpBean.Content.ContentList>)
    : BaseQuickAdapter<MySetUpBean.Content.ContentList, BaseViewHolder>(R.layout.item_personal_setting, list){
    override fun convert(helper: BaseViewHolder, item: MySetUpBean.Content.ContentList?) {
        helper.setText(R.id.tv_personal_setting_name, item?.names)
        val swi = helper.getView<Switch>(R.id.s_personal_setting)
        val position = helper.adapterPosition
        // The switch is on only when isPush equals "1"; a null item, a null isPush or any other
        // value leaves it off.
        swi?.isChecked = item?.isPush.equals("1")

        helper.addOnClickListener(R.id.s_personal_setting)

    }
}
