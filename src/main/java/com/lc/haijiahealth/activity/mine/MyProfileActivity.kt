/*
 * Shows the user's profile and lets each field be edited. On start it asks the presenter for
 * profile data. onSuccess receives either a MyDataBean.Content, which setData spreads over the
 * rows, or a String reply to an update. Gender and birthday are picked in place and sent through
 * updateMyData; modificationType, gender and birthday hold the chosen value until that String
 * reply arrives. The other text rows open a separate editing screen, and the avatar is uploaded
 * first, with its returned key then sent as an update.
 */
package com.lc.haijiahealth.activity.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.base.app.common.utils.glide.GlideImgManager
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.MyDataBean
import com.lc.haijiahealth.mvp.presenter.MyProfilePresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.DatePickerUtil
import com.lc.haijiahealth.utils.ShowImageChooseUtil
import com.lc.haijiahealth.utils.UploadImgUtil
import com.lc.haijiahealth.utils.singleClick
import org.greenrobot.eventbus.EventBus

class MyProfileActivity : BaseRxActivity<MyProfilePresenter>(), MainView {

    /**
     * Selects which row onSuccess fills from a String reply: 0 is gender, 1 is birthday, and any
     * other value (such as -1) fills neither.
     */
    var modificationType = -1
    var gender = ""
    var birthday = ""
    /**
     * Local path of the last picked avatar. It is never cleared, so once set, every later String
     * reply reloads the image from it and posts the event.
     */
    var headPortraitPath = ""

    companion object {
        /**
         * Only results carrying this request code make onActivityResult reload the profile.
         */
        const val REQUEST_INFO_CHANGE = 0X68
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_my_profile
    }

    private lateinit var headPortraitIv: ImageView
    private lateinit var nicknameTv: TextView
    private lateinit var relationTv: TextView
    lateinit var nameTv: TextView
    private lateinit var genderTv: TextView
    lateinit var phoneTv: TextView
    private lateinit var birthdayTv: TextView
    lateinit var addressTv: TextView
    lateinit var contactsTv: TextView
    lateinit var contactsPhoneTv: TextView

    override fun onInit(savedInstanceState: Bundle?) {

        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.my_profile_title)

