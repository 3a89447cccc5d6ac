/*
 * Shows one filtered, paged list of orders and lets the user act on each order. Requests go
 * through MyOrderPresenter, which reports back through the MyOrderView callbacks in this class.
 * Pull-to-refresh, the EventBus refresh event and every successful state change reload page 1,
 * which replaces the list; load-more advances the page, and the result is appended. Item buttons
 * open a confirm dialog and then send a state code. onInit must run first, because it creates the
 * adapter and registers with the bus; lazyLoad then attaches the refresh listeners and makes the
 * first request.
 */
package com.lc.haijiahealth.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.store.OneEvaluateActivity
import com.lc.haijiahealth.activity.store.PaymentActivity
import com.lc.haijiahealth.adapter.MyOrderAllAdapter
import com.lc.haijiahealth.mvp.bean.DialogLogisticsBean
import com.lc.haijiahealth.mvp.bean.MyOrderAllBean
import com.lc.haijiahealth.mvp.bean.WuLiuInfoBean
import com.lc.haijiahealth.mvp.presenter.MyOrderPresenter
import com.lc.haijiahealth.mvp.view.MyOrderView
import com.lc.haijiahealth.view.dialog.LogisticsDialog
import com.lc.haijiahealth.view.dialog.MyCustomDialog
import com.lc.haijiahealth.view.recyclerview.RecycleViewDivider
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  说明：我的订单 全部
 */
class MyOrderAllFragment : BaseRxRequestFragment<MyOrderPresenter>(), MyOrderView {
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * The filter sent with every list request. onInit replaces it with the argument stored under
     * MY_ORDER_LIST_ID, and the value "3" selects the evaluation prompt in the empty view.
     */
    private var typeId: String = "-1"
    /**
     * Page numbers start at 1. In onMyOrderListSuccess, any value above 1 means the result is
     * appended instead of replacing the list.
     */
    private var page = 1
    /**
     * True only while a load-more request is pending, so onFail knows whether the page counter has
     * to be rolled back.
     */
    private var isLoadMore = false

