/*
 * Loads one service team member's profile by the id in the SERVICE_TEAM_DETAIL_ID extra and shows
 * the avatar, name, level, phone, title and résumé. onInit binds the views through initView before
 * it asks ServiceTeamListPresenter for the detail. This lets setData write to the views once
 * onSuccess stores the result in mBean. After that, the communicate button opens a one-to-one chat
 * using that member's txyToken and nickname.
 */
package com.lc.haijiahealth.activity.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.glide.GlideImgManager
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.im.activity.ChatActivity
import com.lc.haijiahealth.mvp.bean.ServiceTeamDetailBean
import com.lc.haijiahealth.mvp.presenter.ServiceTeamListPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick

/**
 * 服务团队-详情/介绍
 */
class ServiceTeamDetailActivity : BaseRxActivity<ServiceTeamListPresenter>(), MainView {
    /**
     * Set only by onSuccess, and a later success overwrites it, so the chat always uses the most
     * recently loaded member.
     */
    private lateinit var mBean: ServiceTeamDetailBean.Content
    private lateinit var headPortraitIv: ImageView
    private lateinit var nameTv: TextView
    private lateinit var typeTv: TextView
    private lateinit var phoneTv: TextView
    private lateinit var professionalTitleTv: TextView
    private lateinit var resumeTv: TextView

    override fun getLayoutResource(): Int = R.layout.activity_servicec_team_detail

    companion object {
        const val SERVICE_TEAM_DETAIL_ID = "SERVICE_TEAM_DETAIL_ID"
    }

    override fun onInit(bundle: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.service_team_title)
        initView()
        val serviceTeamId = intent.getStringExtra(SERVICE_TEAM_DETAIL_ID)
        // The !! throws NullPointerException when the activity starts without this extra, so
        // callers must always supply it.
        mPresenter.getServiceTeamDetail(serviceTeamId!!)
    }

    private fun initView() {
        headPortraitIv = findViewById(R.id.iv_service_team_detail_head)
        nameTv = findViewById(R.id.tv_service_team_detail_name)
        typeTv = findViewById(R.id.tv_service_team_detail_type)
        phoneTv = findViewById(R.id.tv_service_team_detail_phone)
        professionalTitleTv = findViewById(R.id.tv_service_team_detail_professional_title)
        resumeTv = findViewById(R.id.tv_service_team_detail_resume)
        findViewById<TextView>(R.id.tv_service_team_detail_immediately_communicate).singleClick {
            // 详情未加载时不可发起聊天
            if (::mBean.isInitialized) {
                ChatActivity.gotoChatActivity(mContext, mBean.txyToken, mBean.nickName, ChatActivity.CHAT_C2C)
            }
        }
    }

    private fun setData(bean: ServiceTeamDetailBean.Content) {
        // The avatar path is relative and gets HTTP_HOST_URL in front of it before Glide loads it
        // as a circle.
        GlideImgManager.loadCircleImage(mContext, ConstantHttp.HTTP_HOST_URL + bean.headPortrait,headPortraitIv)
        nameTv.text = bean.nickName
        typeTv.text = bean.userLvName
        phoneTv.text = bean.phoneNumber
        // The title value is put into the service_team_zc format string, not shown on its own.
        professionalTitleTv.text = getString(R.string.service_team_zc, bean.zhiCheng)
        resumeTv.text = bean.nContent
    }

    override fun bindPresenter(): ServiceTeamListPresenter = ServiceTeamListPresenter(this, this)

    /**
     * Failure is ignored: the views keep their layout defaults and mBean stays unset, so the
     * communicate button does nothing.
     */
    override fun onFail(msg: String) {
    }

    override fun onSuccess(obj: Any) {
        mBean = obj as ServiceTeamDetailBean.Content
        setData(mBean)
    }


}
