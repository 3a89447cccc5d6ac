/*
 * Shows one screen using the activity_detaile layout and sets its tv_title text to the app_name
 * string.
 */
package com.lc.haijiahealth.activity

import android.os.Bundle
import android.widget.TextView
import com.base.app.common.base.BaseRxActivity
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.presenter.BasePresenter

class MainActivity : BaseRxActivity<BasePresenter>() {

    override fun onInit(bundle: Bundle?) {
        val mTitle =  findViewById<TextView>(R.id.tv_title)
        mTitle.text = getString(R.string.app_name)
    }

    override fun bindPresenter(): BasePresenter? {
        // Builds the presenter the same way as FlashActivity, with a null first argument.
        return BasePresenter(null, this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_detaile
    }
}
