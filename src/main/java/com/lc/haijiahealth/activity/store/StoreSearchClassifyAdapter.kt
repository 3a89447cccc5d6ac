/*
 * Binds each shop category to a grid cell that shows only its type name; StoreSearchActivity uses
 * it for the selectable category grid.
 */
package com.lc.haijiahealth.activity.store

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.ShopTypeBean

class StoreSearchClassifyAdapter(list: List<ShopTypeBean.Content.ContentList>) :
    BaseQuickAdapter<ShopTypeBean.Content.ContentList, BaseViewHolder>(R.layout.item_store_search_classify, list) {

    override fun convert(helper: BaseViewHolder?, item: ShopTypeBean.Content.ContentList?) {
        helper!!.getView<TextView>(R.id.tv_store_search_classify).run {
            text = item?.getTypeName()
        }
    }

}
