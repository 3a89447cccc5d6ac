package com.lc.haijiahealth.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.mine.ComplaintActivity
import com.lc.haijiahealth.activity.mine.ContractExtensionActivity
import com.lc.haijiahealth.activity.mine.ContractExtensionRecordActivity
import com.lc.haijiahealth.activity.mine.FamilyMemberListActivity
import com.lc.haijiahealth.activity.mine.HealthRecordActivity
import com.lc.haijiahealth.activity.mine.IDInformationActivity
import com.lc.haijiahealth.activity.mine.MessageListActivity
import com.lc.haijiahealth.activity.mine.MyOrderActivity
import com.lc.haijiahealth.activity.mine.MyProfileActivity
import com.lc.haijiahealth.activity.mine.PersonalSettingActivity
import com.lc.haijiahealth.activity.store.AddressManagementActivity
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.MineInfoBean
import com.lc.haijiahealth.mvp.bean.UnMsgNumBean
import com.lc.haijiahealth.mvp.presenter.MinePresenter
import com.lc.haijiahealth.mvp.view.MineView
import com.lc.haijiahealth.utils.KVSpUtils
import com.lc.haijiahealth.utils.LoginUtils
import com.lc.haijiahealth.utils.singleClick
import com.selririx.myapplication.utils.GlideUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的
 */
class MineFragment : BaseRxRequestFragment<MinePresenter>(), MineView {

    private lateinit var ivHead: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvLevel: TextView
    private lateinit var tvServiceTime: TextView
    private lateinit var tvFamily: TextView
    private lateinit var tvMessageNum: TextView
    private lateinit var tvPayNum: TextView
    private lateinit var tvReceiveNum: TextView
    private lateinit var tvEvaluateNum: TextView

    override fun getLayoutResource(): Int {
        return R.layout.fragment_mine
    }

    override fun bindPresenter(): MinePresenter {
        return MinePresenter(this, (mContext as BaseRxActivity<*>))
    }

    override fun onInit(savedInstanceState: Bundle?) {
        ivHead = rootView.findViewById(R.id.iv_mine_head_portrait)
        tvName = rootView.findViewById(R.id.tv_mine_name)
        tvLevel = rootView.findViewById(R.id.tv_mine_level)
        tvServiceTime = rootView.findViewById(R.id.tv_mine_service_time)
        tvFamily = rootView.findViewById(R.id.tv_mine_family)
        tvMessageNum = rootView.findViewById(R.id.tv_mine_message_num)
        tvPayNum = rootView.findViewById(R.id.tv_mine_pay_num)
        tvReceiveNum = rootView.findViewById(R.id.tv_mine_receive_num)
        tvEvaluateNum = rootView.findViewById(R.id.tv_mine_evaluate_num)

        open(R.id.ll_mine_info) { Intent(mContext, MyProfileActivity::class.java) }
        open(R.id.tv_mine_setting) { Intent(mContext, PersonalSettingActivity::class.java) }
        open(R.id.ll_mine_message) { Intent(mContext, MessageListActivity::class.java) }
        // 我的订单，type 为订单页的标签：全部、待付款、待收货、待评价、售后/退款
        open(R.id.tv_mine_order_all) { myOrder(0) }
        open(R.id.ll_mine_order_pay) { myOrder(1) }
        open(R.id.ll_mine_order_receive) { myOrder(2) }
        open(R.id.ll_mine_order_evaluate) { myOrder(3) }
        open(R.id.ll_mine_order_refund) { myOrder(4) }
        open(R.id.tv_mine_health_record) {
            Intent(mContext, HealthRecordActivity::class.java)
                .putExtra(HealthRecordActivity.HEALTH_RECORD_ID, KVSpUtils.decodeString(ConstantHttp.USER_ID))
        }
        open(R.id.tv_mine_family_member) { Intent(mContext, FamilyMemberListActivity::class.java) }
        open(R.id.tv_mine_id_information) { Intent(mContext, IDInformationActivity::class.java) }
        open(R.id.tv_mine_address) { Intent(mContext, AddressManagementActivity::class.java) }
        open(R.id.tv_mine_contract_extension) { Intent(mContext, ContractExtensionActivity::class.java) }
        open(R.id.tv_mine_contract_record) { Intent(mContext, ContractExtensionRecordActivity::class.java) }
        open(R.id.tv_mine_complaint) { Intent(mContext, ComplaintActivity::class.java) }

        showLoggedOut()
        EventBus.getDefault().register(this)
    }

    /**
     * 每次回到页面时刷新资料和数量
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 登录或资料修改后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: String) {
        if (event == REFRESH_DATA) {
            refresh()
        }
    }

    /**
     * 点击后先要求登录，再打开对应页面
     */
    private fun open(id: Int, target: () -> Intent) {
        rootView.findViewById<View>(id).singleClick(800) {
            if (LoginUtils.isLogin(mContext)) {
                startActivity(target())
            }
        }
    }

    private fun myOrder(type: Int): Intent {
        return Intent(mContext, MyOrderActivity::class.java).putExtra("type", type)
    }

    private fun refresh() {
        if (!TextUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.USER_ID))) {
            mPresenter.getMineInfo()
            mPresenter.getUnReadNum()
        }
    }

    private fun showLoggedOut() {
        ivHead.setImageResource(R.mipmap.ic_mine_not_login)
        tvName.setText(R.string.mine_hub_login)
        tvLevel.visibility = View.GONE
        tvServiceTime.visibility = View.GONE
        tvFamily.visibility = View.GONE
    }

    override fun onFail(msg: String) {
    }

    override fun onSuccess(content: Any) {
        val info = content as MineInfoBean.Content
        GlideUtils.loadCircularCImage(mContext, ConstantHttp.HTTP_HOST_URL + info.headPortrait, ivHead)
        tvName.text = info.nickName
        showText(tvLevel, info.userLvName)
        showText(tvFamily, info.familyName)
        // 服务用户显示服务期
        if (info.isFuWu == "1") {
            showText(tvServiceTime, getString(R.string.mine_hub_service_time, info.serviceStartTime, info.serviceEndTime))
        } else {
            tvServiceTime.visibility = View.GONE
        }
        showCount(tvPayNum, info.daiFuKuan)
        showCount(tvReceiveNum, info.daiShouHuo)
        showCount(tvEvaluateNum, info.daiPingJia)
    }

    override fun onMsgSuccess(content: UnMsgNumBean) {
        showCount(tvMessageNum, content.content?.num)
    }

    private fun showText(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    /**
     * 数量大于 0 时显示角标
     */
    private fun showCount(view: TextView, count: String?) {
        val num = count?.toIntOrNull() ?: 0
        view.text = count
        view.visibility = if (num > 0) View.VISIBLE else View.GONE
    }

    companion object {
        const val REFRESH_DATA = "登录成功"
    }
}
