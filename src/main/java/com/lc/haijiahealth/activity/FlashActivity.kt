/*
 * Splash screen that decides how the app starts. A copy that is not the task root and was opened
 * from the launcher with ACTION_MAIN finishes at once. Otherwise, on a first run on Android M or
 * later, it shows AgreementTextDialog: confirming plays the splash fade and clears the first-run
 * flag, and cancelling closes the screen. In every other case the fade plays straight away. When
 * the fade ends, startMain initialises IM on ZSApplication, opens HomePageActivity and finishes
 * this activity.
 */
package com.lc.haijiahealth.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.base.app.common.base.BaseRxActivity
import com.lc.haijiahealth.R
import com.lc.haijiahealth.ZSApplication
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.presenter.BasePresenter
import com.lc.haijiahealth.utils.SPUtil
import com.lc.haijiahealth.view.dialog.AgreementTextDialog

@Suppress("DEPRECATION")
class FlashActivity : BaseRxActivity<BasePresenter>() {

    //请求状态码
    val REQUEST_PHONE_PERMISSIONS = 0x106

    override fun getLayoutResource(): Int {
        // Android accepts requestWindowFeature only before content is added, so this relies on
        // running before the returned layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        return R.layout.activity_flash
    }

    override fun onInit(bundle: Bundle?) {

        //判断是否是从启动台图标进入应用
        if (!this.isTaskRoot) {
            val mainIntent = intent
            val action = mainIntent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (action != null && action == Intent.ACTION_MAIN) {
                    finish()
                    return
                }
            }
        }

        // The `as Boolean` cast throws if the value stored under this key is not a Boolean.
        val isFirstIn = SPUtil.getObject(ConstantHttp.IS_FIRST, true,"firstIn") as Boolean
        //存储用户协议和隐私政策
        if (isFirstIn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val agreementDialog = AgreementTextDialog(this)
            agreementDialog.setListener(object : AgreementTextDialog.OnConfirmListener {
                override fun confirm() {
                    initDo()
                    // The flag is cleared only on confirm, so after a cancel the dialog shows
                    // again on the next launch.
                    SPUtil.putObject(ConstantHttp.IS_FIRST, false,"firstIn")
                }

                override fun cancel() {
                    finish()
                    agreementDialog.dismiss()
                }
            })
            agreementDialog.show()
        }else{
            initDo()
        }
    }

    /**
     * Collects whichever of the storage, camera and audio permissions are not yet granted and
     * requests them together, or goes straight to startMain when none are missing.
     */
    private fun getPermission() {
        val permissions = ArrayList<String>()

        // 存储权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // 相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA)
        }
        // 录音权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO)
        }

        //申请权限
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), REQUEST_PHONE_PERMISSIONS)
        } else {  //已经拥有所需权限，可以直接使用SDK功能
            startMain()
        }
    }

    override fun bindPresenter(): BasePresenter? {
        return BasePresenter(null, this)
    }

    //申请权限回调
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Goes on to startMain for any non-empty result with this code, whether or not the
        // permissions were granted.
        if (requestCode == REQUEST_PHONE_PERMISSIONS && grantResults.isNotEmpty()) {
            startMain()
        }
    }

    private fun startMain() {
        ZSApplication.instance().imInit()
        startActivity(Intent(this, HomePageActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from HomePageActivity does not
        // return here.
        finish()
    }

    private fun initDo(){
        //延迟进入

        //set animation
        //渐入动画
        val fadeIn = AlphaAnimation(0.1f, 1.0f)
        //设置动画时间
        fadeIn.duration = 3000
        // Needs iv_splash in activity_flash. The fade runs from 0.1 to 1.0 alpha over 3000 ms, so
        // the splash stays about three seconds before onAnimationEnd calls startMain.
        val splash:ImageView =  findViewById(R.id.iv_splash)
        splash.startAnimation(fadeIn)

        //set listener
        fadeIn.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                startMain()
            }
        })
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Light status bar icons on a white status bar, with no fitsSystemWindows padding.
        mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.white) .fitsSystemWindows(false).init()
    }
}
