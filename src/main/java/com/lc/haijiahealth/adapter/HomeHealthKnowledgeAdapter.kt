/*
 * Draws one health-knowledge card per HomeHealthKnowledgeBean: cover image, title, subtitle,
 * either a type label or a collect icon, and up to four tag labels. Each optional view gets its
 * visibility set on every branch of every bind, so a recycled holder does not carry over the
 * previous item's visibility. A tap on the collect icon is reported through the adapter's
 * child-click listener. A tap elsewhere on the card opens the article page for logged-in users.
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
import com.lc.haijiahealth.activity.home.HealthKnowledgeWebViewActivity
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.HomeHealthKnowledgeBean
import com.lc.haijiahealth.utils.LoginUtils
import com.lc.haijiahealth.utils.singleClick

class HomeHealthKnowledgeAdapter(list: List<HomeHealthKnowledgeBean>) :
    BaseQuickAdapter<HomeHealthKnowledgeBean, BaseViewHolder>(R.layout.item_home_health_knowledge, list) {
    override fun convert(helper: BaseViewHolder?, item: HomeHealthKnowledgeBean?) {
        // imgUrl is treated as a path relative to HTTP_HOST_URL and appended to it.
        val imgurl = ConstantHttp.HTTP_HOST_URL + item?.imgUrl
        GlideUtils.loadImage(mContext, imgurl, helper!!.getView<ImageView>(R.id.riv_home_health_knowledge))
        helper.setText(R.id.tv_home_health_knowledge_title, item?.nTitle)
        helper.setText(R.id.tv_home_health_knowledge_content, item?.nViceTitle)
        val tvLabel = helper.getView<TextView>(R.id.tv_home_health_knowledge_status)
        if (!TextUtils.isEmpty(item?.typeName)) {
            tvLabel.visibility = View.VISIBLE
            helper.setText(R.id.tv_home_health_knowledge_status, item?.typeName)
        } else {
            tvLabel.visibility = View.GONE
        }
        val ivCollect = helper.getView<ImageView>(R.id.iv_home_collect)
        // This block sets the final visibility of tvLabel and overrides the typeName check above.
        // With typeID "3" the collect icon shows and the label is hidden. With any other value the
        // icon is hidden and the label is shown.
        if (item?.typeID == "3") {
            ivCollect.visibility = View.VISIBLE
            tvLabel.visibility = View.GONE
        } else {
            ivCollect.visibility = View.GONE
            tvLabel.visibility = View.VISIBLE
        }

        // Only the exact string "0" selects the unselected icon. If isCollection is null, equals
        // returns false, so the selected icon is shown, as it is for any other value.
        if (item?.isCollection.equals("0")) {
            ivCollect.setImageDrawable(mContext.resources.getDrawable(R.mipmap.ic_home_collect_nor))
        } else {
            ivCollect.setImageDrawable(mContext.resources.getDrawable(R.mipmap.ic_home_collect_sel))
        }

        val llLabel = helper.getView<LinearLayout>(R.id.ll_home_label)
        val tvLabel1 = helper.getView<TextView>(R.id.tv_home_label1)
        val tvLabel2 = helper.getView<TextView>(R.id.tv_home_label2)
        val tvLabel3 = helper.getView<TextView>(R.id.tv_home_label3)
        val tvLabel4 = helper.getView<TextView>(R.id.tv_home_label4)
        val labelList = item?.labelList
        // There are four label slots. Unused ones are INVISIBLE rather than GONE, so shown labels
        // keep their positions. A list longer than four shows its first four.
        if (labelList == null || labelList.size == 0) {
            llLabel.visibility = View.GONE
        } else if (labelList.size == 1) {
            llLabel.visibility = View.VISIBLE
            tvLabel1.visibility = View.VISIBLE
            tvLabel2.visibility = View.INVISIBLE
            tvLabel3.visibility = View.INVISIBLE
            tvLabel4.visibility = View.INVISIBLE
            tvLabel1.text = labelList[0].labelName
        } else if (labelList.size == 2) {
            llLabel.visibility = View.VISIBLE
            tvLabel1.visibility = View.VISIBLE
            tvLabel2.visibility = View.VISIBLE
            tvLabel3.visibility = View.INVISIBLE
            tvLabel4.visibility = View.INVISIBLE
            tvLabel1.text = labelList[0].labelName
            tvLabel2.text = labelList[1].labelName
        } else if (labelList.size == 3) {
            llLabel.visibility = View.VISIBLE
            tvLabel1.visibility = View.VISIBLE
            tvLabel2.visibility = View.VISIBLE
            tvLabel3.visibility = View.VISIBLE
            tvLabel4.visibility = View.INVISIBLE
            tvLabel1.text = labelList[0].labelName
            tvLabel2.text = labelList[1].labelName
            tvLabel3.text = labelList[2].labelName
        } else if (labelList.size >= 4) {
            llLabel.visibility = View.VISIBLE
            tvLabel1.visibility = View.VISIBLE
            tvLabel2.visibility = View.VISIBLE
            tvLabel3.visibility = View.VISIBLE
            tvLabel4.visibility = View.VISIBLE
            tvLabel1.text = labelList[0].labelName
            tvLabel2.text = labelList[1].labelName
            tvLabel3.text = labelList[2].labelName
            tvLabel4.text = labelList[3].labelName
        }

        //设置点击事件,点击收藏的时候不会跳转
        helper.addOnClickListener(R.id.iv_home_collect)
        // The card's own tap is handled here rather than through the adapter's item click, so it
        // can run the login check and build the page address itself.
        val ll =  helper.getView<LinearLayout>(R.id.ll_home_health_knowledge)
        ll.singleClick(800) {
            val title = item?.nTitle
            val webLink = item?.show
            // Navigation needs a non-empty show path and a non-null title; otherwise the tap does
            // nothing.
            if (!TextUtils.isEmpty(webLink) && title != null) {
                // If isLogin returns false, this branch opens nothing.
                if (LoginUtils.isLogin(mContext)){
                    val webView = ConstantHttp.HTTP_HOST_URL + webLink
                    // item!! cannot throw here: a null item gives a null webLink, and that fails
                    // the isEmpty check above. The item's id is passed along with the title and
                    // the full address.
                    HealthKnowledgeWebViewActivity.gotoWebViewActivity(mContext, title, webView, item!!.id)
                }

            }
        }
    }
}
