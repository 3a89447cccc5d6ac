/*
 * Shows a logistics trail in a dialog, using three row layouts chosen by each bean's itemType: 1
 * for the parcel row, 2 for the signed-for row and 3 for ordinary steps. convert fills the views
 * of the chosen layout. For ordinary steps, it also shows the connecting line below the dot on
 * every row but the last.
 */
package com.lc.haijiahealth.adapter

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.DialogLogisticsBean

class DialogLogisticsAdapter(list: MutableList<DialogLogisticsBean>) :
    BaseMultiItemQuickAdapter<DialogLogisticsBean, BaseViewHolder>(list) {
    init {
        addItemType(
            1,
            R.layout.item_dialog_logistics_shou
        )
        addItemType(
            2,
            R.layout.item_dialog_logistics_qianshou
        )
        addItemType(
            3,
            R.layout.item_dialog_logistics_common
        )
    }

    override fun convert(helper: BaseViewHolder?, item: DialogLogisticsBean?) {
        if (helper == null || item == null) {
            return
        }
        // Any itemType outside 1 to 3 leaves the row unfilled.
        when (item.itemType) {
            1 ->
                //包裹
                helper.setText(
                    R.id.tv_logistics_content, item.contexts
                )
            2 -> {
                //已签收
                helper.setText(R.id.tv_logistics_time, item.time)
                helper.setText(
                    R.id.tv_logistics_content, item.contexts
                )
            }
            3 -> {
                val adapterPosition = helper.adapterPosition
                val itemCount = mData.size
                val bottomView = helper.getView<View>(
                    R.id.line_logistics_bottom
                )
                helper.setText(R.id.tv_logistics_time, item.time)
                helper.setText(
                    R.id.tv_logistics_content, item.contexts
                )
                // With 5 items, only position 4 hides the line. INVISIBLE keeps the line's space,
                // and the else branch shows the line again on a row recycled from the last
                // position.
                if (itemCount - 1 == adapterPosition) {
                    //表示圆点底下不需要连接线,隐藏
                    bottomView.visibility = View.INVISIBLE
                } else {
                    //表示圆点底下需要连接线,显示
                    bottomView.visibility = View.VISIBLE
                }
            }
            else -> {
            }
        }
    }
}
