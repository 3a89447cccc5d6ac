/*
 * Shows and edits the user's push-notification settings, and lets a logged-in user sign out of the
 * account. The screen asks the presenter for the settings, and the presenter answers through
 * onSuccess: a MySetUpBean.Content fills the two switches and the per-family list, while a String
 * confirms a switch change. List toggles go through updateFamilyPush and finish in
 * onFamilyPushSuccess, which reloads everything. The modificationType field links each switch
 * click to the String reply that follows it.
 */
package com.lc.haijiahealth.activity.mine

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.AppManager
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.HomePageActivity
import com.lc.haijiahealth.activity.login.LoginActivity
import com.lc.haijiahealth.adapter.PersonalSettingAdapter
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.MySetUpBean
import com.lc.haijiahealth.mvp.presenter.PersonalSettingPresenter
import com.lc.haijiahealth.mvp.view.PersonalSettingView
import com.lc.haijiahealth.utils.KVSpUtils
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.dialog.MyCustomDialog
import com.luck.picture.lib.thread.PictureThreadUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

import org.greenrobot.eventbus.EventBus

class PersonalSettingActivity:BaseRxActivity<PersonalSettingPresenter>(), PersonalSettingView {

    private lateinit var adapter:PersonalSettingAdapter  //个性设置Adapter
    private lateinit var xtxxtzSwitch:Switch //系统信息通知的开关
    private lateinit var zstsSwitch:Switch //知识推送的开关
    /**
     * With -1, a String reply only shows a toast, because neither switch is picked.
     */
    private var modificationType = -1 //修改类型 0是系统信息通知  1是知识推送
    /**
     * The value is saved at click time so onSuccess can re-apply it after the server accepts the
     * change.
     */
    private var xtxxtzIsCheck = false //系统信息通知的开关点击状态
    private var zstsIsCheck = false //知识推送的开关点击状态

    override fun getLayoutResource(): Int {
       return R.layout.activity_personal_setting
    }

    /**
     * initView must run before the first fetch, because onSuccess reads the lateinit adapter and
     * switches.
     */
    override fun onInit(bundle: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800L) { finish() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.personal_setting_title)
        initView()
        mPresenter.getMySetUpData()
    }

    /**
     * 初始化View
     */
    private fun initView(){
        //设置个性设置适配器
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(mContext)
        adapter = PersonalSettingAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        xtxxtzSwitch = findViewById(R.id.s_personal_setting_xtxxtz)  //系统信息通知的开关
        zstsSwitch = findViewById(R.id.s_personal_setting_zsts)      //知识推送的开关

        //个性设置开关的监听
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.s_personal_setting){
                // The item is cast to a list row, so the adapter is expected to hold only
                // ContentList items.
                val bean = adapter.getItem(position) as MySetUpBean.Content.ContentList
                //开关状态
                val value = if (bean.isPush == "0") "1" else "0"
                // The row itself is not changed here; onFamilyPushSuccess reloads the list to show
                // the new state.
                mPresenter.updateFamilyPush(bean.familyTypeID,value)
            }
        }

        //系统消息通知开关的监听
        xtxxtzSwitch.setOnClickListener {
            modificationType = 0
            // A Switch click listener runs after the toggle, so isChecked already holds the new
            // state. For example, turning the switch on sends "1".
            xtxxtzIsCheck = xtxxtzSwitch.isChecked
            val value = if (xtxxtzIsCheck) "1" else "0"
            LogUtils.i("---value---",value)
            // The first argument is the server field name; the other switch sends
            // "IsKnowledgePush" in the same way.
            mPresenter.updateMyData("IsMessagePush",value)
        }

        //知识推送开关的监听
        zstsSwitch.setOnClickListener {
            modificationType = 1
            zstsIsCheck = zstsSwitch.isChecked
            val value = if (zstsIsCheck) "1" else "0"
            LogUtils.i("---value---",value)
            mPresenter.updateMyData("IsKnowledgePush",value)
        }

        //设置SmartRefreshLayout的刷新，关闭加载更多
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        // Pull-to-refresh repeats the initial fetch, and both onSuccess and onFail end the refresh
        // animation.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { mPresenter.getMySetUpData() }

        //注销账号
        findViewById<TextView>(R.id.tv_account_logout).singleClick(800L) {
            var builder: MyCustomDialog.Builder = MyCustomDialog.Builder(mContext)
            builder.setTitle("温馨提示")
            builder.setContent("是否确认注销账号？")
            builder.setLeftButton("取消",object : DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            })
            builder.setRightButton("确定",object : DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // The chat SDK is logged out first; local data is cleared and screens change
                    // only after it reports success.
                    TUIKit.logout(object : IUIKitCallBack {
                        override fun onSuccess(data: Any?) {
                            LogUtils.i("---注销成功----")
                            KVSpUtils.clearAll()
                            startActivity(Intent(mContext, LoginActivity::class.java).putExtra(LoginActivity.HOME_BAT, LoginActivity.HOME_BAT))
                            EventBus.getDefault().post("刷新健康知识")
                            // The home page is closed as well, so going back from the login screen
                            // does not return to it.
                            AppManager.getInstance().finishActivity(HomePageActivity::class.java)
                            finish()
                        }

                        override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            // The error callback is moved onto the UI thread, logged and shown.
                            PictureThreadUtils.runOnUiThread { ->
                                LogUtils.i("注销败, errCode = $errCode, errInfo = $errMsg")
                                ToastUtils.showShort("注销失败")
                            }
                        }
                    })
                    // The dialog closes right away, before the logout callback runs.
                    dialog.dismiss()
                }
            })
            // The dialog is shown only when a stored user ID is non-empty; otherwise the tap does
            // nothing.
            if (!TextUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.USER_ID))) {
                builder.create().show()
            }
        }
    }

    override fun bindPresenter(): PersonalSettingPresenter {
        return PersonalSettingPresenter(this,this)
    }

    /**
     * On failure only the refresh stops; both switches keep the state the user last set.
     */
    override fun onFail(msg: String) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun onSuccess(obj: Any) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        //当onSuccess的参数是Mysetup的数据实体时，是个性设置接口返回成功的调用
        if (obj is MySetUpBean.Content){
            // Only the string "1" counts as on; any other value, including an empty one, turns the
            // switch off.
            xtxxtzSwitch.isChecked = obj.isMessagePush == "1"
            zstsSwitch.isChecked = obj.isKnowledgePush == "1"
            // The section title and divider are hidden when there are no family items.
            if (obj.list.isEmpty()){
                findViewById<TextView>(R.id.tv_top_title).visibility = View.GONE
                findViewById<View>(R.id.top_line).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.tv_top_title).visibility = View.VISIBLE
                findViewById<View>(R.id.top_line).visibility = View.VISIBLE
            }
            adapter.setNewData(obj.list)
        }else if (obj is String){//当onSuccess的参数是String型的返回信息时，是系统信息通知和知识推送接口返回成功的调用
            // For example, after the knowledge switch is clicked on, modificationType is 1 and
            // zstsIsCheck is true, so that switch is set on again.
            if (modificationType == 0){
                xtxxtzSwitch.isChecked = xtxxtzIsCheck
            }else if (modificationType == 1){
                zstsSwitch.isChecked = zstsIsCheck
            }
            ToastUtils.showShort(obj)
        }
    }

    /**
     * The whole settings set is fetched again, which also refreshes both switches.
     */
    override fun onFamilyPushSuccess(msg: String) {
        ToastUtils.showShort(msg)
        mPresenter.getMySetUpData()
    }
}
