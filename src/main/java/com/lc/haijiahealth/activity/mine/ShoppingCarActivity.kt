/*
 * Shows the shopping cart, keeps the bottom total, item count and select-all box in step with each
 * item's checked flag, and sends delete, quantity-change and checkout requests through the
 * presenter. The presenter answers through the view callbacks. A successful list load replaces the
 * adapter data and then recomputes the bottom bar, while a successful delete or a failed quantity
 * update reloads the list. Checkout stores the joined ids of checked items in idss, asks the
 * presenter for a quantity check, and opens the order screen only from onNumPanDuanSuccess, which
 * reads idss. The EventBus registration in onInit and unregistration in onDestroy let a string
 * event trigger a reload.
 */
package com.lc.haijiahealth.activity.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.store.CommodityDetailsActivity
import com.lc.haijiahealth.activity.store.ConfirmOrderActivity
import com.lc.haijiahealth.adapter.ShoppingCarAdapter
import com.lc.haijiahealth.mvp.bean.ShoppingCarBean
import com.lc.haijiahealth.mvp.presenter.ShoppingCarPresenter
import com.lc.haijiahealth.mvp.view.ShoppingCarView
import com.lc.haijiahealth.utils.CalculationUtils
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.dialog.MyCustomDialog

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_shopping_car.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShoppingCarActivity : BaseRxActivity<ShoppingCarPresenter>(), ShoppingCarView {

    /**
     * 总金额
     */
    private lateinit var moneyTv: TextView

    /**
     * 结算
     */
    private lateinit var settlementTv: TextView

    /**
     * 全选
     */
    private lateinit var allCheckBox: CheckBox

    /**
     * Holds the items whose isChecked flags drive the price, the count, select-all, delete and
     * checkout; it starts empty until setNewData is called on a successful load.
     */
    private lateinit var mAdapter: ShoppingCarAdapter

    /**
     * Replaced when a list load succeeds; empty until then, so select-all checks nothing.
     */
    private var shoppingCarList: List<ShoppingCarBean> = ArrayList()

    // 提交结算的购物车 id，逗号分隔
    private var idss: String = ""

    override fun onInit(savedInstanceState: Bundle?) {
        // 标题
        rl_back.singleClick(800) {
            finish()
        }
        tv_title.text = getString(R.string.shopping_car_title)
        initView()
        // Initial load; the result arrives in onShoppingCarListSuccess or onFail.
        mPresenter.getShopCartList()
        // 注册 EventBus
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 注销 EventBus
        EventBus.getDefault().unregister(this)
    }

    // 刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshShopCartList(event: String) {
        // Only this exact string triggers a reload; any other String posted on the bus is ignored.
        if (event == "订单刷新数据") {
            mPresenter.getShopCartList()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_shopping_car
    }

    override fun bindPresenter(): ShoppingCarPresenter {
        return ShoppingCarPresenter(this, this)
    }

    /**
     * 初始化布局
     */
    private fun initView() {
        moneyTv = findViewById(R.id.tv_shopping_car_money)
        settlementTv = findViewById(R.id.tv_shopping_car_settlement)
        allCheckBox = findViewById(R.id.cb_shopping_car_all)
        rv_list.layoutManager = LinearLayoutManager(mContext)
        // Created with an empty list, so totals stay zero until the first load succeeds.
        mAdapter = ShoppingCarAdapter(ArrayList())
        rv_list.adapter = mAdapter
        // Sets every item in shoppingCarList, the list last passed to setNewData, to the box's new
        // state; getPrice then reads the adapter's data and the rows are redrawn.
        cb_shopping_car_all.setOnClickListener {
            if (cb_shopping_car_all.isChecked) {
                for (i in shoppingCarList) {
                    i.isChecked = true
                }
            } else {
                for (i in shoppingCarList) {
                    i.isChecked = false
                }
            }
            getPrice()
            mAdapter.notifyDataSetChanged()
        }
        mAdapter.setOnItemClickListener { adapter, _, i ->
            val mId = (adapter.getItem(i) as ShoppingCarBean).comID
            CommodityDetailsActivity.gotoCommodityDetailsActivity(mContext, mId)
        }
        mAdapter.setCartUICallback(object : ShoppingCarAdapter.CartUICallback {

            // 数量价格刷新
            override fun notyprice() {
                // Called by the adapter's callback; recomputes the totals and whether select-all
                // should be checked.
                refreshBottomData()
            }

            // 更新id 数量
            override fun notyNum(stgoodsId: String?, num: String?) {
                // Both values are asserted non-null, so a null from the adapter throws here.
                mPresenter.updateCartComNum(stgoodsId!!, num!!)
            }

        })
        tv_shopping_car_delete.singleClick(800) {
            // Builds "a,b," and then drops the trailing comma, e.g. checked ids 3 and 7 give
            // "3,7," and then "3,7"; with nothing checked the string stays empty and a toast is
            // shown instead of a server call.
            var ids = ""
            for (i in getCheckData()) {
                ids += i.id + ","
            }
            if (TextUtils.isEmpty(ids)) {
                ToastUtils.showShort("请选择要删除的商品")
            } else {
                ids = ids.substring(0, ids.length - 1)
                LogUtils.i("--ids-", ids)
                mPresenter.deleteShopCart(ids)
            }
        }
        // Shows a count of 0 until getPrice runs.
        settlementTv.text = getString(R.string.shopping_car_settlement, 0)
        tv_shopping_car_settlement.singleClick(800) {
            val data = getCheckData()
            if (data.isEmpty()) {
                ToastUtils.showShort("您还没有选择宝贝哦")
            } else {
                val builder = MyCustomDialog.Builder(mContext)
                builder.setTitle("温馨提示")
                builder.setContent("是否确认提交订单完成支付？")
                builder.setLeftButton("取消") { dialog, _ -> dialog.dismiss() }
                // Joins with a leading comma and strips the first character, e.g. ",3,7" becomes
                // "3,7"; data was captured when the button was pressed, so check changes made
                // while the dialog is open are not included.
                builder.setRightButton("确定") { dialog, _ ->
                    var ids: String = ""
                    for (i in data) {
                        ids += ("," + i.id)
                    }
                    if (!TextUtils.isEmpty(ids)) ids = ids.substring(1, ids.length)
                    LogUtils.i("--ids--", ids)
                    idss = ids
                    //数量判断
                    mPresenter.numPanDuan(ids)
                    dialog.dismiss()
                }
                builder.create().show()
            }
        }

        // Only pull-to-refresh is used; the whole cart comes in one load.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            mPresenter.getShopCartList()
        }
    }

    /**
     * 计算价格
     */
    private fun getPrice() {
        // Adds the priceCalculationBig result for each checked item's price and comNum, and
        // separately sums comNum as the item count shown on the settlement button.
        var bigDecimal: BigDecimal = BigDecimal(0)
        var num: Int = 0
        for (i in mAdapter.data) {
            if (i.isChecked) {
                //总价格
                bigDecimal = CalculationUtils.addPriceCalculation(
                    bigDecimal, CalculationUtils.priceCalculationBig(
                        i.price.toString(), i.comNum.toInt()
                    )
                )
                //总数量
                num += i.comNum.toInt()
            }
        }
        // Converted to Double before display, so a total such as 28.00 shows as "28.0".
        moneyTv.text = bigDecimal.toDouble().toString()
        settlementTv.text = getString(R.string.shopping_car_settlement, num)
    }

    /**
     * 更新数据后刷新底部布局数据
     */
    private fun refreshBottomData() {
        getPrice()
        // Select-all is checked only when the list is non-empty and every item is checked, so an
        // empty cart leaves it unchecked.
        var isAllCheck = false
        if (mAdapter.data.isNotEmpty()) {
            isAllCheck = true
            for (bean in mAdapter.data) {
                if (!bean.isChecked) {
                    isAllCheck = false
                    break
                }
            }
        }
        allCheckBox.isChecked = isAllCheck
    }

    /**
     * 获取已选择的数据
     */
    fun getCheckData(): List<ShoppingCarBean> {
        // Collects checked items in adapter order; delete and checkout both take their ids from
        // this list.
        val mData = mAdapter.data
        val checkList = ArrayList<ShoppingCarBean>()
        for (bean in mData) {
            if (bean.isChecked) {
                checkList.add(bean)
            }
        }
        return checkList
    }

    override fun onFail(msg: String) {
        // Only stops the refresh spinner; no message is shown.
        refreshLayout.finishRefresh()
    }

    // 成功获取购物车列表
    override fun onShoppingCarListSuccess(list: List<ShoppingCarBean>) {
        refreshLayout.finishRefresh()
        this.shoppingCarList = list
        mAdapter.setNewData(list)
        // An empty list hides delete, disables pull-to-refresh and shows the no-data layout; a
        // non-empty list reverses all three.
        if (list.isNotEmpty()) {
            tv_shopping_car_delete.visibility = View.VISIBLE
            refreshLayout.setEnableRefresh(true)
            empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            tv_shopping_car_delete.visibility = View.INVISIBLE
            refreshLayout.setEnableRefresh(false)
            empty_layout.setErrorType(EmptyLayout.NO_DATA)
        }
        // Runs after the new data is set, so the totals and select-all match the loaded flags.
        refreshBottomData()
    }

    override fun onDeleteSuccess(msg: String) {
        // 刷新
        ToastUtils.showShort(msg)
        // Reloads so the removed items disappear and the totals are recomputed from the fresh
        // list.
        mPresenter.getShopCartList()
    }

    override fun onUpdateSuccess(msg: String) {
        // Only recomputes the totals locally; the list is not reloaded.
        getPrice()
    }

    override fun onNumPanDuanSuccess(msg: String) {
        val intent = Intent(mContext, ConfirmOrderActivity::class.java)
        intent.putExtra("FROM_TYPE", "TYPE_SHOPPING")
        // Passes the ids that the confirm button saved in idss before calling numPanDuan.
        intent.putExtra("TYPE_SHOPPING_IDS", idss)
        startActivity(intent)
    }

    override fun onUpdateFail(msg: String) {
        ToastUtils.showShort(msg)
        // Reloads so the shown quantities come back from the server after the failed change.
        mPresenter.getShopCartList()

    }
}
