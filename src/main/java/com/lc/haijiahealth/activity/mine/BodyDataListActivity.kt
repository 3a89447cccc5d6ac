/*
 * Shows one user's body-data entries and lets the user add, delete or edit and resubmit them. Each
 * action goes through BodyDataPresenter, and results come back through the BodyDataView callbacks.
 * The userId read from the launching intent is passed with every presenter request. The types
 * fetched into bodyDataList must arrive before the add dialog can open. After a successful add or
 * delete, both the entry list and the type list are fetched again and a string event is posted on
 * EventBus.
 */
package com.lc.haijiahealth.activity.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.KeyboardUtils
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.google.gson.Gson
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.BodyDataListAdapter
import com.lc.haijiahealth.mvp.bean.BodyDataListBean
import com.lc.haijiahealth.mvp.bean.CompaniesListBean
import com.lc.haijiahealth.mvp.presenter.BodyDataPresenter
import com.lc.haijiahealth.mvp.view.BodyDataView
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.dialog.BodyDataAddDialog

import kotlinx.android.synthetic.main.activity_body_data_list.*

import org.greenrobot.eventbus.EventBus

class BodyDataListActivity : BaseRxActivity<BodyDataPresenter>(), BodyDataView {
    private lateinit var adapter: BodyDataListAdapter
    /**
     * Types offered by the add dialog. This list stays empty until onBodyTypeSuccess fills it, and
     * while it is empty the add button only shows a hint toast.
     */
    private var bodyDataList: List<CompaniesListBean.Content.CompaniesList> = ArrayList()
    private var userId: String = ""

    companion object {
        const val BODY_DATA_LIST_USERID = "BODY_DATA_LIST_USERID"
        /**
         * Puts the user id under BODY_DATA_LIST_USERID, the only extra that onInit reads.
         */
        fun gotoBodyDataListActivity(context: Context, userId: String) {
            val intent = Intent(context, BodyDataListActivity::class.java)
            intent.putExtra(BODY_DATA_LIST_USERID, userId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_body_data_list
    }

    override fun bindPresenter(): BodyDataPresenter {
        return BodyDataPresenter(this, this)
    }

    override fun onInit(bundle: Bundle?) {
        // Asks the window to show the soft keyboard when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        userId = intent?.getStringExtra(BODY_DATA_LIST_USERID).toString()
        rl_back.singleClick {
            finish()
        }
        tv_title.text = getString(R.string.body_data_list_title)
        tv_right.visibility = View.VISIBLE
        tv_right.text = getString(R.string.body_data_list_add_data)
        tv_right.singleClick {
            if (bodyDataList.isNotEmpty()) {
                val builder = BodyDataAddDialog.Builder(mContext)
                builder.setBodyData(bodyDataList)
                builder.setLeftButton { dialog, _ ->
                    dialog.dismiss()
                }
                builder.setRightButton { dialog, _ ->
                    KeyboardUtils.hideSoftInput(mContext as Activity)
                    // Both values are read from the dialog at the moment of the tap. An empty type
                    // or value shows a toast and returns without dismissing, so the dialog stays
                    // open for correction.
                    val typeId = builder.getTypeId()
                    val value = builder.getValue()
                    if (TextUtils.isEmpty(typeId)) {
                        ToastUtils.showShort(getString(R.string.body_data_list_add_hint))
                        return@setRightButton
                    }
                    if (TextUtils.isEmpty(value)) {
                        ToastUtils.showShort(getString(R.string.body_data_list_add_data_hint))
                        return@setRightButton
                    }
                    // The dialog closes right after the request is sent. The result arrives later
                    // in onBodyAddSuccess or onFail.
                    mPresenter.insertBodyDataAdd(typeId, value, userId)
                    dialog.dismiss()
                }
                builder.create().show()
            } else {
                ToastUtils.showShort(getString(R.string.body_data_list_hint))
            }
        }

        rv_list.layoutManager = LinearLayoutManager(mContext)
        adapter = BodyDataListAdapter(arrayListOf())
        rv_list.adapter = adapter

        // Load-more is turned off because the entries come in one request. Pull-to-refresh reloads
        // only the entries, not the types.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            mPresenter.getBodyDataList(userId)
        }
        // Both requests start together: entries feed the list and types feed the add dialog.
        mPresenter.getBodyDataList(userId)
        mPresenter.getBodyDataAddList(userId)
        adapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.btn_delete) {
                val item: BodyDataListBean.Content.ContentList =
                        adapter.getItem(i) as BodyDataListBean.Content.ContentList
                // Deletes by the row's biID. The row disappears only when onDeleteSuccess reloads
                // the list.
                mPresenter.deleteUserBodyIndex(item.biID, userId)
            }
        }

        tv_body_data_list_confirm.singleClick {
            KeyboardUtils.hideSoftInput(mContext as Activity)
            // Serializes all adapter rows, including values edited in place, into one JSON string
            // that is sent with userId.
            val data = adapter.data
            val json = Gson().toJson(data)
            LogUtils.i("--修改之后的数据--", json)
            mPresenter.updateBodyData(json,userId)
        }
    }


    /**
     * A failed request only stops the refresh indicator and leaves the list and buttons as they
     * were.
     */
    override fun onFail(msg: String) {
        refreshLayout.finishRefresh()
    }

    override fun onSuccess(obj: Any) {
        refreshLayout.finishRefresh()
        // Assumes every onSuccess call carries a BodyDataListBean.Content. The adapter data is
        // replaced whole, not merged.
        val bodyDataListBean = obj as BodyDataListBean.Content
        adapter.setNewData(bodyDataListBean.list)
        if (bodyDataListBean.list?.isNotEmpty()!!) {
            refreshLayout.setEnableRefresh(true)
            empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            tv_body_data_list_confirm.visibility=View.VISIBLE
        } else {
            // With no entries, pull-to-refresh is disabled and the empty view is shown. The
            // confirm button is hidden, so an empty list is never submitted.
            refreshLayout.setEnableRefresh(false)
            empty_layout.setErrorType(EmptyLayout.NO_DATA)
            tv_body_data_list_confirm.visibility=View.GONE
        }
    }

    override fun onBodyTypeSuccess(list: List<CompaniesListBean.Content.CompaniesList>) {
        bodyDataList = list
    }

    override fun onBodyAddSuccess(msg: String) {
        ToastUtils.showShort(msg)
        //添加成功之后刷新数据
        mPresenter.getBodyDataList(userId)
        // Types are fetched again too, so the add dialog's choices match the new state.
        mPresenter.getBodyDataAddList(userId)
        // Posts a plain string on the default EventBus so subscribers matching that string can
        // reload. The same event is posted after a delete.
        EventBus.getDefault().post("健康档案刷新")
    }

    override fun onDeleteSuccess(msg: String) {
        ToastUtils.showShort(msg)
        //删除成功之后刷新数据
        mPresenter.getBodyDataList(userId)
        mPresenter.getBodyDataAddList(userId)
        EventBus.getDefault().post("健康档案刷新")
    }
}
