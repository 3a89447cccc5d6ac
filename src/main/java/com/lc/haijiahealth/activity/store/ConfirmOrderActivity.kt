/*
 * Builds the order confirmation page for either one product ordered from its detail page or a set
 * of cart items, chosen by the FROM_TYPE extra. Startup asks the presenter for the address list.
 * onAddressSuccess then picks an addressId and requests the order preview, and onDetailSuccess
 * fills the address block, item list, piece count and total. The pay button submits the current
 * addressId through insertOrderG or insertOrder, and onInsertOrderGSuccess opens the payment page.
 * An address picked on the address screen replaces the shown one, and EventBus string events
 * either reload the addresses or close the page.
 */
package com.lc.haijiahealth.activity.store

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.AddressListBean
import com.lc.haijiahealth.mvp.bean.AddressManagementBean
import com.lc.haijiahealth.mvp.bean.ConfirmOrderBean
import com.lc.haijiahealth.mvp.bean.InsertOrderGBean
import com.lc.haijiahealth.mvp.presenter.ConfirmOrderPresenter
import com.lc.haijiahealth.mvp.view.ConfirmOrderView
import com.lc.haijiahealth.utils.singleClick

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 确认订单
 */
class ConfirmOrderActivity : BaseRxActivity<ConfirmOrderPresenter>(), ConfirmOrderView {

    /**
     * Created empty in initView; onDetailSuccess replaces its data with the preview's item list.
     */
    private lateinit var adapter: ConfirmOrderInfoAdapter

    /**
     * Set from the address returned in onDetailSuccess or picked in onActivityResult. The pay
     * button refuses to submit while it is empty.
     */
    private var name: String = ""

    /**
     * Holds the FROM_TYPE extra. TYPE_DETAIL uses comId, normsId and comNum, and TYPE_SHOPPING
     * uses ids. With any other value, neither the preview request nor the pay button sends
     * anything.
     */
    private var type: String = ""
    private var comId: String = ""
    private var normsId: String = ""
    private var comNum: String = ""
    /**
     * Sent as the address id when the user has no saved address. It is replaced by the first list
     * entry in onAddressSuccess and by the address picked in onActivityResult.
     */
    private var addressId: String = "0"
    /**
     * Cart item ids, passed as one string to getConfirmOrder and insertOrder in the cart flow.
     */
    private var ids: String = ""

