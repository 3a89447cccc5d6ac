/*
 * Binds one option tile per HomeOptionBean, setting its name and, when present, its image.
 */
package com.lc.haijiahealth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.HomeOptionBean

class HomeOptionAdapter(list: List<HomeOptionBean>) :
    BaseQuickAdapter<HomeOptionBean, BaseViewHolder>(R.layout.item_home_option, list) {
    override fun convert(helper: BaseViewHolder?, item: HomeOptionBean?) {
        val image = item?.image
        // image holds a drawable resource id and is passed straight to setImageResource.
        if (image != null) {
            helper?.setImageResource(R.id.item_home_option_image, image)
        }
        helper?.setText(R.id.item_home_option_name, item?.name)
    }
}
