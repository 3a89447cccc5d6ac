/*
 * Shows a complaint form where the user picks a complaint type from a popup list and types a
 * description before submitting. onCreate sets the layout, then styles the status bar, then wires
 * the back and submit buttons, then builds the type list. The popup callback writes the chosen
 * entry's srcName into the spinner TextView, and submit reads that same TextView. That TextView is
 * the only state linking selection and validation. Submit checks that both fields are non-empty,
 * shows a success toast and closes the page.
 */
package com.lc.haijiahealth.activity.mine

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.app.common.utils.KeyboardUtils
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.CompaniesListBean
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.popuwindow.BasePopWin
import com.lc.haijiahealth.view.popuwindow.CompanyPopupWindow
import com.tencent.qcloud.tim.uikit.base.BaseActvity

class ComplaintActivity : BaseActvity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initSpinner, because both look up views by
        // id.
        setContentView(R.layout.activity_complain)
        initImmersionBar()
        initView()

        initSpinner()



    }

    private fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "投诉"

        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            finishPage()
        }

        // 添加提交按钮点击监听
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            // This TextView stays empty until the popup callback fills it, so an untouched spinner
            // fails the first check.
            val type = findViewById<TextView>(R.id.spinner_text_visit_record)
            // The type is checked before the content, and the first failing check returns early.
            // The page stays open and only one toast shows.
            if(StringUtils.isEmpty(type.text.toString())){
                ToastUtils.showShort("请填选择投诉类型")
                return@setOnClickListener
            }

            val content = findViewById<EditText>(R.id.et_content)
            if(StringUtils.isEmpty(content.text.toString())){
                ToastUtils.showShort("请填写投诉内容")
                return@setOnClickListener
            }



            ToastUtils.showShort("提交成功")
            finishPage()
        }
    }

    private fun finishPage() {
        // The keyboard is hidden before finish so that soft input opened by et_content does not
        // stay on screen.
        KeyboardUtils.hideSoftInput(this)
        finish()
    }

    protected fun initImmersionBar() {
        // keyboardEnable lets the layout adjust when the keyboard opens over the content field.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .init()
    }

    private fun initSpinner() {
        // The six options are added in a fixed order, and that order is what the popup lists. The
        // bean is used only to carry the label in srcName.
        val listCompany = ArrayList<CompaniesListBean.Content.CompaniesList>()
        val company = CompaniesListBean.Content.CompaniesList()
        company.srcName = "发布不适当内容对我造成骚扰"
        listCompany.add(company)
        val company2 = CompaniesListBean.Content.CompaniesList()
        company2.srcName = "存在欺诈骗钱行为"
        val company3 = CompaniesListBean.Content.CompaniesList()
        company3.srcName = "存在侵权行为"
        val company4 = CompaniesListBean.Content.CompaniesList()
        company4.srcName = "发布仿冒品信息"
        val company5 = CompaniesListBean.Content.CompaniesList()
        company5.srcName = "冒充他人"
        val company6 = CompaniesListBean.Content.CompaniesList()
        company6.srcName = "其它"
        listCompany.add(company2)
        listCompany.add(company3)
        listCompany.add(company4)
        listCompany.add(company5)
        listCompany.add(company6)

        val companyPopupWindow = CompanyPopupWindow(this, object :
            BasePopWin.OnCallbackListener {
            // The type argument is ignored, and obj is taken to be the selected entry.
            override fun onCallback(type: Int, obj: Any?) {
                // The nullable cast means a null obj reaches the next step as a null company
                // rather than failing here.
                val company = obj as CompaniesListBean.Content.CompaniesList?
                val spinnerTextVisitRecord = this@ComplaintActivity.findViewById<TextView>(R.id.spinner_text_visit_record)
                spinnerTextVisitRecord.text = company?.srcName.toString()
            }
        })
        companyPopupWindow.setData(listCompany)
        val spinner = findViewById<RelativeLayout>(R.id.spinner)
        spinner.singleClick(800) {
            companyPopupWindow.showAsDown(findViewById<RelativeLayout>(R.id.spinner))
        }
    }

}