    override fun onInit(savedInstanceState: Bundle?) {
        typeId = arguments?.getString(MY_ORDER_LIST_ID).toString()
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_common_list)
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, mContext.getColor(R.color.mine_bar)))
        adapter = MyOrderAllAdapter(ArrayList())
        recyclerView.adapter = adapter

        // Each state change waits for dialog confirmation. The codes sent are "7" to cancel, "5"
        // to request a return or refund, "3" to confirm receipt and "8" to delete an order or an
        // after-sale record. The confirm action is on the left button for cancel and refund, and
        // on the right button for receipt and delete.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            val bean = adapter.getItem(i) as MyOrderAllBean
            when (view.id) {
                //取消订单
                R.id.tv_my_order_cancel_order -> {
                    MyCustomDialog.Builder(mContext).setTitle("温馨提示")
                            .setContent("是否确认取消订单？")
                            .setLeftButton("确认取消") { dialog, which ->
                                mPresenter.updateOrderState(bean.orderID, "7")
                                dialog.dismiss() }
                            .setRightButton("再看看") { dialog, which -> dialog.dismiss() }
                            .create().show()
                }
                //立即付款
                R.id.tv_my_order_prompt_payment -> PaymentActivity.gotoPaymentActivity(mContext, bean.orderID,bean.zPrice,"2")

                //申请退款/退货
                R.id.tv_my_order_sales_return -> MyCustomDialog.Builder(mContext).setTitle("温馨提示")
                        .setContent("是否确认退货/退款？")
                        .setLeftButton("确认") { dialog, which ->
                            mPresenter.updateOrderState(bean.orderID, "5")
                            dialog.dismiss() }
                        .setRightButton("再看看") { dialog, which -> dialog.dismiss() }
                        .create().show()
                //查看物流
                R.id.tv_my_order_check_the_logistics -> mPresenter.getWuLiuInfo(bean.orderID)
                //确认收货
                R.id.tv_my_order_goods_immediately -> MyCustomDialog.Builder(mContext).setTitle("温馨提示")
                        .setContent("是否确认收货？")
                        .setLeftButton("取消") { dialog, which -> dialog.dismiss() }
                        .setRightButton("确定") { dialog, which ->
                            mPresenter.updateOrderState(bean.orderID, "3")
                            dialog.dismiss() }
                        .create().show()
                //立即评价
                R.id.tv_my_order_immediate_evaluation ->
                    OneEvaluateActivity.gotoOneEvaluateActivity(mContext, bean)
                //删除订单
                R.id.tv_my_order_delete_order -> MyCustomDialog.Builder(mContext).setTitle("温馨提示")
                        .setContent("是否删除订单？")
                        .setLeftButton("取消") { dialog, which -> dialog.dismiss() }
                        .setRightButton("删除") { dialog, which ->
                            mPresenter.updateOrderState(bean.orderID, "8")
                            dialog.dismiss() }
                        .create().show()
                //删除售后
                R.id.my_order_after_sale -> MyCustomDialog.Builder(mContext).setTitle("温馨提示")
                        .setContent("是否删除记录？")
                        .setLeftButton("取消") { dialog, which -> dialog.dismiss() }
                        .setRightButton("删除") { dialog, which ->
                            mPresenter.updateOrderState(bean.orderID, "8")
                            dialog.dismiss() }
                        .create().show()

            }
        }

        // Registration here is paired with unregister in onDestroyView. Without that pairing, the
        // default bus would keep delivering events to a fragment whose views are gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler ends up touching the adapter and the
     * refresh layout. Every String posted to the bus arrives here, but only MY_ORDER_REFRESH
     * triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMyOrderList(event: String) {
        if (event == MY_ORDER_REFRESH) {
            LogUtils.i("------全部订单刷新-----")
            page = 1
            mPresenter.getMyOrderList(typeId, page)
        }

    }

    /**
     * Loads page 1 on first visibility and wires refresh so that it always restarts from page 1.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        page = 1
        mPresenter.getMyOrderList(typeId, page)
        refreshLayout.setOnRefreshListener {
            page = 1
            mPresenter.getMyOrderList(typeId, page)
        }
        refreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request, so the response with page > 1 is treated as
            // an append; a failed load-more gives it back in onFail.
            isLoadMore = true
            page++
            mPresenter.getMyOrderList(typeId, page)
        }
    }

    /**
     * Assigned in onInit, before any list callback can reach it.
     */
    private lateinit var adapter: MyOrderAllAdapter

    override fun getLayoutResource(): Int = R.layout.common_refresh_loadmore_list

    /**
     * The host context must be a BaseRxActivity; any other host makes this cast throw.
     */
    override fun bindPresenter(): MyOrderPresenter = MyOrderPresenter(this, mContext as BaseRxActivity<*>)


    /**
     * Example: a load-more for page 2 fails, so the page goes back to 1 and the next load-more
     * asks for page 2 again. Both finish calls run, so whichever spinner is active stops.
     */
    override fun onFail(msg: String) {
        if (isLoadMore) page--
        isLoadMore = false
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }


    /**
     * An empty page beyond the first only shows a toast and leaves the list as it is. An empty
     * first page clears the list, turns off both refresh and load-more, and shows the no-data
     * layout. After that, only the bus event or a state change can reload the list.
     */
    override fun onMyOrderListSuccess(list: List<MyOrderAllBean>) {
        isLoadMore = false
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (page > 1) {
            if (list.isNotEmpty()) {
                adapter.addData(list)
            } else {
                ToastUtils.showShort("没有更多数据")
            }
        } else {
            adapter.setNewData(list)
            if (list.isNotEmpty()) {
                refreshLayout.setEnableRefresh(true)
                refreshLayout.setEnableLoadMore(true)
                view!!.findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
            } else {
                refreshLayout.setEnableRefresh(false)
                refreshLayout.setEnableLoadMore(false)
                view!!.findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
                // The "3" filter points the user toward writing evaluations; every other filter
                // points them toward buying.
                if ("3" == typeId) {
                    view!!.findViewById<EmptyLayout>(R.id.empty_layout).setErrorMessage(getString(R.string.str_go_evaluation))

                } else {
                    view!!.findViewById<EmptyLayout>(R.id.empty_layout).setErrorMessage(getString(R.string.str_go_buy))
                }
            }
        }
    }

    /**
     * Reloading page 1 replaces the whole list, so any appended pages are dropped along with the
     * order's old state.
     */
    override fun onUpdateOrderStateSuccess(msg: String) {
        //刷新一下 回到第一页
        page = 1
        mPresenter.getMyOrderList(typeId, page)
    }

    //获取物流信息
    override fun onLogisticsListSuccess(content: WuLiuInfoBean.ContentDTO) {
        // The list from the result is changed in place. A synthetic first entry carrying the
        // address is prepended before the dialog receives the list.
        val list = content.list
        //把发货的信息添加到第一条数据
        list.add(0, DialogLogisticsBean().apply {
            contexts = content.addresss
            currType = 1
        })

        // Sets the display type for each entry: the first entry is 1, an entry whose text contains
        // one of the two signed-for phrases is 2, and all others are 3. Example: [address, "…已签收",
        // "运输中"] becomes 1, 2, 3.
        list.forEachIndexed { index, any ->
            if (index == 0) {
                any.currType = 1

            } else {
                if (any.contexts.contains("已签收") || any.contexts.contains("本人签收")) {
                    any.currType = 2
                } else {
                    any.currType = 3
                }
            }
        }
        // The header is the carrier name and the tracking ID joined by a colon.
        LogisticsDialog.Builder(mContext).setTrackingNumber(content.logisticsName + ":" + content.logisticsID)
                .setTrackingData(list)
                .create().show()
    }

    companion object {
        /**
         * Argument key used to read the type filter in onInit.
         */
        const val MY_ORDER_LIST_ID = "MY_ORDER_LIST_ID"
        /**
         * Event payload that onRefreshMyOrderList compares against; any other String posted to the
         * bus is ignored.
         */
        const val MY_ORDER_REFRESH = "订单刷新数据"
    }
}
