/*
 * Shows the user's saved addresses in a pull-to-refresh list and lets them delete one, mark one as
 * default, or open the add screen. User actions go to the presenter, and results come back through
 * onAddressSuccess, onFail and onDeleteSuccess, which update the list and the refresh state.
 * Besides the first load, the list reloads on pull-down, after a delete, or when a matching string
 * event arrives over EventBus. The subscription lasts from onInit to onDestroy.
 */
package com.lc.haijiahealth.activity.store

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.AddressListBean
import com.lc.haijiahealth.mvp.bean.AddressManagementBean
import com.lc.haijiahealth.mvp.presenter.AddressManagementPresenter
import com.lc.haijiahealth.mvp.view.AddressManagementView
import com.lc.haijiahealth.utils.singleClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddressManagementActivity : BaseRxActivity<AddressManagementPresenter>(
), AddressManagementView {
    override fun getLayoutResource(): Int = R.layout.activity_address_management
    private lateinit var adapter: AddressManagementAdapter

    override fun onInit(extras: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick { finish() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.address_title)
        initView()

        // Registering here lets the edit screen trigger a reload. The unregister in onDestroy
        // stops events from reaching a destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode means the presenter call, and the UI updates that follow it, start on the
     * main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAddressInfo(event: String) {
        // Any other string posted on the bus is ignored.
        if (event == "地址成功") {
            mPresenter.getMyAddressList()
        }
    }

    private fun initView() {
        // The list starts empty and is replaced later by setNewData in onAddressSuccess.
        val mutableList = ArrayList<AddressManagementBean>()


        val layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
        adapter = AddressManagementAdapter(mutableList)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        // Only views registered through addOnClickListener in the adapter reach this listener: the
        // delete text and the default checkbox.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_address_management_delete -> {
                    val item = adapter.getItem(position) as AddressManagementBean
                    mPresenter.deleteMyAddress(item.id)
                }

                R.id.cb_address_management_default_address -> {
                    val item = adapter.getItem(position) as AddressManagementBean

                    // The final "1" is the default flag; the adapter shows a row as default when
                    // isMoRen equals "1".
                    mPresenter.updateAddress(
                        item.id,
                        item.citys,
                        item.addresss,
                        item.contacts,
                        item.phoneNumber,
                        "1"
                    )
                }
            }
        }

        findViewById<TextView>(R.id.tv_address_management_add).singleClick {
            startActivity(
                Intent(mContext, AddressCompileActivity::class.java)
                    .putExtra("ADDRESS_COMPILE_TYPE", "ADDRESS_COMPILE_ADD")
            )
        }


        // Load-more is off because the whole list comes from a single getMyAddressList call, with
        // no paging.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.getMyAddressList()
            }
        })

        // Starts the first fetch once the adapter exists, so the result always has an adapter to
        // fill.
        mPresenter.getMyAddressList()

    }

    override fun bindPresenter(): AddressManagementPresenter {
        return AddressManagementPresenter(this, this)
    }

    override fun onFail(msg: String) {
        // The refresh animation has to stop on errors too, or it keeps spinning.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        ToastUtils.showShort(msg)
    }

    override fun onAddressSuccess(bean: AddressListBean.ContentDTO) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        adapter.setNewData(bean.list)

        // An empty result turns off pull-to-refresh and shows the no-data layout. After that, only
        // the EventBus event or a delete can reload the list and turn refresh back on.
        if (bean.list.isNotEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
        }

    }

    override fun onDeleteSuccess(msg: String) {
        ToastUtils.showShort(msg)

        // The list is fetched again instead of removing the row locally, so the screen matches the
        // server.
        mPresenter.getMyAddressList()
    }
}
