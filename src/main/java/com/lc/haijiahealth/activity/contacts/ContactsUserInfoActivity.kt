/*
 * Shows the profile of the chat contact whose id comes in the "userId" Intent extra. onInit sends
 * the request through ChatUserInfoPresenter and attaches an empty family adapter to rv_family.
 * onSuccess receives the loaded ContentBean, fills the text fields and the round avatar, and swaps
 * the family members into that adapter. Failures are ignored, so the views keep their layout
 * defaults.
 */
package com.lc.haijiahealth.activity.contacts

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.app.common.base.BaseRxActivity
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.UserInfoTokenAdapter
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.GetUserInfoByTokenBean
import com.lc.haijiahealth.mvp.presenter.ChatUserInfoPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import kotlinx.android.synthetic.main.activity_contact_friend_profile.*

class ContactsUserInfoActivity : BaseRxActivity<ChatUserInfoPresenter>(), MainView {

    // Assigned in onInit, and onSuccess dereferences it with !!.
    private var userInfoTokenAdapter: UserInfoTokenAdapter? = null
    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.singleClick {
            finish()
        }
        // toString on a missing extra gives the text "null", and that text is sent as the id.
        mPresenter.getChartUserInfo(intent.getStringExtra("userId").toString())

        // Starts empty, and onSuccess fills it with the family list once the profile loads.
        val list: List<GetUserInfoByTokenBean.ContentBean.FamilyListBean> = ArrayList()
        userInfoTokenAdapter = UserInfoTokenAdapter(list, this)
        rv_family.layoutManager = LinearLayoutManager(this)
        rv_family.adapter = userInfoTokenAdapter
    }

    override fun onSuccess(obj: Any) {
        // The presenter's success payload must be a ContentBean, or this cast throws.
        val bean: GetUserInfoByTokenBean.ContentBean = obj as GetUserInfoByTokenBean.ContentBean
        tv_title.text = bean.nickName
        tv_name.text = bean.nickName
        tv_sex.text = bean.sexWen
        // Adds the years suffix to the age, so an age of 30 shows as "30岁".
        tv_age.text = bean.age.toString() + "岁"
        // A null or empty level hides the label entirely instead of showing a blank.
        if (TextUtils.isEmpty(bean.userLv)) {
            tv_UserLv.visibility = View.GONE;
        } else {
            tv_UserLv.visibility = View.VISIBLE;
            tv_UserLv.text = bean.userLv
        }

        // headPortrait is a path relative to the server, so the host URL is put in front of it.
        GlideUtils.loadCircularCImage(this, ConstantHttp.HTTP_HOST_URL + bean.headPortrait, civ_avatar)
        tv_height.text = "身高：" + bean.height
        tv_weight.text = "体重：" + bean.weight
        tv_city.text = "所在城市：" + bean.city
        tv_ServiceStartTime.text = "会员起始日期：" + bean.serviceStartTime
        // The family list is replaced only when it is non-null, so a null keeps the empty list.
        bean.familyList?.let {
            userInfoTokenAdapter!!.setNewData(it)
            userInfoTokenAdapter!!.notifyDataSetChanged()
        }
    }

    override fun bindPresenter(): ChatUserInfoPresenter {
        return ChatUserInfoPresenter(this, this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_contact_friend_profile
    }

    // Request failures are ignored, so the profile stays blank.
    override fun onFail(msg: String) {

    }
}
