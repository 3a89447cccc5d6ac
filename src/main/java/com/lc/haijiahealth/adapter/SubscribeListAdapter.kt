/*
 * Fills each row of a list of subscribed health-knowledge items: a cover image, a title and
 * subtitle, a collect icon chosen from a flag, up to four labels, and a tap that opens a web page.
 * The image and page addresses are built by putting ConstantHttp.HTTP_HOST_URL in front of a path
 * from the item. Taps on the collect icon are only registered here, so the adapter's child-click
 * listener, set wherever this adapter is used, decides what they do.
 */
package com.lc.haijiahealth.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.WebViewActivity
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.SubscribeListBean
import com.lc.haijiahealth.utils.singleClick

class SubscribeListAdapter(list: List<SubscribeListBean.ContentDTO.ListDTO>) :
    BaseQuickAdapter<SubscribeListBean.ContentDTO.ListDTO, BaseViewHolder>(
        R.layout.item_home_health_knowledge,
        list
    ) {

    /**
     * Item fields are read with safe calls, but helper is force-unwrapped, so a null holder throws
     * here.
     */
    override fun convert(helper: BaseViewHolder?, item: SubscribeListBean.ContentDTO.ListDTO?) {
        GlideUtils.loadImage(
            mContext,
            ConstantHttp.HTTP_HOST_URL + item?.imgUrl,
            helper!!.getView(R.id.riv_home_health_knowledge)
        )
        helper.setText(R.id.tv_home_health_knowledge_title, item?.nTitle)
        helper.setText(R.id.tv_home_health_knowledge_content, item?.nViceTitle)
        //是否收藏，0未收藏
        var iv_home_collect = helper.getView<ImageView>(R.id.iv_home_collect)
        // Only the exact string "0" shows the not-collected icon; a null item or null flag falls
        // to the else branch and shows the collected icon.
        if (item?.isCollection?.equals("0") == true)
            iv_home_collect.setImageDrawable(mContext.resources.getDrawable(R.mipmap.ic_home_collect_nor))
        else
            iv_home_collect.setImageDrawable(mContext.resources.getDrawable(R.mipmap.ic_home_collect_sel))
        // Rows are recycled, so every branch below sets the visibility of all four label views,
        // and no earlier row's state carries over.
        val ll_home_label = helper.getView<LinearLayout>(R.id.ll_home_label)
        val tv_home_label1 = helper.getView<TextView>(R.id.tv_home_label1)
        val tv_home_label2 = helper.getView<TextView>(R.id.tv_home_label2)
        val tv_home_label3 = helper.getView<TextView>(R.id.tv_home_label3)
        val tv_home_label4 = helper.getView<TextView>(R.id.tv_home_label4)

        val labelList = item?.labelList
        // With no labels the whole strip is GONE, while unused slots are INVISIBLE so they keep
        // their space; for example, 2 labels show slots 1 and 2 and hide slots 3 and 4.
        if (labelList == null || labelList.size == 0) {
            ll_home_label.visibility = View.GONE
        } else if (labelList.size == 1) {
            ll_home_label.visibility = View.VISIBLE
            tv_home_label1.visibility = View.VISIBLE
            tv_home_label2.visibility = View.INVISIBLE
            tv_home_label3.visibility = View.INVISIBLE
            tv_home_label4.visibility = View.INVISIBLE
            tv_home_label1.text = labelList[0].labelName
        } else if (labelList.size == 2) {
            ll_home_label.visibility = View.VISIBLE
            tv_home_label1.visibility = View.VISIBLE
            tv_home_label2.visibility = View.VISIBLE
            tv_home_label3.visibility = View.INVISIBLE
            tv_home_label4.visibility = View.INVISIBLE
            tv_home_label1.text = labelList[0].labelName
            tv_home_label2.text = labelList[1].labelName
        } else if (labelList.size == 3) {
            ll_home_label.visibility = View.VISIBLE
            tv_home_label1.visibility = View.VISIBLE
            tv_home_label2.visibility = View.VISIBLE
            tv_home_label3.visibility = View.VISIBLE
            tv_home_label4.visibility = View.INVISIBLE
            tv_home_label1.text = labelList[0].labelName
            tv_home_label2.text = labelList[1].labelName
            tv_home_label3.text = labelList[2].labelName
        } else if (labelList.size >= 4) {
            ll_home_label.visibility = View.VISIBLE
            tv_home_label1.visibility = View.VISIBLE
            tv_home_label2.visibility = View.VISIBLE
            tv_home_label3.visibility = View.VISIBLE
            tv_home_label4.visibility = View.VISIBLE
            tv_home_label1.text = labelList[0].labelName
            tv_home_label2.text = labelList[1].labelName
            tv_home_label3.text = labelList[2].labelName
            tv_home_label4.text = labelList[3].labelName
        }

        // This sends collect-icon taps to the adapter's child-click callback rather than handling
        // them in this row.
        helper.addOnClickListener(R.id.iv_home_collect)

        //跳转到知识详情界面
        val ll_home_health_knowledge = helper.getView<LinearLayout>(R.id.ll_home_health_knowledge)
        ll_home_health_knowledge
            .singleClick(800) {
            var title = item?.nTitle
            var show = item?.show
            // The tap opens the page only when show is non-empty and title is non-null; otherwise
            // it does nothing.
            if (!TextUtils.isEmpty(show) && null != title) {
                WebViewActivity.gotoWebViewActivity(
                    mContext,
                    title,
                    ConstantHttp.HTTP_HOST_URL + show
                )
            }

            }
    }
}
