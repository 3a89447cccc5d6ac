/*
 * Binds search label chips by putting each item's labelName into tv_search_label; a null item
 * passes null text, and no click handling is attached here.
 */
package com.lc.haijiahealth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.SearchLoadBean

class SearchLabelAdapter(list: List<SearchLoadBean.ContentDTO.LabelListDTO>)
    : BaseQuickAdapter<SearchLoadBean.ContentDTO.LabelListDTO, BaseViewHolder>(R.layout.item_search_label, list){

    override fun convert(helper: BaseViewHolder, item: SearchLoadBean.ContentDTO.LabelListDTO?) {
        helper.setText(R.id.tv_search_label, item?.labelName)
    }
}
