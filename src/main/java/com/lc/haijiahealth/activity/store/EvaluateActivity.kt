/*
 * Shows a rating screen with a list of four fixed EvaluateBean items. onInit wires the back button
 * and title, initView binds the rating bars and the RecyclerView adapter, and setData then fills
 * the adapter. Pressing publish serializes the adapter's current items with Gson, logs the JSON
 * and shows a short toast, so item input is read only from adapter.data.
 */
package com.lc.haijiahealth.activity.store

import android.os.Bundle
import android.widget.RatingBar

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.google.gson.Gson
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.EvaluateAdapter
import com.lc.haijiahealth.mvp.bean.EvaluateBean
import com.lc.haijiahealth.mvp.presenter.BasePresenter
import com.lc.haijiahealth.utils.singleClick

import kotlinx.android.synthetic.main.activity_evaluate.*

/**
 * 类描述：评价界面
 *
 */
class EvaluateActivity : BaseRxActivity<BasePresenter>() {
    override fun getLayoutResource(): Int {
        return R.layout.activity_evaluate
    }

    override fun bindPresenter(): BasePresenter {
        return BasePresenter(null, this)
    }

    private var logisticsPackaging: RatingBar? = null
    private var speedOfLogistics: RatingBar? = null
    private var commodityEvaluation: RatingBar? = null
    private lateinit var adapter: EvaluateAdapter

    // setData must run after initView, because it calls setNewData on the lateinit adapter that
    // initView creates. In the other order it throws UninitializedPropertyAccessException.
    override fun onInit(bundle: Bundle?) {
        rl_back.singleClick {
            finish()
        }
        tv_title.text = getString(R.string.evaluate_title)
        initView()
        setData()
    }

    private fun initView() {
        logisticsPackaging = findViewById(R.id.rb_evaluate_logistics_packaging)
        speedOfLogistics = findViewById(R.id.rb_evaluate_speed_of_logistics)
        commodityEvaluation = findViewById(R.id.rb_evaluate_commodity_evaluation)
        rv_evaluate.layoutManager = LinearLayoutManager(mContext)
        adapter = EvaluateAdapter(ArrayList())
        rv_evaluate.adapter = adapter
        tv_evaluate_publish.singleClick {
            // The items are serialized at click time, so the JSON reflects the item objects as
            // they are when publish is pressed.
            val jsonStr = Gson().toJson(adapter.data)
            LogUtils.i("--jsonStr--",jsonStr)
            ToastUtils.showShort("发布")
        }
    }
    private fun setData() {
        val list = ArrayList<EvaluateBean?>()
        list.add(EvaluateBean("第一个商品"))
        list.add(EvaluateBean("第二个商品"))
        list.add(EvaluateBean("第三个商品"))
        list.add(EvaluateBean("第四个商品"))
        adapter.setNewData(list)
    }

}
