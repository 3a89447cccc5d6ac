/*
 * Lists contract-extension products, each with an image, a name, a second name line and a renew
 * button. Tapping the button opens ConfirmOrderActivity in its detail mode to order one unit of
 * that product.
 */
package com.lc.haijiahealth.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.store.ConfirmOrderActivity
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.ContractExtensionBean

class ContractExtensionAdapter(list: List<ContractExtensionBean>) :
    BaseQuickAdapter<ContractExtensionBean, BaseViewHolder>(
        R.layout.item_contract_extension, list
    ) {
    override fun convert(helper: BaseViewHolder?, item: ContractExtensionBean?) {
        GlideUtils.loadImage(mContext, "${ConstantHttp.HTTP_HOST_URL}${item?.imgList}", helper!!.getView(R.id.iv_contract_extension))
        helper.setText(R.id.tv_contract_extension_title, item?.comName)
        helper.setText(R.id.tv_contract_extension_time, item?.viceComName)
        val mTvBtn = helper.getView<TextView>(R.id.tv_contract_extension_btn)
        //续约
        mTvBtn.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(mContext, ConfirmOrderActivity::class.java)
                intent.putExtra("FROM_TYPE", "TYPE_DETAIL")
                //商品id
                intent.putExtra("TYPE_DETAIL_COM_ID", item?.comID)
                //商品规格id
                intent.putExtra("TYPE_DETAIL_NORMS_ID", "0")
                //商品数量
                intent.putExtra("TYPE_DETAIL_COM_NUM", "1")
                mContext.startActivity(intent)
            }
        })
    }
}