    override fun bindPresenter(): ConfirmOrderPresenter {
        return ConfirmOrderPresenter(this, this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_confirm_order
    }

    override fun onInit(savedInstanceState: Bundle?) {

        val rlBack = findViewById<LinearLayout>(R.id.rl_back)
        rlBack.singleClick(800L) {
            finish()
        }
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = getString(R.string.confirm_order_title)

        // Only the extras of the chosen flow are read; the other flow's fields keep their empty
        // strings.
        type = intent.getStringExtra(FROM_TYPE)

        if (type == TYPE_DETAIL) {
            comId = intent.getStringExtra(TYPE_DETAIL_COM_ID)
            normsId = intent.getStringExtra(TYPE_DETAIL_NORMS_ID)
            comNum = intent.getStringExtra(TYPE_DETAIL_COM_NUM)
        } else if (type == TYPE_SHOPPING) {
            ids = intent.getStringExtra(TYPE_SHOPPING_IDS)
        }

        initView()

        // This request starts the chain: its callback sets the addressId that the order preview
        // request needs.
        mPresenter.getMyAddressList()
        // Registered after the views exist, because the events call the presenter or finish the
        // page; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //初始化控件
    private fun initView() {
        //编辑
        val ivConfirmOrderCompile = findViewById<ImageView>(R.id.iv_confirm_order_compile)
        ivConfirmOrderCompile.singleClick(800L) {
            // Started for a result so that onActivityResult can take the address chosen there.
            startActivityForResult(
                Intent(
                    mContext,
                    AddressManagementActivity::class.java
                ), ADDRESS_COMPILE_REQUEST_CODE
            )
        }

        //点击添加收货地址
        val tvConfirmOrderAddressEmpty = findViewById<TextView>(R.id.tv_confirm_order_address_empty)
        tvConfirmOrderAddressEmpty.singleClick(800L) {
            startActivityForResult(
                Intent(
                    mContext,
                    AddressManagementActivity::class.java
                ), ADDRESS_COMPILE_REQUEST_CODE
            )
        }

        //空收货地址
        // The page starts in the no-address state until onDetailSuccess reports an address.
        tvConfirmOrderAddressEmpty.visibility = View.VISIBLE
        //有收货地址
        val llConfirmOrderAddress = findViewById<LinearLayout>(R.id.ll_confirm_order_address)
        llConfirmOrderAddress.visibility = View.GONE

        val linearLayoutManager = LinearLayoutManager(mContext)
        val rvConfirmOrderStoreInfo = findViewById<RecyclerView>(R.id.rv_confirm_order_store_info)
        rvConfirmOrderStoreInfo.layoutManager = linearLayoutManager
        adapter = ConfirmOrderInfoAdapter(arrayListOf())
        rvConfirmOrderStoreInfo.adapter = adapter
        //提交支付
        val tvConfirmOrderPay = findViewById<TextView>(R.id.tv_confirm_order_pay)
        // The name check stands in for "an address is known", since name is only set together with
        // a shown address.
        tvConfirmOrderPay.singleClick(800L) {
            //点击确认下单前会判断收货人数据是否已填写，如未填写则提醒填写
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请填写收货信息")
            } else {
                // The detail flow sends the product, spec and quantity; the cart flow sends only
                // the item ids. Both use the current addressId.
                if (type == TYPE_DETAIL) {
                    mPresenter.insertOrderG(comId, addressId, normsId, comNum)
                } else if (type == TYPE_SHOPPING) {
                    mPresenter.insertOrder(ids, addressId)
                }
            }
        }
    }

    /**
     * 地址变更时刷新地址列表，订单刷新时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAddressInfo(event: String) {
        // Events are plain strings matched by exact text. The first reloads the address list,
        // which in turn reloads the preview through onAddressSuccess. The second closes the page.
        if (event == "地址成功") {
            mPresenter.getMyAddressList()
        } else if (event == "订单刷新数据") {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result of ADDRESS_COMPILE_RESULT_CODE is handled. The picked address replaces the
        // three address text views, addressId and name, so submitting uses it.
        if (requestCode == ADDRESS_COMPILE_REQUEST_CODE && resultCode == ADDRESS_COMPILE_RESULT_CODE) {
            // If data is null, contentDTO stays null: the three text views are set to null, and
            // addressId and name keep their old values through the elvis fallbacks.
            var contentDTO: AddressManagementBean? = null
            if (data != null) {
                contentDTO =
                    data.getParcelableExtra<AddressManagementBean>(ADDRESS_COMPILE_RESULT_DATA)
            }
            val tvConfirmOrderContacts = findViewById<TextView>(R.id.tv_confirm_order_contacts)
            tvConfirmOrderContacts.text = contentDTO?.contacts
            val tvConfirmOrderContactsPhone =
                findViewById<TextView>(R.id.tv_confirm_order_contacts_phone)
            tvConfirmOrderContactsPhone.text = contentDTO?.phoneNumber
            val tvConfirmOrderShippingAddress =
                findViewById<TextView>(R.id.tv_confirm_order_shipping_address)
            tvConfirmOrderShippingAddress.text = contentDTO?.city
            addressId = contentDTO?.id ?: addressId
            name = contentDTO?.contacts ?: name
        }
    }

    //我的地址列表
    override fun onAddressSuccess(bean: AddressListBean.ContentDTO) {
        // With an empty list, addressId keeps its previous value, which is "0" on the first load.
        if (bean.list.isNotEmpty()) {
            addressId = bean.list[0].id
        }
        // The preview is requested here, not in onInit, so it is built against the address just
        // chosen.
        if (type == TYPE_DETAIL) {
            mPresenter.getConfirmOrderG(comId, addressId, normsId, comNum)
        } else if (type == TYPE_SHOPPING) {
            mPresenter.getConfirmOrder(ids, addressId)
        }
    }

    //确认订单信息
    override fun onDetailSuccess(bean: ConfirmOrderBean.ContentDTO) {
        // The preview carries its own address list, and only its first entry is shown; an empty
        // list switches back to the add-address prompt.
        if (bean.address.isEmpty()) {
            val tvConfirmOrderAddressEmpty =
                findViewById<TextView>(R.id.tv_confirm_order_address_empty)
            tvConfirmOrderAddressEmpty.visibility = View.VISIBLE
            val llConfirmOrderAddress = findViewById<LinearLayout>(R.id.ll_confirm_order_address)
            llConfirmOrderAddress.visibility = View.GONE
        } else {
            val tvConfirmOrderAddressEmpty =
                findViewById<TextView>(R.id.tv_confirm_order_address_empty)
            tvConfirmOrderAddressEmpty.visibility = View.GONE
            val llConfirmOrderAddress = findViewById<LinearLayout>(R.id.ll_confirm_order_address)
            llConfirmOrderAddress.visibility = View.VISIBLE
            val addressManagementBean = bean.address[0]

            val tvConfirmOrderContacts = findViewById<TextView>(R.id.tv_confirm_order_contacts)
            tvConfirmOrderContacts.text = addressManagementBean.contacts
            val tvConfirmOrderContactsPhone =
                findViewById<TextView>(R.id.tv_confirm_order_contacts_phone)
            tvConfirmOrderContactsPhone.text = addressManagementBean.phoneNumber
            val tvConfirmOrderShippingAddress =
                findViewById<TextView>(R.id.tv_confirm_order_shipping_address)
            tvConfirmOrderShippingAddress.text = addressManagementBean.city
            // Setting name here is what lets the pay button submit.
            name = addressManagementBean.contacts
        }

        adapter.setNewData(bean.list)
        val tvConfirmOrderGoodsTotal = findViewById<TextView>(R.id.tv_confirm_order_goods_total)
        tvConfirmOrderGoodsTotal.text = bean.zongJia
        // Sums comNum over the items, each parsed from a string with toInt; for example, items
        // with "2" and "3" show a count of 5.
        var count = 0
        for (orderInfoBean in bean.list) {
            count += orderInfoBean.comNum.toInt()
        }
        val tvConfirmOrderCountPiece = findViewById<TextView>(R.id.tv_confirm_order_count_piece)
        tvConfirmOrderCountPiece.text = getString(R.string.confirm_order_count_piece, count)
        val tvConfirmOrderMoney = findViewById<TextView>(R.id.tv_confirm_order_money)
        // zongJia fills both the goods total text and the formatted money text.
        tvConfirmOrderMoney.text = getString(R.string.store_money_f, bean.zongJia)
    }

    //提交订单成功，跳转支付
    override fun onInsertOrderGSuccess(bean: InsertOrderGBean.ContentDTO) {
        // Passes the returned order id and price to PaymentActivity with the fixed "1" argument.
        LogUtils.i("---orderID--", bean.orderID)
        LogUtils.i("---zPrice--", bean.zPrice)
        PaymentActivity.gotoPaymentActivity(
            mContext,
            bean.orderID,
            bean.zPrice,
            "1"
        )
    }

    /**
     * Left empty, so a failed request changes nothing on the page and shows no message here.
     */
    override fun onFail(msg: String) {
    }

    companion object {
        //编辑地址请求码和响应码
        const val ADDRESS_COMPILE_REQUEST_CODE = 301
        const val ADDRESS_COMPILE_RESULT_CODE = 302
        /**
         * Extra key under which the chosen address arrives as a parcelable AddressManagementBean.
         */
        const val ADDRESS_COMPILE_RESULT_DATA = "ADDRESS_COMPILE_RESULT_DATA"

        /**
         * Key of the launch type extra; its value is TYPE_DETAIL or TYPE_SHOPPING, and the keys
         * below name the extras each flow reads in onInit.
         */
        const val FROM_TYPE = "FROM_TYPE"
        //商品详情下单
        const val TYPE_DETAIL = "TYPE_DETAIL"
        const val TYPE_DETAIL_COM_ID = "TYPE_DETAIL_COM_ID"
        const val TYPE_DETAIL_NORMS_ID = "TYPE_DETAIL_NORMS_ID"
        const val TYPE_DETAIL_COM_NUM = "TYPE_DETAIL_COM_NUM"
        //购物车下单
        const val TYPE_SHOPPING = "TYPE_SHOPPING"
        const val TYPE_SHOPPING_IDS = "TYPE_SHOPPING_IDS"
    }
}
