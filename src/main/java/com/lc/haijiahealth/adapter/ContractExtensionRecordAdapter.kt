/*
 * Shows past contract extensions as rows with a formatted time, a start-end range and the package
 * name.
 */
package com.lc.haijiahealth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.ContractExtensionRecordBean

class ContractExtensionRecordAdapter(list: List<ContractExtensionRecordBean>) :
    BaseQuickAdapter<ContractExtensionRecordBean, BaseViewHolder>(
        R.layout.item_contract_extension_record, list
    ) {
    override fun convert(helper: BaseViewHolder?, item: ContractExtensionRecordBean?) {
        helper?.setText(
            R.id.tv_contract_extension_record_time,
            mContext.getString(R.string.contract_extension_record_time, item?.nTime)
        )
        // Start and end are joined with a hyphen before formatting, so sTime "A" and eTime "B"
        // give "A-B". A null side appears as "null".
        helper?.setText(
            R.id.tv_contract_extension_record_date,
            mContext.getString(
                R.string.contract_extension_record_start_end_date,
                "${item?.sTime}-${item?.eTime}"
            )
        )
        helper?.setText(
            R.id.tv_contract_extension_record_title,
            item?.taoCanName
        )

    }
}
