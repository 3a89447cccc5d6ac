/*
 * Binds health-store product rows: an image from the host URL joined with imgList, the main and
 * secondary names, and a price string.
 */
package com.lc.haijiahealth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.StoreHealthBean

class StoreListAdapter(list: List<StoreHealthBean.Content.ContentList>)
    : BaseQuickAdapter<StoreHealthBean.Content.ContentList, BaseViewHolder>(R.layout.item_store_health, list){
    override fun convert(helper: BaseViewHolder, item: StoreHealthBean.Content.ContentList?) {
        val url = ConstantHttp.HTTP_HOST_URL + item?.imgList

        GlideUtils.loadImage(mContext, url, helper.getView(R.id.riv_store_health))
        helper.setText(R.id.tv_store_health_title, item?.comName)
        helper.setText(R.id.tv_store_health_content, item?.viceComName)
        // The price is formatted through the store_money_str resource with mPrice as its argument,
        // and a null item passes null.
        helper.setText(R.id.tv_store_health_money, mContext.getString(R.string.store_money_str, item?.mPrice))
    }
}