        initView()
        // initView must run first, because setData writes to the lateinit views it assigns.
        mPresenter.getMineData()

    }


    private fun initView() {
        headPortraitIv = findViewById(R.id.iv_my_profile_head)
        nicknameTv = findViewById(R.id.tv_my_profile_nickname)
        relationTv = findViewById(R.id.tv_my_profile_relation)
        nameTv = findViewById(R.id.tv_my_profile_name)
        genderTv = findViewById(R.id.tv_my_profile_gender)
        phoneTv = findViewById(R.id.tv_my_profile_phone)
        birthdayTv = findViewById(R.id.tv_my_profile_birthday)
        addressTv = findViewById(R.id.tv_my_profile_address)
        contactsTv = findViewById(R.id.tv_my_profile_contacts)
        contactsPhoneTv = findViewById(R.id.tv_my_profile_contacts_phone)



        findViewById<ImageView>(R.id.iv_my_profile_head).singleClick(800) {

            val showImageChooseUtil = ShowImageChooseUtil(mContext)
            showImageChooseUtil.isCrop = true
            showImageChooseUtil.setOnResultListener { result ->
                var headPortraitPath = result?.get(0)?.androidQToPath
                if (TextUtils.isEmpty(headPortraitPath)) headPortraitPath =
                    result?.get(0)?.compressPath


                // A null path leaves the previously stored path unchanged.
                headPortraitPath?.let {
                    this.headPortraitPath = it
                }

                //获取上传的图片路径
                UploadImgUtil.setUpload { keys, type ->
                    // The avatar's reply fills neither picked row.
                    modificationType = -1

                    // This listener is registered before uploadimg is called, so it is already in
                    // place when the upload finishes. Only the first returned key is used.
                    val headPortraitKey = keys[0]
                    LogUtils.i("--上传头像--", "$headPortraitKey--type--$type")
                    // An empty key sends no update, so no String reply follows and the image is
                    // not refreshed.
                    if (!TextUtils.isEmpty(headPortraitKey)) {
                        mPresenter.updateMyData(
                            "HeadPortrait",
                            headPortraitKey
                        )
                    }
                }

                UploadImgUtil.uploadimg(mContext, headPortraitPath, "上传头像")
            }
            showImageChooseUtil.showDialog()
        }

        findViewById<LinearLayout>(R.id.ll_my_profile_name).singleClick(800) {

            InfoChangeActivity.gotoInfoChangeActivity(
                mContext,
                "姓名",
                nameTv.text.toString(),
                "NickName"
            )
        }

        findViewById<LinearLayout>(R.id.ll_my_profile_gender).singleClick(800) {

            val datePickerUtil = DatePickerUtil(mContext)
            datePickerUtil.setOnSelectListener(object : DatePickerUtil.OnSelectListener {
                override fun onSelectListener(dateDesc: String) {

                    modificationType = 0
                    gender = dateDesc
                    // "女" maps to "0" and every other choice maps to "1". This matches the 0/1
                    // reading in setData.
                    val sex = if (dateDesc == "女") "0" else "1"

                    mPresenter.updateMyData("Sex", sex)
                }
            })
            datePickerUtil.showSexPicker()
        }

        findViewById<LinearLayout>(R.id.ll_my_profile_phone).singleClick(800) {
            InfoChangeActivity.gotoInfoChangeActivity(
                mContext,
                "电话",
                phoneTv.text.toString(),
                "PhoneNumber"
            )
        }

        findViewById<LinearLayout>(R.id.ll_my_profile_birthday).singleClick(800) {

            val datePickerUtil = DatePickerUtil(mContext)
            datePickerUtil.setOnSelectListener(object : DatePickerUtil.OnSelectListener {
                override fun onSelectListener(dateDesc: String) {

                    modificationType = 1
                    birthday = dateDesc
                    // The field key sent here matches the spelling of bean.birthdayz, which
                    // setData reads back.
                    mPresenter.updateMyData("Birthdayz", dateDesc)
                }
            })
            datePickerUtil.showPicker()
        }

        findViewById<LinearLayout>(R.id.ll_my_profile_address).singleClick(800) {
            ContactAddressActivity.gotoContactAddressActivity(
                mContext,
                "联系地址",
                addressTv.text.toString(),
                "City"
            )
        }

        findViewById<LinearLayout>(R.id.ll_my_profile_contacts).singleClick(800) {
            InfoChangeActivity.gotoInfoChangeActivity(
                mContext,
                "紧急联系人",
                contactsTv.text.toString(),
                "UrgentUser"
            )
        }

        findViewById<LinearLayout>(R.id.ll_my_profile_contacts_phone).singleClick(800) {

            InfoChangeActivity.gotoInfoChangeActivity(
                mContext,
                "紧急联系人电话",
                contactsPhoneTv.text.toString(),
                "UrgentPhone"
            )
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked, so cancelling the editing screen still triggers a full
        // reload.
        if (requestCode == REQUEST_INFO_CHANGE) {

            mPresenter.getMineData()

        }
    }

    override fun bindPresenter(): MyProfilePresenter {

        return MyProfilePresenter(this, this)
    }

    override fun onSuccess(data: Any) {

        if (data is MyDataBean.Content) {

            setData(data)
        } else if (data is String) {

            // With modificationType -1, as set by the avatar upload, no row text changes and only
            // the toast below runs.
            when (modificationType) {
                0 -> {
                    genderTv.text = gender
                }
                1 -> {
                    birthdayTv.text = birthday
                }

            }

            // This runs on any String reply, not just the avatar's. For example, a later gender
            // update still reloads the stored avatar path and posts the event again.
            if (!TextUtils.isEmpty(headPortraitPath)) {

                GlideImgManager.loadCircleImage(mContext, headPortraitPath, headPortraitIv)

                val event = "登录成功"
                // The literal string is posted on the default EventBus, so any subscriber to
                // String events receives it.
                EventBus.getDefault().post(event)
            }

            // The server's reply text is shown as the toast message.
            ToastUtils.showShort(data)
        }
    }

    private fun setData(bean: MyDataBean.Content) {

        if (!TextUtils.isEmpty(bean.headPortrait)) {

            // The bean holds a path that is appended to HTTP_HOST_URL. The locally picked path in
            // onSuccess is loaded as it is.
            GlideImgManager.loadCircleImage(
                mContext,
                ConstantHttp.HTTP_HOST_URL + bean.headPortrait,
                headPortraitIv
            )
        }

        nicknameTv.text = "修改头像"
        // The relation row is hidden when there is no level name and shown with the name
        // otherwise.
        if (TextUtils.isEmpty(bean.userLvName)) {

            relationTv.visibility = View.GONE
        } else {

            relationTv.visibility = View.VISIBLE
            relationTv.text = bean.userLvName
        }
        nameTv.text = bean.nickName

        //性别:0:女  1:男
        genderTv.text = if (bean.sex == "0") "女" else "男"

        phoneTv.text = bean.phoneNumber
        birthdayTv.text = bean.birthdayz

        addressTv.text = bean.city

        contactsTv.text = bean.urgentUser
        contactsPhoneTv.text = bean.urgentPhone
    }

    /**
     * Failures are ignored: no message is shown, and modificationType keeps its value, so the next
     * String reply still fills the row chosen earlier.
     */
    override fun onFail(error: String) {

    }
}
