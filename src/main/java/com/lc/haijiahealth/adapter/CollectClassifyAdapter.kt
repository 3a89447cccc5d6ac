/*
 * Shows subscription categories as fixed-width cells. Each cell has a remote icon, its type name
 * and a tick that marks it as collected, and the cell width depends on how many categories the
 * adapter holds.
 */
package com.lc.haijiahealth.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.SubscribeTypeBean
import com.lc.haijiahealth.utils.DisplayUtils

/**
 * 收藏分类列表适配器
 */
class CollectClassifyAdapter(list: List<SubscribeTypeBean.ContentDTO.ListDTO>) :
    BaseQuickAdapter<SubscribeTypeBean.ContentDTO.ListDTO, BaseViewHolder>(
        R.layout.item_collect_classify, list
    ) {
    override fun convert(
        helper: BaseViewHolder?,
        item: SubscribeTypeBean.ContentDTO.ListDTO?
    ) {
        //设置图片
        GlideUtils.loadImage(
            mContext,
            ConstantHttp.HTTP_HOST_URL + item?.nImgSrc,
            helper!!.getView(R.id.item_home_option_image)
        )
        // With five or fewer items, the screen width less 15 dp is split into fifths. At density 3
        // on a 1080 px screen, 1080 minus 45 px gives 1035, or 207 px per cell.
        if (data.size <= 5) {
            val layoutParams = helper.itemView.layoutParams
            layoutParams?.width =
                (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(15f)) / 5
            helper.itemView.layoutParams = layoutParams
        } else {
            // With more than five items, each cell takes the screen width over 4.5, so 1080 / 4.5
            // gives 240 px, with full height in LinearLayout params.
            val width = (mContext.resources.displayMetrics.widthPixels /
                    4.5f).toInt()
            val lp = LinearLayout.LayoutParams(
                width, ViewGroup.LayoutParams.MATCH_PARENT
            )
            helper.itemView.layoutParams = lp
        }

        helper.setText(R.id.item_home_option_name, item?.nTypeName)

        val mImgTick = helper.getView<ImageView>(R.id.item_home_option_tick)
        // The tick shows only when isCollection is exactly "1". Otherwise it is set to GONE, so a
        // recycled row does not keep the tick of an earlier item.
        if (item?.isCollection == "1") {
            // 已收藏
            mImgTick.visibility = View.VISIBLE
        } else {
            mImgTick.visibility = View.GONE
        }
    }
}
