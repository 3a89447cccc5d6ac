/*
 * Binds each chart category to a legend row made of a colour swatch and the category name.
 */
package com.lc.haijiahealth.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.HealthRecordBean

class ChartLegendAdapter(list: List<HealthRecordBean.Content.ZheList>) :
    BaseQuickAdapter<HealthRecordBean.Content.ZheList, BaseViewHolder>(
        R.layout.item_chart_legend, list
    ) {
    override fun convert(helper: BaseViewHolder?, item: HealthRecordBean.Content.ZheList?) {
        val colorView = helper!!.getView<View>(R.id.chart_legend_color)
        // Only a colour string that contains '#', such as "#FF0000", is parsed. A null or any
        // other value paints the swatch with the black colour resource instead.
        if (item?.bodyColoer!=null && item.bodyColoer.contains("#")){
            colorView.setBackgroundColor(Color.parseColor(item.bodyColoer))
        }else{
            colorView.setBackgroundColor(mContext.resources.getColor(R.color.black))
        }
        helper.setText(R.id.tv_chart_legend_name, item?.bodyName)
    }
}
